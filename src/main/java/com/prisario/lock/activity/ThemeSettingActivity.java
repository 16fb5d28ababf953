package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The theme pages in tabs under a toolbar.
 */
public class ThemeSettingActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ThemeSettingActivity.class));
    }

    public boolean isExternalMode() {
        return false;
    }

    public void updateToolbarForCurrentPage() {
    }

    public void refreshColorAdapter() {
    }

    public void openWallpaperEditorByName(String name) {
    }
}
