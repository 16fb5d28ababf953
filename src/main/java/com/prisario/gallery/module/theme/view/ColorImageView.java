/*
 * Image view that mirrors its selected state on a separate background view, shown when selected
 * and invisible otherwise; with no background view set, selection only changes this view.
 */
package com.prisario.gallery.module.theme.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button whose background view shows while it is selected.
 */
public class ColorImageView extends AppCompatImageView {
    private View backgroundView;

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (backgroundView != null) {
            // INVISIBLE rather than GONE, so the background keeps its space in the layout.
            backgroundView.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }
}
