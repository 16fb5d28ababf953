/*
 * Shows a three-item PopupMenu whose item ids double as the relock rule codes 0, 1 and 2, stored
 * through LockSettings.setRelock when an item is tapped.
 */
package helper;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import core.LockSettings;

import tool.app.safe.applocker.R;

/**
 * The relock rule picker, a popup at the relock button: after leaving, after the screen turns off,
 * or after a minute.
 */
public final class ReLockDialog {
    private ReLockDialog() {
    }

    public static void show(Context context, View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(0, 0, 0, R.string.setting_re_lock_after);
        menu.getMenu().add(0, 1, 1, R.string.setting_re_lock_after_screen);
        menu.getMenu().add(0, 2, 2, R.string.lock_relock_one_minute);
        menu.setOnMenuItemClickListener(item -> {
            // Item 2 passes 60 as the second value, and items 0 and 1 pass 0. Returning true marks
            // the click as handled.
            LockSettings.getInstance().setRelock(item.getItemId(), item.getItemId() == 2 ? 60 : 0);
            return true;
        });
        menu.show();
    }
}
