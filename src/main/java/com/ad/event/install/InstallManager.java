package com.ad.event.install;

import org.json.JSONArray;

/**
 * Holds the installed-package list sent with ad requests (ext "pkgl").
 */
public class InstallManager {
    public static InstallManager instance;
    public boolean mEnabled = false;
    public JSONArray mUsedReqInstallInfoList;

    public static synchronized InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }
}
