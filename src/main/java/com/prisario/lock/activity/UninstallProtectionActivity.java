package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class UninstallProtectionActivity extends AppCompatActivity {
    public static void open(Context context) {
        context.startActivity(new Intent(context, UninstallProtectionActivity.class));
    }
}
