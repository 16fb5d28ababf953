/*
 * A title-only TitleActivity with no rows, whose static open starts it from any context and passes
 * no extras on the intent.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * The unlock animation.
 */
public class UnlockAnimationActivity extends TitleActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, UnlockAnimationActivity.class));
    }
}
