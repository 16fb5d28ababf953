/*
 * Offers the sort modes from a string array as single choices, where a choice's index is the mode
 * value itself.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import common.GalleryConfig;
import common.SettingsManager;
import event.EventBus;
import event.SortChangedEvent;
import tool.app.safe.applocker.R;

/**
 * The pictures' sort mode; stored and broadcast only when it changes.
 */
public class SortByDialog extends BaseDialog {
    public SortByDialog(Activity activity, int type) {
        super(activity);
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        setChoices(builder, R.string.sort_by, activity.getResources().getStringArray(R.array.vault_sort_modes),
                GalleryConfig.sortMode, (d, mode) -> {
                    // Picking the current mode again does nothing.
                    if (mode != GalleryConfig.sortMode) {
                        SettingsManager.getInstance().setSortMode(mode);
                        // The in-memory mode is updated before posting, so SortChangedEvent
                        // handlers already read the new value.
                        GalleryConfig.sortMode = mode;
                        EventBus.getDefault().post(SortChangedEvent.create());
                    }
                });
    }
}
