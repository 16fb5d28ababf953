// Stand-in for the ad SDK's banner container: no ad ever loads, so it stays empty and never reports
// a size.
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import listener.ViewSizeListener;

public class BannerAdsContainer extends FrameLayout {
    public BannerAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewSizeChangeListener(ViewSizeListener listener) {
    }
}
