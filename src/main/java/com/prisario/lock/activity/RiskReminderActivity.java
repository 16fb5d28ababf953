/*
 * A title-only TitleActivity whose static start opens it from any context, with no extras.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

public class RiskReminderActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RiskReminderActivity.class));
    }
}
