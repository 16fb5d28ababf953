/*
 * A title-only TitleActivity. Its open starts it with no extras, so nothing passed by the caller
 * reaches the new screen.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * Buying ad removal (not purchased here: billing is a stand-in).
 */
public class RemoveAdsActivity extends TitleActivity {

    /**
     * The flag is what the caller passes; this screen has no use for it.
     */
    public static void open(Context context, boolean fromLaunch) {
        context.startActivity(new Intent(context, RemoveAdsActivity.class));
    }
}
