/*
 * Part of the fast-scroll stand-in: the drawable resource that the view provider uses.
 */
package com.futuremind.recyclerviewfastscroll;

public final class f {
    public static final int fastscroll__default_handle = R.drawable.fastscroll__default_handle;
}
