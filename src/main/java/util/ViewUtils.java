package util;

import android.view.View;

/**
 * View calls for views that a layout may leave out.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
