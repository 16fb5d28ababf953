/*
 * A TitleActivity with a single switch row. The row reads the alarm_enabled flag from AppSettings,
 * which defaults to false, and writes the flag back each time the row is tapped.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

/**
 * The alert on incorrect passwords: the alarm that the lock screen sounds.
 */
public class AlertInIncorrectActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one the lock screen reads for the alarm.
        addSwitchRow(R.string.settings_alarm, "alarm_enabled");
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, AlertInIncorrectActivity.class));
    }
}
