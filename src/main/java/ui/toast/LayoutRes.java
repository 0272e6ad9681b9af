package ui.toast;

import com.ixtebex.mathgames.R;

/**
 * Layout ID of the toast view, which holds the views named in IdRes.
 */
public final class LayoutRes {
    public static final int toast_layout = R.layout.toast_layout;
}
