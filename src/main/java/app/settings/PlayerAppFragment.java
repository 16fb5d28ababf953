package app.settings;

import android.content.pm.ApplicationInfo;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * Music and video players.
 */
public class PlayerAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAppsIn(ApplicationInfo.CATEGORY_AUDIO, ApplicationInfo.CATEGORY_VIDEO);
    }
}
