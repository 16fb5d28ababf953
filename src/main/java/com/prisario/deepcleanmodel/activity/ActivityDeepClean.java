/*
 * Deep clean screen on TitleActivity, gated by storage access: start opens it only once access is
 * granted and otherwise requests it, while launch opens it without the check.
 */
package com.prisario.deepcleanmodel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

import storage.StorageAccess;

public class ActivityDeepClean extends TitleActivity {

    /**
     * Opens the cleaner once storage access is granted, else asks for it (answered as request 2002).
     */
    public static void start(Activity activity) {
        if (StorageAccess.isGranted()) {
            launch(activity);
        } else {
            StorageAccess.request(activity, 2002);
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityDeepClean.class));
    }
}
