package ui.toast;

import com.ixtebex.mathgames.R;

/**
 * Colour IDs for the toast helpers: the error and success frames and the text and icon colour.
 */
public final class ColorRes {
    public static final int errorColor = R.color.errorColor;
    public static final int successColor = R.color.successColor;
    public static final int defaultTextColor = R.color.defaultTextColor;
}
