package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

/**
 * The alert on incorrect passwords.
 */
public class AlertInIncorrectActivity extends TitleActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, AlertInIncorrectActivity.class));
    }

    @Override
    protected int getTitleId() {
        return R.string.settings_alert_incorrect;
    }
}
