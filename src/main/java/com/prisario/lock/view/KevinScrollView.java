/*
 * A ScrollView with only the two-argument constructor that layout inflation calls, adding no
 * behaviour of its own.
 */
package com.prisario.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The settings screen's scroll view.
 */
public class KevinScrollView extends ScrollView {

    public KevinScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
