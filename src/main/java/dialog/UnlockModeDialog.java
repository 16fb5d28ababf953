/*
 * Shows a titled list from an array resource, with no buttons.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Lists unlock modes; a tap reports its position and closes the list.
 */
public final class UnlockModeDialog {

    public interface OnModeSelectListener {
        void onModeSelected(int position);
    }

    private UnlockModeDialog() {
    }

    public static void show(Context context, int titleId, int itemsId, OnModeSelectListener listener, DialogInterface.OnDismissListener onDismiss) {
        // The dismiss listener runs both after a tap closes the list and on cancel, so it cannot
        // tell a pick from a back press.
        new AlertDialog.Builder(context).setTitle(titleId).setItems(itemsId, (dialog, which) -> listener.onModeSelected(which))
                .setOnDismissListener(onDismiss).show();
    }
}
