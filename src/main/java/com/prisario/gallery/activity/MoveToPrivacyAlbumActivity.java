package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

public class MoveToPrivacyAlbumActivity extends AppCompatActivity {
    public static void open(Context context, List<ImageEntity> images) {
        context.startActivity(new Intent(context, MoveToPrivacyAlbumActivity.class));
    }
}
