/*
 * Base of the vault screens, with a check that callers run before they act on a context.
 */
package com.prisario.gallery.base;

import android.app.Activity;
import android.content.Context;

import com.prisario.lock.activity.base.BaseLockActivity;

/**
 * Base of the gallery (vault) screens.
 */
public abstract class BaseGalleryActivity extends BaseLockActivity {

    /**
     * A user action can't run from a context that is no live activity.
     */
    public static boolean isActionBlocked(Context context) {
        // Example: an application context, or an activity that is finishing or destroyed, is
        // blocked; a live activity is not.
        return !(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    public static boolean isOperationBlocked(Context context) {
        return isActionBlocked(context);
    }
}
