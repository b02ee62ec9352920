/*
 * Sets per-cell offsets for a RecyclerView grid using only the parent width and each item's
 * adapter position. The first row gets a top gap and every row gets a bottom gap. Horizontal
 * insets are split so neighbouring columns sit about one spacing apart, while the outer columns
 * touch the edges.
 */
package com.melsatix.alokiddy.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesGirdItemDecoration extends RecyclerView.ItemDecoration {
    private int mSizeGridSpacingPx;
    private int mGridSize;
    private boolean mNeedLeftSpacing = false;

    /**
     * gridSize must be at least 1, since both width formulas divide by it.
     */
    public SpacesGirdItemDecoration(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example: width 1000, spacing 20 and 4 columns give frameWidth (1000-60)/4 = 235 and
        // itemWidthnew 250-235 = 15.
        int frameWidth = (int) ((parent.getWidth() - (float) mSizeGridSpacingPx * (mGridSize - 1)) / mGridSize);
        int itemWidthnew = parent.getWidth() / mGridSize - frameWidth;

        int frameLeft = mSizeGridSpacingPx;
        int frameRight = itemWidthnew;

        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (pos < mGridSize) {
            outRect.top = mSizeGridSpacingPx;
        } else {
            outRect.top = 0;
        }
        // The second-column branch is chosen from the position, so it does not depend on the
        // order in which offsets are requested.
        if ((pos % mGridSize) == 0) {
            // With those numbers the four columns get left/right insets 0/15, 5/10, 10/5 and 15/0,
            // so each cell loses 15 and each gap totals 20.
            outRect.left = 0;
            outRect.right = frameRight;
            mNeedLeftSpacing = true;
        } else if ((pos + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = frameRight;

        } else if ((pos % mGridSize) == 1) {
            mNeedLeftSpacing = false;
            outRect.left = frameLeft - frameRight;
            if ((pos + 2) % mGridSize == 0) {
                outRect.right = frameLeft - frameRight;
            } else {
                outRect.right = frameLeft / 2;
            }

        } else if ((pos + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = frameLeft / 2;
            outRect.right = frameLeft - frameRight;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = frameLeft / 2;
            outRect.right = frameLeft / 2;
        }
        outRect.bottom = mSizeGridSpacingPx;
    }
}
