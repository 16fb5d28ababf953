/*
 * A SwitchCompat with a two-argument setChecked. With animate set to false, the drawables jump
 * straight to their final state after the change, skipping the thumb's slide. With true, it
 * behaves like the plain setChecked.
 */
package com.prisario.view.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that can be set with or without its thumb animation.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}
