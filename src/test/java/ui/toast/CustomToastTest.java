/*
 * Runs under Robolectric to check the toasts that CustomToast builds. check() reads the toast's
 * view for a tinted nine-patch frame, a visible icon and the message with its text colour. The
 * test drives the success and error factories with their short forms. It then uses an error
 * variant that takes a duration and an icon flag. It also checks that the package's DrawableRes
 * and IdRes constants equal the generated R values.
 */
package ui.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixtebex.mathgames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void check(Toast toast, String text, int frameColor, int iconRes) {
        View view = toast.getView();
        assertTrue(view.getBackground() instanceof NinePatchDrawable);
        // The frame must carry a SRC_IN filter of the given colour resource, resolved through the
        // same context as the toast.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(context, frameColor), PorterDuff.Mode.SRC_IN),
                ((NinePatchDrawable) view.getBackground()).getPaint().getColorFilter());
        ImageView icon = view.findViewById(R.id.toast_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is set as the view's background, not its image. Robolectric's shadow records
        // the resource the bitmap was created from, which is how the picture is identified.
        assertEquals(iconRes, shadowOf((BitmapDrawable) icon.getBackground()).getCreatedFromResId());
        TextView message = view.findViewById(R.id.toast_text);
        assertEquals(text, message.getText().toString());
        // Both kinds use the same default text colour; only the frame colour and the icon differ
        // between them.
        assertEquals(ContextCompat.getColor(context, R.color.defaultTextColor), message.getCurrentTextColor());
    }

    @Test
    public void successAndErrorToastsCarryTheirIconFrameAndColours() {
        assertEquals(R.drawable.ic_check_white_24dp, DrawableRes.ic_check_white_24dp);
        assertEquals(R.drawable.toast_frame, DrawableRes.toast_frame);
        assertEquals(R.id.toast_text, IdRes.toast_text);
        check(CustomToast.successToast(context, "That's Correct!"), "That's Correct!", R.color.successColor, R.drawable.ic_check_white_24dp);
        check(CustomToast.errorToast(context, "Oops!"), "Oops!", R.color.errorColor, R.drawable.ic_clear_white_24dp);
        // The four-argument form passes LENGTH_LONG and false. The icon must then be GONE, taking
        // no space, and the duration must be kept on the toast.
        Toast plain = CustomToast.errorToast(context, "No icon", Toast.LENGTH_LONG, false);
        assertEquals(View.GONE, plain.getView().findViewById(IdRes.toast_icon).getVisibility());
        assertEquals(Toast.LENGTH_LONG, plain.getDuration());
    }
}
