/*
 * Offers the two view modes from a string array, index 0 for grid and 1 for list, and reports the
 * choice to the listener.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import tool.app.safe.applocker.R;

/**
 * Grid or list.
 */
public class ViewAsDialog extends BaseDialog {
    public interface ViewAsDialogListener {
        boolean isChecked();

        void onModeChanged(boolean grid);
    }

    private final ViewAsDialogListener listener;

    public ViewAsDialog(Activity activity, int type, ViewAsDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        // When isChecked is true, grid is marked. The callback gets true only for index 0, and it
        // runs even when the mode did not change.
        setChoices(builder, R.string.view_as, activity.getResources().getStringArray(R.array.vault_view_modes),
                listener.isChecked() ? 0 : 1, (d, which) -> listener.onModeChanged(which == 0));
    }
}
