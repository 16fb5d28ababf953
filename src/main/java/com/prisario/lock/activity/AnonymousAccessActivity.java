package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

public class AnonymousAccessActivity extends TitleActivity {

    public static void start(Context context, boolean fromLock) {
        context.startActivity(new Intent(context, AnonymousAccessActivity.class).putExtra("from_lock", fromLock));
    }
}
