/*
 * Confirms an unhide. On Continue it calls the listener with the clicked button as its anchor
 * view; Cancel just closes.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import tool.app.safe.applocker.R;

/**
 * Tells where unhidden pictures go; Continue hands its button to the listener.
 */
public class DecryptDialog extends BaseDialog {
    /**
     * Implemented by the caller; it runs once per Continue click.
     */
    public interface DecryptListener {
        void onDecrypt(View anchorView);
    }

    private final DecryptListener listener;

    public DecryptDialog(Activity activity, DecryptListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        // The builder produces an AlertDialog, so the cast holds and getButton(which) returns the
        // positive button.
        builder.setTitle(R.string.vault_unhide).setMessage(R.string.vault_unhide_describe)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.vault_continue, (d, which) -> listener.onDecrypt(((AlertDialog) d).getButton(which)));
    }
}
