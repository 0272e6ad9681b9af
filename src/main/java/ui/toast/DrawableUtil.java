/*
 * Small helpers that CustomToast uses to load, tint and attach drawables and to read colours
 * through ContextCompat. tintedFrame combines loading and tinting for the toast background.
 */
package ui.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

final class DrawableUtil {

    static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // SRC_IN keeps the drawable's shape and replaces its colours with tintColor. The filter
        // changes the passed object, and that same object is returned.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    static Drawable tintedFrame(Context context, int tintColor) {
        NinePatchDrawable frame = (NinePatchDrawable) getDrawable(context, DrawableRes.toast_frame);
        tintDrawable(frame, tintColor);
        return frame;
    }


    @SuppressWarnings("deprecation")
    static void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground exists from API 16; older devices fall back to the deprecated
        // setBackgroundDrawable, which takes the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }


    static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
