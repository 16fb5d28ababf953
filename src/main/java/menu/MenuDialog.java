/*
 * Turns MenuItem2 entries into an AlertDialog list of their resolved titles and routes taps back
 * through Callback. show builds and keeps the dialog, and onDismiss closes whatever show last
 * opened.
 */
package menu;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * A list of menu items; a tap on an enabled one closes the list and hands the item to the callback.
 */
public class MenuDialog {
    public interface Callback {
        void onThemeClicked(MenuItem2 item, View anchor);
    }

    private final Context context;
    private final List<MenuItem2> items;
    private final Callback callback;
    private AlertDialog dialog;

    public MenuDialog(Context context, List<MenuItem2> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public void show(View anchor) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            // Titles are resolved through the context each time show runs, so they follow the
            // context's current resources.
            titles[i] = context.getString(items.get(i).getTitleRes());
        }
        dialog = new AlertDialog.Builder(context).setItems(titles, (d, which) -> {
            // Disabled items still appear in the list; a tap on one only closes it, because list
            // taps dismiss the dialog.
            if (items.get(which).isEnabled()) {
                callback.onThemeClicked(items.get(which), anchor);
            }
        }).show();
    }

    public void onDismiss() {
        // The dialog is null until show has run once, and each show replaces it, so only the
        // latest dialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
