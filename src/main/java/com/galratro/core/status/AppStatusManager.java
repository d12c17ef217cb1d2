package com.galratro.core.status;

/**
 * The app's status: -1 until the splash has run, so a process that was killed and restored starts
 * again from the splash; 1 once it has.
 */
public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    /**
     * The value lives only in memory, so a restored process starts again at -1.
     */
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
