/*
 * Shows a single-choice dialog of light and dark, with the stored skin's ordinal checked. A tap
 * stores the chosen Skin, closes the dialog and, when notify is set, posts RefreshEvent.
 */
package helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import event.EventBus;
import event.RefreshEvent;

import tool.app.safe.applocker.R;

/**
 * Picks the skin of a password type's input; with notify the open lock screens refresh.
 */
public final class SkinPicker {
    private SkinPicker() {
    }

    public static void open(Context context, boolean notify, String type) {
        // The order of the names must match Skin's declaration order, because list positions and
        // enum ordinals are used interchangeably.
        String[] names = {context.getString(R.string.lock_skin_light), context.getString(R.string.lock_skin_dark)};
        new AlertDialog.Builder(context).setSingleChoiceItems(names, UnlockModeStore.getSkin(type).ordinal(), (dialog, which) -> {
            // which indexes Skin.values(); for example, 1 gives DARK.
            UnlockModeStore.setSkin(type, UnlockModeStore.Skin.values()[which]);
            dialog.dismiss();
            if (notify) {
                EventBus.getDefault().post(new RefreshEvent());
            }
        }).show();
    }
}
