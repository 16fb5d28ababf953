/*
 * Builds and shows an AlertDialog in the theme that isAlt picks: show makes the builder, lets the
 * subclass fill it in build, then shows it and keeps the result. setChoices and pick are helpers
 * for subclasses' build code.
 */
package base;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dialog.MessageDialog;
import menu.MenuDialog;
import menu.MenuItem2;

/**
 * A dialog of the vault's pages. Alt variants (theme modes 0 and 2) take the dark dialog theme,
 * the others the light one.
 */
public abstract class BaseDialog {
    protected final Activity activity;
    /**
     * Null until show has run.
     */
    protected AlertDialog dialog;

    protected BaseDialog(Activity activity) {
        this.activity = activity;
    }

    protected abstract void build(AlertDialog.Builder builder);

    protected boolean isAlt() {
        // Read once for each show call, when the builder is made.
        return false;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, MessageDialog.theme(isAlt()));
        build(builder);
        dialog = builder.show();
    }

    /**
     * The choices with the current one checked; a pick closes the dialog.
     */
    protected void setChoices(AlertDialog.Builder builder, int title, CharSequence[] choices, int checked, DialogInterface.OnClickListener onPick) {
        builder.setTitle(title).setSingleChoiceItems(choices, checked, (d, which) -> {
            // Dismissing first means onPick runs with this dialog already closed, so it can open
            // another dialog without stacking it on this one.
            d.dismiss();
            onPick.onClick(d, which);
        });
    }

    /**
     * Hands the picked item to the screen's menu callback, as its menu would.
     */
    protected void pick(MenuItem2 item) {
        ((MenuDialog.Callback) activity).onThemeClicked(item, null);
    }
}
