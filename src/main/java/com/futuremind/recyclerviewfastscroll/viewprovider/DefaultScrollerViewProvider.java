/*
 * Supplies a fast scroller's two views: a bubble inflated from a layout and a handle built in
 * code, whose inset and size follow the scroller's orientation. Both views are kept in fields
 * because later calls read them. The bubble behaviour wraps the bubble, the text view is the
 * bubble itself, and the bubble offset is measured from both views' sizes. So the scroller must be
 * set, and both provide methods must have run, before the other methods are called.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.futuremind.recyclerviewfastscroll.R;
import com.futuremind.recyclerviewfastscroll.Utils;

public class DefaultScrollerViewProvider extends ScrollerViewProvider {

    private View bubble;
    private View handle;

    @Override
    public View provideBubbleView(ViewGroup container) {
        // With attachToRoot false the container only supplies layout parameters for the inflated
        // root, and the view is not added to it; the caller adds it.
        bubble = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, container, false);
        return bubble;
    }

    @Override
    public View provideHandleView(ViewGroup container) {
        handle = new View(getContext());
        // When the scroller is vertical the inset pads left and right, otherwise top and bottom; the
        // other pair stays 0.
        int offset = getScroller().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int handleInset = getScroller().isVertical() ? getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset) : 0;
        // The InsetDrawable arguments run left, top, right, bottom, so the inset shrinks only the
        // drawn part while the view keeps its full clickable size.
        InsetDrawable handleDrawable = new InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), handleInset, offset, handleInset, offset);
        Utils.setBackground(handle, handleDrawable);
        // Width and height swap with the orientation: vertical gives width
        // fastscroll__handle_clickable_width and height fastscroll__handle_height, horizontal the
        // reverse.
        int handleWidth = getScroller().isVertical() ?
                getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width) :
                getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height);
        int handleHeight = getScroller().isVertical() ?
                getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height) :
                getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(handleWidth, handleHeight);
        handle.setLayoutParams(layoutParams);
        return handle;
    }

    @Override
    protected ViewBehaviour provideBubbleBehaviour() {
        VisibilityAnimationManager.AbstractBuilder<VisibilityAnimationManager> builder = new VisibilityAnimationManager.Builder(bubble);
        // Pivots of 1.0 put the scaling point at the bubble's bottom-right corner, so showing and
        // hiding grow and shrink toward that corner rather than toward the centre, which the
        // builder's default of 0.5 would give.
        builder.withPivotX(1.0f);
        builder.withPivotY(1.0f);
        VisibilityAnimationManager manager = builder.build();
        return new DefaultBubbleBehaviour(manager);
    }

    @Override
    protected ViewBehaviour provideHandleBehaviour() {
        return null;
    }

    @Override
    public TextView provideBubbleTextView() {
        // This cast holds only if the root of fastscroll__default_bubble is a TextView; otherwise
        // it throws ClassCastException. It returns null if provideBubbleView has not run yet.
        return (TextView)bubble;
    }

    @Override
    public int getBubbleOffset() {
        // Sizes are read from the laid-out views, so before layout both are 0 and the offset is 0.
        // For example, a vertical handle 40 px high gives a centre of 20, and a bubble 100 px high
        // gives an offset of 20 - 100 = -80, which puts the bubble's bottom edge at the handle's
        // centre.
        float handleCenter = getScroller().isVertical() ? handle.getHeight() / 2.0f : handle.getWidth() / 2.0f;
        int bubbleOffset = getScroller().isVertical() ?
                (int) (handleCenter - bubble.getHeight()) :
                (int) (handleCenter - bubble.getWidth());

        return bubbleOffset;
    }
}
