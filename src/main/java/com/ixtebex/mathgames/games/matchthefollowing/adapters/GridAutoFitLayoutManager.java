/*
 * A GridLayoutManager that sets its span count from the space it has. On a layout pass where
 * columnWidth and both sizes are positive, it divides the padded width (vertical orientation) or
 * padded height (horizontal) by columnWidth. It then lets GridLayoutManager lay out the children.
 */
package com.ixtebex.mathgames.games.matchthefollowing.adapters;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean pendingLayout;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();
        // Derive the span count from the space left after padding
        if (pendingLayout && columnWidth > 0 && width > 0 && height > 0) {
            int paddingHorizontal;
            int paddingVertical;
            int newSpanCount;

            if (getOrientation() == VERTICAL) {
                paddingHorizontal = getPaddingRight() + getPaddingLeft();

                newSpanCount = Math.max(1, (width - paddingHorizontal) / columnWidth);
            } else {
                paddingVertical = getPaddingTop() + getPaddingBottom();

                newSpanCount = Math.max(1, (height - paddingVertical) / columnWidth);
            }
            setSpanCount(newSpanCount);

            pendingLayout = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutoFitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
        pendingLayout = true;
    }
}
