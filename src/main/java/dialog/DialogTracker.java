/*
 * Holds a static list of the message dialogs now showing; each dialog removes itself from the list
 * when it is dismissed.
 */
package dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the message dialogs on screen, so that they can be closed together.
 */
public final class DialogTracker {
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    private DialogTracker() {
    }

    static void track(Dialog dialog) {
        DIALOGS.add(dialog);
        // This replaces any dismiss listener the dialog already had.
        dialog.setOnDismissListener(d -> DIALOGS.remove(dialog));
    }

    public static void dismissAll() {
        // Iterates over a copy, because each dismiss removes its dialog from DIALOGS and would
        // otherwise break the loop.
        for (Dialog dialog : new ArrayList<>(DIALOGS)) {
            dialog.dismiss();
        }
    }
}
