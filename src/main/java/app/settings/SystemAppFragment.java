/*
 * Fills the inherited app list page with the system apps held by `AppDataManager`.
 */
package app.settings;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

public class SystemAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getSystemApps();
    }
}
