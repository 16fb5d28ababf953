/*
 * Dispatches on the intent's deep_link string extra. vault and theme go through those activities'
 * own start helpers, while settings starts SettingActivity directly. A null intent, a missing
 * extra or an unknown value opens nothing.
 */
package helper;

import android.app.Activity;
import android.content.Intent;

import com.prisario.lock.activity.SettingActivity;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.VaultActivity;

/**
 * Opens the screen that an intent's extra "deep_link" names (from a notification or shortcut).
 */
public final class DeepLinkRouter {
    private DeepLinkRouter() {
    }

    public static void handle(Activity activity, Intent intent) {
        String link = intent == null ? null : intent.getStringExtra("deep_link");
        // Comparing with the constant first lets a null link fall through every branch without
        // throwing.
        if ("vault".equals(link)) {
            VaultActivity.start(activity);
        } else if ("theme".equals(link)) {
            ThemeSettingActivity.start(activity);
        } else if ("settings".equals(link)) {
            activity.startActivity(new Intent(activity, SettingActivity.class));
        }
    }
}
