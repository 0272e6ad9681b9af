/*
 * Part of the fast-scroll stand-in: the layout resource that the view provider uses.
 */
package com.futuremind.recyclerviewfastscroll;

public final class g {
    public static final int fastscroll__default_bubble = R.layout.fastscroll__default_bubble;
}
