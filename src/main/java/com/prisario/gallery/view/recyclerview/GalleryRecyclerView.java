/*
 * A RecyclerView for the vault's pictures, with no behaviour of its own beyond RecyclerView's.
 */
package com.prisario.gallery.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vault's picture list.
 */
public class GalleryRecyclerView extends RecyclerView {
    public GalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The fast scroll-to-top button is not offered here.
     */
    public void setFastToppingEnable(boolean enable) {
    }
}
