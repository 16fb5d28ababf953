/*
 * Static helpers that each build and show one settings dialog. The user's choice is written
 * straight into LockSettings, ProtectionStatus or AppSettings, or handed to a listener. Dismiss
 * listeners are passed through, so the caller learns when a dialog closes, whether or not a choice
 * was made.
 */
package util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import core.LockSettings;
import dialog.UnlockModeDialog;
import helper.AppSettings;
import protection.ProtectionStatus;
import tool.app.safe.applocker.R;

/**
 * The settings screen's choice and confirmation dialogs.
 */
public final class DialogUtils {
    /**
     * The relock durations after the first two choices (after leaving, after screen off).
     */
    private static final long[] RELOCK_SECONDS = {30, 60, 300, 3600};

    private DialogUtils() {
    }

    /**
     * Positions: pattern, 4-digit PIN, 6-digit PIN.
     */
    public static void showUnlockModeDialog(Context context, UnlockModeDialog.OnModeSelectListener listener, DialogInterface.OnDismissListener onDismiss) {
        // Delegates to UnlockModeDialog with a title and a choices array; the chosen position goes
        // to the listener.
        UnlockModeDialog.show(context, R.string.settings_unlock_mode, R.array.settings_unlock_modes, listener, onDismiss);
    }

    /**
     * Positions: pattern, 4-digit PIN, 6-digit PIN, none.
     */
    public static void showSecondaryUnlockModeDialog(Context context, UnlockModeDialog.OnModeSelectListener listener, DialogInterface.OnDismissListener onDismiss) {
        // Same as the primary picker, but with the secondary title and a choices array that has a
        // fourth entry.
        UnlockModeDialog.show(context, R.string.settings_secondary_unlock_mode, R.array.settings_secondary_unlock_modes, listener, onDismiss);
    }

    /**
     * Stores the chosen relock rule: mode 0 or 1, or mode 2 with one of RELOCK_SECONDS.
     */
    public static void showRelockDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        // which is the tapped position: 0 and 1 store that mode with 0 seconds, and 2 to 5 store
        // mode 2 with RELOCK_SECONDS[which - 2], so position 4 gives 300. The choices array must
        // have exactly six entries for this mapping to hold.
        new AlertDialog.Builder(context).setTitle(R.string.settings_relock).setItems(R.array.settings_relock_choices,
                (dialog, which) -> LockSettings.getInstance().setRelock(Math.min(which, 2), which < 2 ? 0 : RELOCK_SECONDS[which - 2]))
                .setOnDismissListener(onDismiss).show();
    }

    /**
     * Asks to turn uninstall protection off when it is on, else on.
     */
    public static void showUninstallProtectionDialog(Context context, boolean enabled) {
        // enabled is the state when the dialog opens; confirming stores its opposite through
        // ProtectionStatus, which then notifies its listeners, and cancel changes nothing.
        new AlertDialog.Builder(context).setTitle(R.string.uninstall_protection)
                .setMessage(enabled ? R.string.settings_uninstall_off_message : R.string.settings_uninstall_on_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(enabled ? R.string.settings_turn_off : R.string.settings_turn_on, (dialog, which) -> ProtectionStatus.getInstance().setEnabled(!enabled))
                .show();
    }

    public static void showNewAppLockDialog(Context context, DialogInterface.OnDismissListener onDismiss) {
        // Confirming writes true under save_new_app_lock, cancel leaves the stored value as it
        // was, and onDismiss runs in both cases.
        new AlertDialog.Builder(context).setTitle(R.string.settings_new_app_lock).setMessage(R.string.settings_new_app_lock_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings_turn_on, (dialog, which) -> AppSettings.getInstance().putBoolean("save_new_app_lock", true))
                .setOnDismissListener(onDismiss).show();
    }
}
