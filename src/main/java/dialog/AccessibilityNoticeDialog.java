package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import event.EventBus;
import event.OpenAccessibilityEvent;
import tool.app.safe.applocker.R;

/**
 * The short notice used instead of the guide (BuildFlags.useNoticeDialog): its button posts an
 * OpenAccessibilityEvent, on which the settings screen opens the accessibility settings.
 */
public final class AccessibilityNoticeDialog {
    private AccessibilityNoticeDialog() {
    }

    public static void show(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.settings_battery_saver).setMessage(R.string.settings_accessibility_guide)
                .setPositiveButton(R.string.settings_go, (dialog, which) -> EventBus.getDefault().post(new OpenAccessibilityEvent())).show();
    }
}
