/*
 * Vault screen whose content is activity_vault; startSlideShow opens a new instance of this same
 * class.
 */
package com.prisario.gallery.base;

import android.content.Intent;

import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

import tool.app.safe.applocker.R;

/**
 * A gallery screen that can start the slide show; on its own it is the slide show screen.
 */
public class BasePreviewActivity extends BaseGalleryActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vault;
    }

    public void startSlideShow(List<ImageEntity> images, ImageEntity current) {
        startActivity(new Intent(this, BasePreviewActivity.class));
    }
}
