package update;

import android.app.Activity;
import android.content.Context;

import db.ToastUtil;
import helper.AppSettings;
import tool.app.safe.applocker.R;

/**
 * Stand-in for the store's update check: there is never a new version. The user's choice to hide
 * the update reminder is stored.
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public interface Callback {
        void onResult(UpdateInfo info);
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void check(Context context, Callback callback) {
        callback.onResult(new UpdateInfo());
    }

    public void openUpdate(Activity activity) {
        ToastUtil.show(activity, R.string.settings_latest_version);
    }

    public boolean isReminderHidden() {
        return AppSettings.getInstance().getBoolean("hide_update_reminder", false);
    }

    public void setReminderHidden(boolean hidden) {
        AppSettings.getInstance().putBoolean("hide_update_reminder", hidden);
    }
}
