// Stand-in for the maker's utility library (com.lb.library): only the member the app calls.
package com.lb.library;

import android.content.Context;
import android.content.Intent;

public final class AndroidUtil {
    private AndroidUtil() {
    }

    public static void start(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }
}
