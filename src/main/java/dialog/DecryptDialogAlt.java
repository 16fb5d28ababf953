/*
 * The same unhide dialog, with BaseDialog's isAlt hook answering true; everything else is
 * inherited.
 */
package dialog;

import android.app.Activity;

public class DecryptDialogAlt extends DecryptDialog {
    public DecryptDialogAlt(Activity activity, DecryptListener listener) {
        super(activity, listener);
    }

    @Override
    protected boolean isAlt() {
        return true;
    }
}
