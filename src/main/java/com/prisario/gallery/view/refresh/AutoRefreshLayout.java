/*
 * Pull to refresh whose listener is kept here rather than in SwipeRefreshLayout. After each touch
 * event, and after each nested scroll ends, it compares the refreshing flag from before and after
 * the superclass handled it, and calls the listener once when the flag went from off to on. Pull
 * detection asks targetView, so setTargetView must be called before the first gesture.
 */
package com.prisario.gallery.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh over a target view that may sit deeper than the first child; off in select mode.
 * The listener is told as soon as a pull (a touch or the list's nested scroll) starts the refresh,
 * not when the spinner's animation ends.
 */
public class AutoRefreshLayout extends SwipeRefreshLayout {
    public interface RefreshListener extends OnRefreshListener {
    }

    private View targetView;
    private OnRefreshListener listener;

    public AutoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        // super is not called, so SwipeRefreshLayout never calls this listener itself;
        // notifyStarted is its only caller.
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setSelectMode(boolean selectMode) {
        setEnabled(!selectMode);
    }

    @Override
    public boolean canChildScrollUp() {
        return targetView.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean refreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        // Example: releasing past the trigger distance flips refreshing from false to true, so the
        // listener fires once; later events while the flag stays true don't fire it.
        notifyStarted(refreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean refreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyStarted(refreshing);
    }

    private void notifyStarted(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing()) {
            listener.onRefresh();
        }
    }
}
