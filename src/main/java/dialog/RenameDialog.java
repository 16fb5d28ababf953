/*
 * Builds a text input dialog whose OK button is rewired after showing, so the dialog stays open
 * until the listener closes it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import tool.app.safe.applocker.R;

/**
 * Asks a folder's name (type 1 renames a folder, 0 names a new one). OK hands the text to the
 * listener, which closes the dialog when it takes the name.
 */
public class RenameDialog extends BaseDialog {
    /**
     * onBindInput runs once while the dialog is built, before the field is placed, so the caller
     * can prefill or limit the field. onConfirm runs on every OK tap.
     */
    public interface RenameDialogListener {
        void onBindInput(EditText editText);

        void onConfirm(Dialog dialog, String newName);
    }

    private final int type;
    private final RenameDialogListener listener;
    private EditText editText;

    public RenameDialog(Activity activity, int type, RenameDialogListener listener) {
        super(activity);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        editText = new EditText(activity);
        listener.onBindInput(editText);
        // Any type other than 1 gets the new-folder title. OK has no listener here because
        // AlertDialog would dismiss on it.
        builder.setTitle(type == 1 ? R.string.main_rename : R.string.new_privacy_folder).setView(editText)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(android.R.string.ok, null);
    }

    @Override
    public void show() {
        super.show();
        // The button exists only after super.show. Setting its click listener directly bypasses
        // the automatic dismiss, and the text is read at tap time.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onConfirm(dialog, editText.getText().toString()));
    }
}
