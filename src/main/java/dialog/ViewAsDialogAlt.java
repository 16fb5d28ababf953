/*
 * The same view mode dialog, with BaseDialog's isAlt hook answering true; everything else is
 * inherited.
 */
package dialog;

import android.app.Activity;

public class ViewAsDialogAlt extends ViewAsDialog {
    public ViewAsDialogAlt(Activity activity, int type, ViewAsDialogListener listener) {
        super(activity, type, listener);
    }

    @Override
    protected boolean isAlt() {
        return true;
    }
}
