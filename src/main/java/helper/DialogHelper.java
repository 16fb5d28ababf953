package helper;

import android.content.Context;

import dialog.MessageDialog;
import dialogconfig.DialogConfig;

/**
 * Builds the app's dialogs.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static MessageDialog.Params createParams(Context context, DialogConfig config) {
        return new MessageDialog.Params(config);
    }
}
