/*
 * Starts SecuritySettingActivity from the caller's context through the library helper
 * AndroidUtil.start. The caller's context is passed straight through, with nothing added.
 */
package guide;

import android.content.Context;

import com.lb.library.AndroidUtil;
import com.prisario.gallery.activity.SecuritySettingActivity;

/**
 * The security tip's guide: it leads to the vault's security settings.
 */
public final class PrivacyGuideLauncher {
    private PrivacyGuideLauncher() {
    }

    public static void launch(Context context) {
        AndroidUtil.start(context, SecuritySettingActivity.class);
    }
}
