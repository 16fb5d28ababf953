/*
 * A title-only TitleActivity whose static open starts it from any context, with no extras.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

public class NotificationActivity extends TitleActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, NotificationActivity.class));
    }
}
