package app.settings;

import android.content.pm.ApplicationInfo;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * Social apps.
 */
public class SocialAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAppsIn(ApplicationInfo.CATEGORY_SOCIAL);
    }
}
