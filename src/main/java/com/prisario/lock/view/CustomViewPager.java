/*
 * A ViewPager with only the two-argument constructor that layout inflation calls, adding no
 * behaviour of its own.
 */
package com.prisario.lock.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's pager of app pages.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
