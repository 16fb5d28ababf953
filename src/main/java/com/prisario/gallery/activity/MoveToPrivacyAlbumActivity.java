/*
 * Screen for moving pictures into the vault album on TitleActivity; open starts it with a plain
 * explicit intent that carries no extras.
 */
package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.activity.base.TitleActivity;

import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

public class MoveToPrivacyAlbumActivity extends TitleActivity {
    public static void open(Context context, List<ImageEntity> images) {
        context.startActivity(new Intent(context, MoveToPrivacyAlbumActivity.class));
    }
}
