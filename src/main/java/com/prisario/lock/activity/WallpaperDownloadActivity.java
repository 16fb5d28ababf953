/*
 * Hosts a WallpaperDownloadFragment as the single page through PageHostActivity.setUp, under the
 * downloaded-themes title, using the shared page-host layout.
 */
package com.prisario.lock.activity;

import android.os.Bundle;

import com.prisario.lock.activity.base.PageHostActivity;

import app.settings.WallpaperDownloadFragment;
import tool.app.safe.applocker.R;

/**
 * The downloaded themes, to look at or delete.
 */
public class WallpaperDownloadActivity extends PageHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_theme_page_host, R.string.theme_downloaded_title, new WallpaperDownloadFragment());
    }
}
