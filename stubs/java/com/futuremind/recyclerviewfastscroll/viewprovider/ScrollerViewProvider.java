/*
 * Part of the fast-scroll stand-in: what a view provider makes for a FastScroller (the bubble,
 * its text, the handle and their behaviours), with the scroller and its context that the
 * scroller hands in.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class ScrollerViewProvider {

    private FastScroller scroller;
    private ViewBehaviour bubbleBehaviour;

    public void setFastScroller(FastScroller fastScroller) {
        scroller = fastScroller;
    }

    protected Context getContext() {
        return scroller.getContext();
    }

    protected FastScroller getScroller() {
        return scroller;
    }

    /** The bubble's behaviour, made once. */
    public ViewBehaviour bubbleBehaviour() {
        if (bubbleBehaviour == null) {
            bubbleBehaviour = provideBubbleBehaviour();
        }
        return bubbleBehaviour;
    }

    public abstract View provideBubbleView(ViewGroup container);

    public abstract View provideHandleView(ViewGroup container);

    public abstract TextView provideBubbleTextView();

    /** Offset of the bubble from the handle, along the bar. */
    public abstract int getBubbleOffset();

    protected abstract ViewBehaviour provideBubbleBehaviour();

    protected abstract ViewBehaviour provideHandleBehaviour();
}
