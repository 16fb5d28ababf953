/*
 * A process-wide singleton. getApps() always delegates to AppDataManager and keeps no list itself.
 * refreshPending is an in-memory flag that starts false and is lost with the process.
 */
package core;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * The app list that the lock works on, and whether a refresh of it is pending.
 */
public class AppListManager {
    private static final AppListManager INSTANCE = new AppListManager();
    private boolean refreshPending;

    public static AppListManager getInstance() {
        return INSTANCE;
    }

    public List<AppInfo> getApps() {
        return AppDataManager.getInstance().getAllApps();
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }
}
