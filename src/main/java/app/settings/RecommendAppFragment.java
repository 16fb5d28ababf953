package app.settings;

import android.content.pm.ApplicationInfo;

import java.util.List;

import manager.AppDataManager;
import model.AppInfo;

/**
 * The apps recommended for locking: chats and photos.
 */
public class RecommendAppFragment extends AppListFragment {

    @Override
    public List<AppInfo> getAppList() {
        return AppDataManager.getInstance().getAppsIn(ApplicationInfo.CATEGORY_SOCIAL, ApplicationInfo.CATEGORY_IMAGE);
    }
}
