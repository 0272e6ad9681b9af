/*
 * Robolectric test of DefaultScrollerViewProvider in both orientations. Setting the provider on a
 * FastScroller builds the bubble and handle as the scroller's first two children. The test checks
 * the handle's size and inset padding against the dimension resources, then the bubble offset
 * after a manual layout. It also checks that the bubble behaviour shows the bubble when the handle
 * is grabbed.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultScrollerViewProviderTest {

    @Test
    public void makesBubbleAndHandleSizedForTheOrientation() {
        // Expected sizes come from the same dimension resources the provider reads.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int inset = res.getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int clickable = res.getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
        int height = res.getDimensionPixelSize(R.dimen.fastscroll__handle_height);
        for (boolean vertical : new boolean[]{true, false}) {
            FastScroller scroller = new FastScroller(RuntimeEnvironment.getApplication(), vertical);
            DefaultScrollerViewProvider provider = new DefaultScrollerViewProvider();
            scroller.setViewProvider(provider);

            TextView bubble = provider.provideBubbleTextView();
            // Child 0 is the bubble and child 1 the handle after setViewProvider.
            assertSame(scroller.getChildAt(0), bubble);
            View handle = scroller.getChildAt(1);
            assertEquals(vertical ? clickable : height, handle.getLayoutParams().width);
            assertEquals(vertical ? height : clickable, handle.getLayoutParams().height);
            // The InsetDrawable reports its inset as padding: left and right when vertical, top
            // and bottom when horizontal.
            Rect padding = new Rect();
            ((InsetDrawable) handle.getBackground()).getPadding(padding);
            assertEquals(vertical ? new Rect(inset, 0, inset, 0) : new Rect(0, inset, 0, inset), padding);

            // getBubbleOffset reads getWidth and getHeight, which stay 0 until layout, so fixed
            // sizes are set: bubble 60x50, handle 30x20.
            bubble.layout(0, 0, 60, 50);
            handle.layout(0, 0, 30, 20);
            // Vertical: 20 / 2 - 50 = -40; horizontal: 30 / 2 - 60 = -45.
            assertEquals(vertical ? 10 - 50 : 15 - 60, provider.getBubbleOffset());

            ViewBehaviour behaviour = provider.provideBubbleBehaviour();
            assertTrue(behaviour instanceof DefaultBubbleBehaviour);
            // Starting hidden lets the VISIBLE check prove onHandleGrabbed showed the bubble.
            bubble.setVisibility(View.INVISIBLE);
            behaviour.onHandleGrabbed();
            assertEquals(View.VISIBLE, bubble.getVisibility());
        }
    }
}
