/*
 * Part of the fast-scroll stand-in: view helpers.
 */
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class k {
    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }
}
