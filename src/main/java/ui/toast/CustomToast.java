/*
 * Builds styled Toasts. errorToast and successToast choose an icon and a frame colour from
 * resources and hand them to buildToast. buildToast inflates toast_layout, tints the frame and
 * icon, styles the text and returns the Toast without showing it. Static settings fix the
 * typeface, text size and icon tinting. When showConcurrently is false, building a toast cancels
 * the previous one through lastToast.
 */
package ui.toast;

import static ui.toast.DrawableUtil.getColor;
import static ui.toast.DrawableUtil.getDrawable;
import static ui.toast.DrawableUtil.setBackgroundCompat;
import static ui.toast.DrawableUtil.tintDrawable;
import static ui.toast.DrawableUtil.tintedFrame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtebex.mathgames.R;

/**
 This class provides 2 easy ways to display toast messages [errorToast, successToast].
 */
@SuppressLint("InflateParams")
public class CustomToast {

    private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * Every buildToast call reads these static settings, and nothing in this class writes them
     * after class load, so toasts use condensed sans-serif at 16 sp with tinted icons.
     */
    private static Typeface toastTypeface = condensedTypeface;
    private static int textSize = 16;
    private static boolean tintIcon = true;
    private static boolean showConcurrently = true;

    /**
     * Written only when showConcurrently is false. It then holds the newest toast so the next
     * build can cancel it.
     */
    private static Toast lastToast = null;


    public static Toast errorToast(Context context, CharSequence errorMsg) {
        return errorToast(context, errorMsg, Toast.LENGTH_SHORT, true);
    }

    public static Toast successToast(Context context, CharSequence msg) {
        return successToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static Toast errorToast(Context context, CharSequence msg, int duration, boolean withIcon) {
        Drawable icon = getDrawable(context, DrawableRes.ic_clear_white_24dp);
        int color = getColor(context, R.color.errorColor);
        int textColor = getColor(context, R.color.defaultTextColor);
        // errorColor tints the frame; defaultTextColor colours both the icon and the text.
        return buildToast(context, msg, icon, color, textColor, duration, withIcon, true);
    }

    public static Toast successToast(Context context, CharSequence msg, int duration, boolean withIcon) {
        Drawable icon = getDrawable(context, DrawableRes.ic_check_white_24dp);
        int color = getColor(context, R.color.successColor);
        int textColor = getColor(context, R.color.defaultTextColor);
        return buildToast(context, msg, icon, color, textColor, duration, withIcon, true);
    }

    @SuppressLint("ShowToast")
    public static Toast buildToast(Context context, CharSequence msg, Drawable icon, int tintColor, int textColor, int duration, boolean withIcon, boolean tintFrameBg) {
        // makeText with an empty string only supplies a Toast with the duration set. Its content
        // is replaced by the inflated layout further down.
        Toast toast = Toast.makeText(context, "", duration);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        View toastLayout = li.inflate(R.layout.toast_layout, null);
        ImageView toastIcon = toastLayout.findViewById(IdRes.toast_icon);
        TextView toastTextView = toastLayout.findViewById(IdRes.toast_text);
        // With tintFrameBg the frame is toast_frame tinted with tintColor; otherwise it is the
        // untinted drawable. errorToast and successToast both pass true.
        Drawable frame = tintFrameBg ? tintedFrame(context, tintColor) : getDrawable(context, DrawableRes.toast_frame);
        setBackgroundCompat(toastLayout, frame);

        if (withIcon) {
            // A null icon with withIcon true throws before the toast is built. With withIcon false
            // the icon may be null, and the ImageView is hidden instead.
            if (icon == null) {
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            }
            if (tintIcon) {
                // tintDrawable puts the colour filter on the passed Drawable object itself, so the
                // icon is drawn in textColor.
                tintDrawable(icon, textColor);
            }
            setBackgroundCompat(toastIcon, icon);
        } else {
            toastIcon.setVisibility(View.GONE);
        }

        toastTextView.setText(msg);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(toastTypeface);
        // The size is in sp, so it scales with the user's font-size setting.
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        toast.setView(toastLayout);
        // The cancel happens when a toast is built, not when it is shown, so building a toast that
        // is never shown still cancels the previous one.
        if (!showConcurrently && lastToast != null) {
            lastToast.cancel();
        }
        if (!showConcurrently) {
            lastToast = toast;
        }
        return toast;
    }

}
