/*
 * Part of the fast-scroll stand-in: the dimensions of the handle that the view provider uses.
 */
package com.futuremind.recyclerviewfastscroll;

public final class e_2 {
    public static final int fastscroll__handle_inset = R.dimen.fastscroll__handle_inset;
    public static final int fastscroll__handle_clickable_width = R.dimen.fastscroll__handle_clickable_width;
    public static final int fastscroll__handle_height = R.dimen.fastscroll__handle_height;
}
