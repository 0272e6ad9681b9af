/*
 * Stand-in for the fast-scroll library's scroller view (not served by the registries here): a
 * bar, vertical or horizontal, that hands itself and its context to a view provider, shows the
 * provider's bubble and handle, and tells the bubble's behaviour when the handle is grabbed and
 * released. It scrolls nothing by itself.
 */
package com.futuremind.recyclerviewfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

public class FastScroller extends LinearLayout {

    private final boolean vertical;

    public FastScroller(Context context, boolean vertical) {
        super(context);
        this.vertical = vertical;
        setOrientation(vertical ? HORIZONTAL : VERTICAL);
    }

    public boolean isVertical() {
        return vertical;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewProvider(final ScrollerViewProvider provider) {
        removeAllViews();
        provider.setFastScroller(this);
        View bubble = provider.provideBubbleView(this);
        View handle = provider.provideHandleView(this);
        addView(bubble);
        addView(handle);
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    provider.bubbleBehaviour().onHandleGrabbed();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    provider.bubbleBehaviour().onHandleReleased();
                }
                return true;
            }
        });
    }
}
