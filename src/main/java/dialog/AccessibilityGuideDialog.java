/*
 * Builds a plain alert with a title, a message and one positive button whose click is forwarded to
 * the caller's listener.
 */
package dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tool.app.safe.applocker.R;

/**
 * Explains why the accessibility service keeps the lock alive; its button runs onGo.
 */
public class AccessibilityGuideDialog extends AlertDialog {

    public AccessibilityGuideDialog(Context context, View.OnClickListener onGo) {
        super(context);
        setTitle(R.string.settings_battery_saver);
        setMessage(context.getString(R.string.settings_accessibility_guide));
        // The listener receives the positive button itself as its View. The alert then closes
        // after the click, as AlertDialog buttons do.
        setButton(BUTTON_POSITIVE, context.getString(R.string.settings_go), (dialog, which) -> onGo.onClick(getButton(which)));
    }
}
