/*
 * The same folder sort dialog, with BaseDialog's isAlt hook answering true.
 */
package dialog;

import android.app.Activity;

public class FolderSortDialogAlt extends FolderSortDialog {
    public FolderSortDialogAlt(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isAlt() {
        return true;
    }
}
