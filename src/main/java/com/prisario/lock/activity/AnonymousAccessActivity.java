/*
 * A TitleActivity with one switch row bound to the save_anonymous_status flag in AppSettings.
 * start opens it from any context.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prisario.lock.activity.base.TitleActivity;

import tool.app.safe.applocker.R;

/**
 * The intruder capture: the photo that the lock screen takes at too many wrong passwords.
 */
public class AnonymousAccessActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSwitchRow(R.string.main_intruder_capture, "save_anonymous_status");
    }

    public static void start(Context context, boolean fromLock) {
        // from_lock is put on the intent, but this class's onCreate never reads it.
        context.startActivity(new Intent(context, AnonymousAccessActivity.class).putExtra("from_lock", fromLock));
    }
}
