package app.settings;

import android.content.pm.ApplicationInfo;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * Games.
 */
public class GameAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAppsIn(ApplicationInfo.CATEGORY_GAME);
    }
}
