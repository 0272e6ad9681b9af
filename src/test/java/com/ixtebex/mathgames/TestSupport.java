package com.ixtebex.mathgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the tests share: the main looper, the remote stand-ins and the signed-in user. */
public final class TestSupport {

    private TestSupport() {
    }

    public static MathGamesApp app() {
        return (MathGamesApp) RuntimeEnvironment.getApplication();
    }

    /** Signed out, both remote databases empty. */
    public static void resetRemote() {
        FirebaseAuth.getInstance().signOut();
        app().getPrimaryDatabase().setValue(null);
        app().getSecondaryDatabase().setValue(null);
    }

    public static String signIn(String idToken) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        return FirebaseAuth.getInstance().getUid();
    }

    /** Stores a game's settings as its settings screen does. */
    public static void saveSettings(int gameType, String operations, String timer, int questions, int difficulty, int level) throws Exception {
        JSONObject settings = new JSONObject().put("operations", operations).put("timer", timer)
                .put("questions", String.valueOf(questions)).put("difficulty", String.valueOf(difficulty)).put("level", String.valueOf(level));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(gameType + "_game_settings", settings.toString()).apply();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds, in real time (for the splash's thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The centre of a view in its window, where a finger would touch it. */
    public static float[] centreOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A tap at a point of the activity's window, dispatched as a touch screen delivers it. */
    public static void tap(Activity activity, float[] at) {
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
    }

    public static DataSnapshot read(DatabaseReference reference) {
        final DataSnapshot[] result = new DataSnapshot[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }

    public static int count(Iterable<?> items) {
        int n = 0;
        for (Object ignored : items) {
            n++;
        }
        return n;
    }
}
