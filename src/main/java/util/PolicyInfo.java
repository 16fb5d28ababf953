package util;

import com.prisario.lock.App;

import tool.app.safe.applocker.R;

/**
 * The names that the privacy policy fills in.
 */
public final class PolicyInfo {
    private PolicyInfo() {
    }

    public static String getAppName() {
        return App.get().getString(R.string.app_locker_name);
    }

    public static String getDeveloper() {
        return App.get().getString(R.string.settings_policy_developer);
    }
}
