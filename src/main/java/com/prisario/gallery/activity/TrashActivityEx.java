package com.prisario.gallery.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class TrashActivityEx extends AppCompatActivity {
    public static void open(Context context) {
        context.startActivity(new Intent(context, TrashActivityEx.class));
    }
}
