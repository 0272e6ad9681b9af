/*
 * Part of the fast-scroll stand-in: view helpers.
 */
package com.futuremind.recyclerviewfastscroll;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class Utils {
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
