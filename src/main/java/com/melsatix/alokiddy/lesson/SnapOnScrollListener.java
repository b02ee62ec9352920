/*
 * Turns RecyclerView scroll callbacks into snap-position change events: each check asks
 * Utils.getSnapPosition for the current position and calls the listener only when it differs from
 * the last one seen. The Behavior chosen at construction decides whether this check runs on every
 * scroll frame or only once scrolling becomes idle.
 */
package com.melsatix.alokiddy.lesson;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.melsatix.alokiddy.utils.Utils;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {

    public enum Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    public interface OnSnapPositionChangeListener {

        void onSnapPositionChange(int position);
    }

    Behavior behavior = Behavior.NOTIFY_ON_SCROLL;
    OnSnapPositionChangeListener onSnapPositionChangeListener = null;
    SnapHelper snapHelper;
    /**
     * Starts at -1, so the first computed position other than -1 is reported.
     */
    int snapPosition = -1;

    public SnapOnScrollListener(SnapHelper snapHelper, Behavior behavior, OnSnapPositionChangeListener onSnapPositionChangeListener) {
        this.snapHelper = snapHelper;
        this.behavior = behavior;
        this.onSnapPositionChangeListener = onSnapPositionChangeListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (behavior != Behavior.NOTIFY_ON_SCROLL) return;
        maybeNotifySnapPositionChange(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the change into the idle state counts; dragging and settling states are ignored in
        // this mode.
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
                && newState == RecyclerView.SCROLL_STATE_IDLE) {
            maybeNotifySnapPositionChange(recyclerView);
        }
    }

    private void maybeNotifySnapPositionChange(RecyclerView recyclerView) {
        int _snapPosition = Utils.getSnapPosition(snapHelper, recyclerView);
        if (snapPosition != _snapPosition) {
            onSnapPositionChangeListener.onSnapPositionChange(_snapPosition);
            snapPosition = _snapPosition;
        }
    }
}
