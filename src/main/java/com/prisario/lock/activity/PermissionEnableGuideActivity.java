/*
 * Shows only the title that TitleActivity draws, with no rows; open starts it from any context and
 * passes no extras.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * Shows above the system settings how to turn the permission on.
 */
public class PermissionEnableGuideActivity extends TitleActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, PermissionEnableGuideActivity.class));
    }
}
