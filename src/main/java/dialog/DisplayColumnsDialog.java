/*
 * Offers column counts as single choices and hands the picked count to BaseDialog's pick as a menu
 * item.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import base.BaseDialog;
import common.GalleryConfig;
import menu.MenuItem2;
import tool.app.safe.applocker.R;

/**
 * 2 to 5 columns, picked as the page's menu item whose title is the count.
 */
public class DisplayColumnsDialog extends BaseDialog {
    public DisplayColumnsDialog(Activity activity, int type) {
        super(activity);
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        // The choice index is the count minus 2: 4 columns checks index 2, and tapping index 1
        // creates item 3.
        setChoices(builder, R.string.display_columns, new CharSequence[]{"2", "3", "4", "5"}, GalleryConfig.displayColumns - 2,
                (d, which) -> pick(MenuItem2.create(which + 2)));
    }
}
