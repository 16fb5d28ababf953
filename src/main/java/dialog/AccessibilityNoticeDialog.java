/*
 * Shows the accessibility guide with a button that posts an event instead of calling back
 * directly.
 */
package dialog;

import android.content.Context;

import event.EventBus;
import event.OpenAccessibilityEvent;

/**
 * The short notice used instead of the guide (BuildFlags.useNoticeDialog): its button posts an
 * OpenAccessibilityEvent, on which the settings screen opens the accessibility settings.
 */
public final class AccessibilityNoticeDialog {
    private AccessibilityNoticeDialog() {
    }

    public static void show(Context context) {
        // The clicked view is ignored. The event goes through the shared EventBus, so only
        // registered subscribers react to it.
        new AccessibilityGuideDialog(context, v -> EventBus.getDefault().post(new OpenAccessibilityEvent())).show();
    }
}
