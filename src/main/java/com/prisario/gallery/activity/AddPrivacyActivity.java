/*
 * Screen for hiding pictures on TitleActivity; open passes the target folder in the "folder"
 * string extra.
 */
package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

/**
 * Hides pictures into the named folder ("" for the default one).
 */
public class AddPrivacyActivity extends TitleActivity {
    public static void open(Context context, String folder) {
        context.startActivity(new Intent(context, AddPrivacyActivity.class).putExtra("folder", folder));
    }
}
