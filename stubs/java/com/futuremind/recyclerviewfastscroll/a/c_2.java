/*
 * Part of the fast-scroll stand-in: what a view provider makes for a FastScroller (the bubble,
 * its text, the handle and their behaviours), with the scroller and its context that the
 * scroller hands in.
 */
package com.futuremind.recyclerviewfastscroll.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class c_2 {

    private FastScroller scroller;
    private d_2 bubbleBehaviour;

    public void setFastScroller(FastScroller fastScroller) {
        scroller = fastScroller;
    }

    protected Context c() {
        return scroller.getContext();
    }

    protected FastScroller e() {
        return scroller;
    }

    /** The bubble's behaviour, made once. */
    public d_2 bubbleBehaviour() {
        if (bubbleBehaviour == null) {
            bubbleBehaviour = j();
        }
        return bubbleBehaviour;
    }

    /** Makes the bubble view. */
    public abstract View a(ViewGroup container);

    /** Makes the handle view. */
    public abstract View b(ViewGroup container);

    /** The bubble's text view. */
    public abstract TextView k();

    /** Offset of the bubble from the handle, along the bar. */
    public abstract int b();

    protected abstract d_2 j();

    protected abstract d_2 l();
}
