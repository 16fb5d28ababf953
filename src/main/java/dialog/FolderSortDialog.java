/*
 * Shows the two folder sort orders as single choices and passes the picked one to BaseDialog's
 * pick as a menu item built from its string id.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import common.SettingsManager;
import menu.MenuItem2;
import tool.app.safe.applocker.R;

/**
 * The folders' order, by album or by privacy time, picked as the page's menu item.
 */
public class FolderSortDialog extends BaseDialog {
    /**
     * Order matters: index 0 stands for sort type 1 and index 1 for sort type 2.
     */
    private static final int[] SORTS = {R.string.sort_by_album, R.string.sort_by_privacy_time};

    public FolderSortDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        CharSequence[] choices = {activity.getString(SORTS[0]), activity.getString(SORTS[1])};
        // Sort type 2 checks index 1. The picked item's id is the string resource of that choice,
        // not the sort type.
        setChoices(builder, R.string.folder_sort_by, choices, SettingsManager.getInstance().getSortType() - 1,
                (d, which) -> pick(MenuItem2.create(SORTS[which])));
    }
}
