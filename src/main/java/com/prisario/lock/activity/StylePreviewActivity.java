/*
 * Opens a preview from a theme and an optional wallpaper, and draws it in a layout built in code.
 * open turns its arguments into two string extras: a title made of the wallpaper's name, or else
 * the theme's name, followed by the theme type; and the image of the wallpaper, or else the
 * theme's own image. onCreate reads the extras back, putting the title above an image that
 * ThemeImageLoader fills.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import model.Theme;
import model.WallpaperItem;
import util.ThemeImageLoader;

/**
 * Shows a theme's look: its wallpaper, or without one its own image, under its name and lock type.
 */
public class StylePreviewActivity extends AppCompatActivity {

    public static void open(Context context, Theme theme, WallpaperItem wallpaper) {
        open(context, false, theme, wallpaper);
    }

    /**
     * Opens the preview, the external one for external hosts.
     */
    public static void open(Context context, boolean external, Theme theme, WallpaperItem wallpaper) {
        // Picks the class to launch, so both preview screens share this builder.
        Class<?> screen = external ? StylePreviewActivityExternal.class : StylePreviewActivity.class;
        context.startActivity(new Intent(context, screen)
                .putExtra("title", (wallpaper != null ? wallpaper.name : theme.getName()) + " (" + theme.getType() + ")")
                .putExtra("image", wallpaper != null ? wallpaper.getImage() : theme.getImage(false)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        ImageView imageView = new ImageView(this);
        // The title is passed to the loader as well, and the load starts before the views are
        // added to the layout.
        ThemeImageLoader.loadImage(this, getIntent().getStringExtra("image"), imageView, true, title);
        layout.addView(titleView);
        // The image takes the full width and all the height left under the title.
        layout.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(layout);
    }
}
