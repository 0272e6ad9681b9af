/*
 * Robolectric tests of SplashActivity, the launcher screen. Each test resets the remote side, then
 * plants admin config, extras, preferences or sign-in state before launching through setup. The
 * cases are the one shared DatabaseHelper, the update dialog, the rules behind updateRequired and
 * loggedOut, and replacing local quotes when extras change. They also cover going on after a
 * failed config read, Google sign-in through the picker result, and stopping on back. The last
 * case checks that SplashHandlerCallback starts the dashboard only after both of its messages
 * arrive, in either order.
 */
package com.ixtebex.mathgames;

import static com.ixtebex.mathgames.TestSupport.app;
import static com.ixtebex.mathgames.TestSupport.idle;
import static com.ixtebex.mathgames.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.model.Quote;

import io.fabric.sdk.android.Fabric;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestSupport.resetRemote();
        // The same default preferences the activity reads, used to plant and check keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(app());
    }

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Writes app/admin; a null logout leaves the key out, so the activity sees it missing.
     */
    private void setAdmin(Object version, Object logout) {
        Map<String, Object> admin = new HashMap<>();
        admin.put("version", version);
        if (logout != null) {
            admin.put("logout", logout);
        }
        app().getPrimaryDatabase().child("app").child("admin").setValue(admin);
    }

    /**
     * A null author leaves the author key out of the map.
     */
    private static Map<String, Object> quote(String author, String message) {
        Map<String, Object> quote = new HashMap<>();
        if (author != null) {
            quote.put("author", author);
        }
        quote.put("message", message);
        return quote;
    }

    @Test
    public void startOpensTheDatabaseOnceAndLendsItToEveryScreen() {
        // The helper is fetched before any activity runs and compared by identity after launch.
        DatabaseHelper helper = DatabaseHelper.fromContext(app());
        assertNotNull(helper.getQuoteDao());
        assertTrue(helper.getWritableDatabase().isOpen());
        // The last Fabric kit started is Crashlytics.
        assertTrue(Fabric.startedKits.get(Fabric.startedKits.size() - 1) instanceof com.crashlytics.android.Crashlytics);

        // The launcher activity, as the manifest names it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), app().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        SplashActivity splash = launch();
        assertEquals("braintimedb", helper.getDatabaseName());
        // An activity has no such service of its own and falls back to the application's.
        assertTrue(DatabaseHelper.fromContext(splash) == helper);
        // No user is signed in here, and the sign-in footer is shown.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_google_footer).getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseUpdateOpensTheStoreAndSignsOut() {
        TestSupport.signIn("token-1");
        // Version 3 is above the installed 2, and logout "true" has already signed the user out
        // before any button is pressed.
        setAdmin(3, "true");
        SplashActivity splash = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The positive button opens the store page and finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixtebex.mathgames"), store.getData());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adminConfigRules() {
        // The installed version is 2: only a higher one asks for the update.
        setAdmin(2, "true");
        assertFalse(launch().updateRequired);
        // A version given as the string "5" counts like a number; with no logout key, loggedOut
        // stays false.
        setAdmin("5", null);
        SplashActivity splash = launch();
        assertTrue(splash.updateRequired);
        assertFalse(splash.loggedOut);
        // appVersion keeps the config's value as text.
        assertEquals("5", splash.appVersion);

        // Anything but "false", in any case, forces the logout.
        setAdmin(5, "FALSE");
        assertFalse(launch().loggedOut);
        setAdmin(5, "yes");
        assertTrue(launch().loggedOut);

        // A stored "true" for this very version turns it back off; another version's does not.
        preferences.edit().putString("logged_out_app_version_4", "true").apply();
        // The stored key names version 4, not the config's 5, so logout stays on.
        assertTrue(launch().loggedOut);
        preferences.edit().putString("logged_out_app_version_5", "true").apply();
        TestSupport.signIn("token-2");
        // With version 5's key stored, logout is off and the signed-in user stays signed in.
        assertFalse(launch().loggedOut);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void changedExtrasReplaceTheLocalQuotes() {
        DatabaseHelper.fromContext(app()).getQuoteDao().addQuote(new Quote("Old", "Stale"));
        // Stored changed_at 100 differs from the remote 200, so the old quote is dropped and both
        // remote quotes are stored.
        preferences.edit().putString("extras_changed_at_key", "100").apply();
        Map<String, Object> extras = new HashMap<>();
        extras.put("changed_at", "200");
        Map<String, Object> quotes = new HashMap<>();
        quotes.put("q1", quote("Euclid", "There is no royal road to geometry."));
        quotes.put("q2", quote(null, "Numbers rule the universe."));
        extras.put("quotes", quotes);
        app().getPrimaryDatabase().child("app").child("extras").setValue(extras);

        launch();

        List<Quote> stored = DatabaseHelper.fromContext(app()).getQuoteDao().getAll();
        assertEquals(2, stored.size());
        HashSet<String> texts = new HashSet<>();
        for (Quote quote : stored) {
            texts.add(quote.author + "|" + quote.message);
        }
        // The quote with no author is stored with an empty author, which gives "|Numbers..." here
        // rather than "null|...".
        assertEquals(new HashSet<>(Arrays.asList("Euclid|There is no royal road to geometry.", "|Numbers rule the universe.")), texts);

        // The same changed_at, in another case, leaves the table alone.
        preferences.edit().putString("extras_changed_at_key", "200").apply();
        // The table is emptied by hand, so any refetch would show; it staying at 0 proves nothing
        // was loaded.
        DatabaseHelper.fromContext(app()).getQuoteDao().clearQuotes();
        launch();
        assertEquals(0, DatabaseHelper.fromContext(app()).getQuoteDao().getAll().size());
    }

    @Test
    public void failedConfigReadGoesOnToTheSignInCheck() {
        SplashActivity splash = launch();
        // Hiding the footer first lets its VISIBLE state prove that onCancelled went on to the
        // sign-in check.
        splash.googleFooter.setVisibility(View.GONE);
        new AdminConfigListener(splash).onCancelled(DatabaseError.fromException(new Exception("denied")));
        idle();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_google_footer).getVisibility());
    }

    @Test
    public void googleSignInOpensTheDashboardOnceTheTimerAndHistoryCheckAreDone() throws Exception {
        // open_count starts at 4 and must read 5 once the dashboard opens.
        preferences.edit().putInt("open_count", 4).apply();
        final SplashActivity splash = launch();
        View footer = splash.findViewById(R.id.ll_google_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());

        footer.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(splash).getNextStartedActivityForResult();
        // The picker is started for a result with request code 2.
        assertEquals(2, picker.requestCode);

        // A cancelled picker leaves the footer for another try.
        shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED));
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, footer.getVisibility());

        // The account's id token is the one handed to Firebase; signing in with the same token
        // through TestSupport gives the same uid below.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1234", "id-token-of-ada", "ada@example.com", "Ada",
                "Ada", "Lovelace", null, 4102444800L, "ada", new HashSet<Scope>());
        Intent data = new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account);
        shadowOf(splash).receiveResult(picker.intent, Activity.RESULT_OK, data);
        idle();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        String expectedUid = TestSupport.signIn("id-token-of-ada");
        assertEquals(expectedUid, FirebaseAuth.getInstance().getUid());
        // Signing in marks the data as ready.
        assertTrue(splash.dataReady);

        // Polls until the splash finishes, since the dashboard start also waits on the splash
        // timer.
        waitFor(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, preferences.getInt("open_count", 0));
    }

    @Test
    public void backStopsTheTimer() throws Exception {
        TestSupport.signIn("token-3");
        final SplashActivity splash = launch();
        assertTrue(splash.dataReady);
        splash.onBackPressed();
        // Waits 4 seconds in real time before checking that timerDone stayed false and no screen
        // started.
        Thread.sleep(4000);
        idle();
        assertFalse(splash.timerDone);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void dashboardWaitsForBothTheTimerAndTheHistoryCheckInEitherOrder() {
        // Message what values 3 and 4 are sent in both orders; neither one alone starts the
        // dashboard.
        for (int[] order : new int[][]{{3, 4}, {4, 3}}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            SplashHandlerCallback callback = new SplashHandlerCallback(splash);
            callback.handleMessage(Message.obtain(null, order[0]));
            assertNull(shadowOf(splash).getNextStartedActivity());
            callback.handleMessage(Message.obtain(null, order[1]));
            assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // open_count goes from 0 to 2, one per dashboard start, so a single message adds nothing.
        assertEquals(2, preferences.getInt("open_count", 0));
    }
}
