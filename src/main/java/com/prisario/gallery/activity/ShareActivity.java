/*
 * Share screen on TitleActivity; open starts it from the given context with a plain explicit
 * intent that carries no extras.
 */
package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

import selection.ShareSelection;

public class ShareActivity extends TitleActivity {
    public static void open(Context context, List<ImageEntity> images, ShareSelection selection) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }
}
