/*
 * The same column dialog, with BaseDialog's isAlt hook answering true; everything else is
 * inherited.
 */
package dialog;

import android.app.Activity;

public class DisplayColumnsDialogAlt extends DisplayColumnsDialog {
    public DisplayColumnsDialogAlt(Activity activity, int type) {
        super(activity, type);
    }

    @Override
    protected boolean isAlt() {
        return true;
    }
}
