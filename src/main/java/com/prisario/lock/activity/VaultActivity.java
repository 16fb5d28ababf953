package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import com.prisario.gallery.base.BaseGalleryActivity;

/**
 * The privacy vault.
 */
public class VaultActivity extends BaseGalleryActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VaultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void setSelectMode(boolean enabled) {
    }

    public void showNewFolderDialog() {
    }
}
