/*
 * Builds confirm dialogs. showExitDialog and showStorageDialog pick string resources and pass them
 * to showConfirm, which fills MessageDialog.Params from a DialogConfigBuilder config and shows the
 * dialog. Only the positive button is given an action here; the cancel button gets text but no
 * listener.
 */
package helper;

import android.app.Activity;
import android.content.Context;

import dialog.MessageDialog;
import dialogconfig.DialogConfig;
import dialogconfig.DialogConfigBuilder;
import tool.app.safe.applocker.R;

/**
 * Builds the app's dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static MessageDialog.Params createParams(Context context, DialogConfig config) {
        // Wraps the config as it is, leaving title, message and buttons for the caller to fill in.
        return new MessageDialog.Params(config);
    }

    /**
     * Asks whether to leave the app; onExit runs on confirm.
     */
    public static void showExitDialog(Activity activity, Runnable onExit) {
        showConfirm(activity, R.string.main_exit_title, R.string.main_exit_message, R.string.main_exit, onExit);
    }

    /**
     * Tells that storage access is granted; onContinue runs on confirm.
     */
    public static void showStorageDialog(Activity activity, Runnable onContinue) {
        showConfirm(activity, R.string.main_storage_title, R.string.main_storage_message, R.string.main_storage_continue, onContinue);
    }

    private static void showConfirm(Activity activity, int titleId, int messageId, int positiveId, Runnable action) {
        MessageDialog.Params params = createParams(activity, new DialogConfigBuilder(activity).build(true));
        params.title = activity.getString(titleId);
        params.message = activity.getString(messageId);
        params.negativeButtonText = activity.getString(R.string.cancel);
        params.positiveButtonText = activity.getString(positiveId);
        // The runnable is called without a null check, so callers must pass one; it runs once per
        // positive click.
        params.positiveButtonListener = (dialog, which) -> action.run();
        MessageDialog.show(activity, params);
    }
}
