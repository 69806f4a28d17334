package com.gartatra.action;

/**
 * State of the "open task" choice made on an ad activation, read into the activation report.
 */
public class TaskStateManager {
    private static TaskStateManager sInstance;

    /** How the activated app was opened; 0 while no choice has been made. */
    public int selectOpenTaskType = 0;
    /** Error of the last open attempt; "" when none. */
    public String error = "";

    public static synchronized TaskStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TaskStateManager();
        }
        return sInstance;
    }
}
