/*
 * Holds one lazily created shared instance whose getter is synchronized, plus a context that
 * initContext sets only once; SECOND_CHANGED, MINUTE_CHANGED and DATE_CHANGED are distinct bits
 * that can be OR-ed together.
 */
package com.quadetia.heart;

import android.content.Context;

public class TimeChangedManager {
	public Context context;
	
	public final static int SECOND_CHANGED = 0x01;
	public final static int MINUTE_CHANGED = 0x02;
	public final static int DATE_CHANGED = 0x04;
	
	public static TimeChangedManager instance;
	
	public static synchronized TimeChangedManager getInstance() {
		if (instance == null) {
			return instance = new TimeChangedManager();
		} else {
			return instance;
		}
	}
	
	public synchronized void initContext(Context context) {
		if (this.context != null) {
			return;
		}
		this.context = context;
	}
	
}
