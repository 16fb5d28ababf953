/*
 * Builds and shows an AlertDialog from a Params bundle. The config picks the theme and whether the
 * dialog can be cancelled; the other fields fill the title, message and buttons. Each dialog is
 * registered with DialogTracker before it appears, so DialogTracker.dismissAll can close it.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dialogconfig.DialogConfig;

/**
 * A titled message with a negative and a positive button.
 */
public final class MessageDialog {

    /**
     * The caller fills this field by field. config is fixed at construction and must not be null,
     * because show reads it.
     */
    public static class Params {
        public final DialogConfig config;
        public String title;
        public String message;
        public String negativeButtonText;
        public String positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public DialogInterface.OnClickListener negativeButtonListener;
        /**
         * A window animation style resource; 0 keeps the theme's default animation.
         */
        public int animationStyle;

        public Params(DialogConfig config) {
            this.config = config;
        }
    }

    private MessageDialog() {
    }

    /**
     * The dark or light alert theme, whose buttons take a colour that reads on its background.
     */
    public static int theme(boolean dark) {
        return dark ? com.google.android.material.R.style.Theme_MaterialComponents_Dialog_Alert
                : com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog_Alert;
    }

    public static AlertDialog show(Context context, Params params) {
        AlertDialog dialog = new AlertDialog.Builder(context, theme(params.config.isDarkTheme()))
                .setTitle(params.title)
                .setMessage(params.message)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setCancelable(params.config.isCancelable())
                .create();
        // Applied after create and before show, so the animation also covers the dialog's entry.
        if (params.animationStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(params.animationStyle);
        }
        // Tracking installs the dismiss listener that later removes the dialog from
        // DialogTracker's list.
        DialogTracker.track(dialog);
        dialog.show();
        // Returned already showing, so callers can dismiss it or read its buttons.
        return dialog;
    }
}
