/*
 * Robolectric tests of DashboardActivity's navigation. The two game cards start their settings
 * screens. The rate menu item opens a store view intent, and the feedback item opens a chooser
 * around a mailto send intent. Feedback with no matching app shows a toast instead, and back asks
 * through a dialog before the activity finishes.
 */
package com.ixtebex.mathgames;

import static com.ixtebex.mathgames.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.ixtebex.mathgames.games.basicmaths.BasicMathsGameSettingsActivity;
import com.ixtebex.mathgames.games.matchthefollowing.MatchTheFollowingGameSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void cardsAndMenuOpenTheirScreens() {
        // setup drives the activity through create, start and resume, so views and menu exist
        // before the clicks.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.cardView_basic_maths).performClick();
        // getNextStartedActivity removes the intent it returns, so each check takes exactly the
        // start caused by the click before it.
        assertEquals(BasicMathsGameSettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        dashboard.findViewById(R.id.cardView_match_the_following).performClick();
        assertEquals(MatchTheFollowingGameSettingsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        shadowOf(dashboard).clickMenuItem(R.id.menu_item_rate_us);
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixtebex.mathgames"), store.getData());

        shadowOf(dashboard).clickMenuItem(R.id.menu_item_feedback);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent under EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("Reg ::: Brain Time Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithoutAnEmailAppShowsAToast() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // checkActivities(true) makes a start fail when no activity can handle the intent; the
        // toast is what the dashboard shows for that failure.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        shadowOf(dashboard).clickMenuItem(R.id.menu_item_feedback);
        assertEquals("No supported applications installed on the device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeQuitting() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        // Back builds a new dialog, so the latest one is fetched again before its positive button
        // finishes the activity.
        dashboard.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dashboard.isFinishing());
    }
}
