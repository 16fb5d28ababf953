/*
 * Trash screen on TitleActivity; open starts it with a plain explicit intent.
 */
package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

public class TrashActivityEx extends TitleActivity {
    public static void open(Context context) {
        context.startActivity(new Intent(context, TrashActivityEx.class));
    }
}
