package com.melsatix.alokiddy.customview.snap;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal grid a whole page (row x column items) at a time. Items are assumed to
 * share one width, column of them making a page.
 */
public class GridPagerSnapHelper extends SnapHelper {

    private int row = 1;
    private int column = 1;

    public GridPagerSnapHelper setRow(int row) {
        this.row = row;
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = column;
        return this;
    }

    private int pageSize() {
        return row * column;
    }

    /**
     * Distance from the start of the page holding targetView to the list's start.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        int columnInPage = (layoutManager.getPosition(targetView) % pageSize()) / row;
        int pageStart = helper.getDecoratedStart(targetView) - columnInPage * helper.getDecoratedMeasurement(targetView);
        return new int[]{pageStart - helper.getStartAfterPadding(), 0};
    }

    /**
     * A view of the page to settle on: the first visible page while less than half of it has
     * scrolled away, otherwise the first item of the next page.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View first = firstChild(layoutManager);
        if (first == null) return null;
        int offset = calculateDistanceToFinalSnap(layoutManager, first)[0];
        int pageWidth = column * OrientationHelper.createHorizontalHelper(layoutManager).getDecoratedMeasurement(first);
        if (-offset > pageWidth / 2) {
            int page = layoutManager.getPosition(first) / pageSize();
            View next = layoutManager.findViewByPosition((page + 1) * pageSize());
            if (next != null) return next;
        }
        return first;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View first = firstChild(layoutManager);
        if (first == null) return RecyclerView.NO_POSITION;
        int pageStart = layoutManager.getPosition(first) / pageSize() * pageSize();
        int target = velocityX > 0 ? pageStart + pageSize() : pageStart;
        return target < layoutManager.getItemCount() ? target : pageStart;
    }

    private View firstChild(RecyclerView.LayoutManager layoutManager) {
        View first = null;
        int firstPosition = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            if (position < firstPosition) {
                firstPosition = position;
                first = child;
            }
        }
        return first;
    }
}
