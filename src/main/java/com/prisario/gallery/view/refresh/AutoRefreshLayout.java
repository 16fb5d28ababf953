package com.prisario.gallery.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh over a target view that may sit deeper than the first child; off in select mode.
 */
public class AutoRefreshLayout extends SwipeRefreshLayout {
    public interface RefreshListener extends OnRefreshListener {
    }

    private View targetView;

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setSelectModel(boolean selectMode) {
        setEnabled(!selectMode);
    }

    @Override
    public boolean canChildScrollUp() {
        return targetView.canScrollVertically(-1);
    }
}
