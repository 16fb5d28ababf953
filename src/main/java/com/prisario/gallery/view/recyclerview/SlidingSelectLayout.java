/*
 * A FrameLayout for the picture list and empty view, with no behaviour of its own.
 */
package com.prisario.gallery.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the picture list and its empty view.
 */
public class SlidingSelectLayout extends FrameLayout {
    public SlidingSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
