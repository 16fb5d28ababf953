/*
 * Narrows the app list page to the apps AppDataManager returns for CATEGORY_PRODUCTIVITY;
 * PaymentAppFragment inherits this list unchanged.
 */
package app.settings;

import android.content.pm.ApplicationInfo;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * Tools (productivity apps: mail, files, calendars).
 */
public class AdvancedAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAppsIn(ApplicationInfo.CATEGORY_PRODUCTIVITY);
    }
}
