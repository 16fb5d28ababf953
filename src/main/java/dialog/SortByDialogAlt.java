/*
 * The same sort dialog, with BaseDialog's isAlt hook answering true.
 */
package dialog;

import android.app.Activity;

public class SortByDialogAlt extends SortByDialog {
    public SortByDialogAlt(Activity activity, int type) {
        super(activity, type);
    }

    @Override
    protected boolean isAlt() {
        return true;
    }
}
