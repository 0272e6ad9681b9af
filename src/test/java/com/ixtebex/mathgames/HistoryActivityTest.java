/*
 * Robolectric tests of HistoryActivity and HistoryDao. Rows go into the local table through the
 * DAO from DatabaseHelper, and the last fetch time is planted in default shared preferences under
 * history_update_key. Each test opens the activity and reads RecyclerView rows after scrolling.
 * The cases are list order and per-game headers, replacement of an empty or day-old table by the
 * signed-in user's remote history, the local table listed as is when the remote read is cancelled,
 * and the DAO's counts and max game id. setUp resets the remote side before each test.
 */
package com.ixtebex.mathgames;

import static com.ixtebex.mathgames.TestSupport.app;
import static com.ixtebex.mathgames.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseError;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.HistoryDao;
import com.ixtebex.mathgames.model.HistoryEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private HistoryDao dao;

    @Before
    public void setUp() {
        TestSupport.resetRemote();
        dao = DatabaseHelper.fromContext(app()).getHistoryDao();
    }

    /**
     * Epoch milliseconds of noon on the given day, as text, the form dateAdded holds. clear drops
     * the current time's fields so the value is exact; month is Calendar's zero-based month.
     */
    private static String millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return String.valueOf(calendar.getTimeInMillis());
    }

    private static void fetchedAgo(long ms) {
        // Stamps the fetch time ms milliseconds in the past. A minute keeps the local rows; one
        // day plus 1 ms has them replaced.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("history_update_key", String.valueOf(System.currentTimeMillis() - ms)).apply();
    }

    private static HistoryActivity open() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        return history;
    }

    private static View row(HistoryActivity history, int position) {
        // Scrolling first makes the RecyclerView bind the row, so findViewHolderForAdapterPosition
        // finds a holder even for positions off screen.
        history.historyList.scrollToPosition(position);
        idle();
        return history.historyList.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStoredAnswersNewestFirstWithAHeaderPerGame() {
        // One basic maths row, then two rows of a later match-the-following game on the same day
        // with game id 2 and type 2.
        dao.addEntry(new HistoryEntry("2 + 3", "5", 2, 1, 10, 0, 1, 1, "5", 1, millis(2026, Calendar.DECEMBER, 16)));
        dao.addEntry(new HistoryEntry("6 / 4", "1.50", 3, 4, 10, 1, 2, 2, "", 0, millis(2026, Calendar.DECEMBER, 22)));
        dao.addEntry(new HistoryEntry("9 - 1", "8", 3, 4, 10, 1, 2, 2, "7", 0, millis(2026, Calendar.DECEMBER, 22)));
        // Fetched a minute ago, so the local rows are listed, not replaced.
        fetchedAgo(60000);
        HistoryActivity history = open();

        // Rows with equal dates come back last added first: 9 - 1 precedes 6 / 4.
        assertEquals(3, history.historyList.getAdapter().getItemCount());
        View newest = row(history, 0);
        // The first row of a game shows the header with date, game name, timer and question count.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_header).getVisibility());
        assertEquals("22nd December 2026", text(newest, R.id.textView_date));
        assertEquals("Game: Match The Following", text(newest, R.id.textView_game));
        assertEquals("Timer: ON", text(newest, R.id.textView_timer));
        assertEquals("Questions: 10", text(newest, R.id.textView_questions_count));
        assertEquals("9 - 1 = 8", text(newest, R.id.textView_expression));
        assertEquals("Your Answer: 7", text(newest, R.id.textView_status));
        // Difficulty 3 reads Medium.
        assertEquals("Difficulty: Medium", text(newest, R.id.textView_difficulty));
        assertEquals("Level 4", text(newest, R.id.textView_level));

        View sameGame = row(history, 1);
        // Same game as the row above, so the header is GONE.
        assertEquals(View.GONE, sameGame.findViewById(R.id.ll_header).getVisibility());
        // An empty answerEntered reads Not Answered.
        assertEquals("Not Answered", text(sameGame, R.id.textView_status));

        View oldest = row(history, 2);
        assertEquals(View.VISIBLE, oldest.findViewById(R.id.ll_header).getVisibility());
        assertEquals("16th December 2026", text(oldest, R.id.textView_date));
        assertEquals("Game: Basic Mathematics", text(oldest, R.id.textView_game));
        // isTimed 0 reads OFF, 1 reads ON.
        assertEquals("Timer: OFF", text(oldest, R.id.textView_timer));

        // The home (up) item finishes the screen.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyOrStaleTableIsReplacedByTheSignedInUsersRemoteHistory() {
        // No fetch time is stored in this test and the table is empty, so opening the screen reads
        // this user's remote history.
        String uid = TestSupport.signIn("token-history");
        Map<String, Object> entry = new HashMap<>();
        entry.put("question", "4 x 5");
        entry.put("answer", "20");
        entry.put("difficulty", 1);
        entry.put("level", 2);
        entry.put("questions_count", 20);
        entry.put("is_timed", 0);
        entry.put("game_id", 7);
        entry.put("game_type", 1);
        entry.put("answer_entered", "20");
        entry.put("is_correct", 1);
        entry.put("date_added", millis(2026, Calendar.DECEMBER, 1));
        // The snake_case keys of the remote entry match the HistoryEntry fields one to one.
        app().getSecondaryDatabase().child("history").child(uid).push().setValue(entry);

        HistoryActivity history = open();
        assertEquals(1, history.historyList.getAdapter().getItemCount());
        assertEquals("4 x 5 = 20", text(row(history, 0), R.id.textView_expression));
        assertEquals("1st December 2026", text(row(history, 0), R.id.textView_date));
        // The remote row is now in the local table, and its game id 7 is the maximum.
        assertEquals(1, dao.getAll().size());
        assertEquals(7, dao.getMaxGameId());
        long fetched = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(app()).getString("history_update_key", "0"));
        // The fetch time was stamped within the last minute.
        assertTrue(System.currentTimeMillis() - fetched < 60000);

        // Over a day old: the local rows give way to the remote ones again.
        dao.addEntry(new HistoryEntry("1 + 1", "2", 1, 1, 10, 0, 8, 1, "2", 1, millis(2026, Calendar.DECEMBER, 2)));
        // 86400001 ms is one day plus 1 ms, so the local 1 + 1 row is dropped and the table ends
        // with the one remote row, not two.
        fetchedAgo(86400001L);
        history = open();
        assertEquals(1, history.historyList.getAdapter().getItemCount());
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void failedFetchListsTheTableAsItIs() {
        dao.addEntry(new HistoryEntry("1 + 1", "2", 1, 1, 10, 0, 8, 1, "2", 1, millis(2026, Calendar.DECEMBER, 2)));
        HistoryActivity history = open();
        // With no fetch time stored, the list stays empty until the remote read ends, although the
        // table has a row.
        assertEquals(0, history.historyList.getAdapter().getItemCount());
        // The cancel path is called directly with a built error, and it lists the table unchanged.
        new HistoryDataListener(history).onCancelled(DatabaseError.fromException(new Exception("offline")));
        idle();
        assertEquals(1, history.historyList.getAdapter().getItemCount());
        assertEquals("1 + 1 = 2", text(row(history, 0), R.id.textView_expression));
    }

    @Test
    public void historyDaoCountsAndMaxGameId() {
        assertTrue(dao.isEmpty());
        // An empty table gives 0, not a failure.
        assertEquals(0, dao.getMaxGameId());
        // Game 3 type 1 gets one right, one wrong and one unanswered answer; wrong and unanswered
        // both count as incorrect, giving 2.
        dao.addEntry(new HistoryEntry("a", "1", 1, 1, 10, 0, 3, 1, "1", 1, "0"));
        dao.addEntry(new HistoryEntry("b", "2", 1, 1, 10, 0, 3, 1, "5", 0, "0"));
        dao.addEntry(new HistoryEntry("c", "3", 1, 1, 10, 0, 3, 1, "", 0, "0"));
        // Counts are per pair of game id and game type, so game 3 type 2 is counted apart.
        dao.addEntry(new HistoryEntry("d", "4", 1, 1, 10, 0, 3, 2, "4", 1, "0"));
        dao.addEntry(new HistoryEntry("e", "5", 1, 1, 10, 0, 9, 2, "5", 1, "0"));
        assertEquals(9, dao.getMaxGameId());
        assertEquals(1, dao.countCorrect(3, 1));
        assertEquals(2, dao.countIncorrect(3, 1));
        assertEquals(1, dao.countCorrect(3, 2));
        assertEquals(0, dao.countIncorrect(9, 2));
        // All dateAdded values are "0" here, and the last added row, e, comes first.
        assertEquals("e", dao.getAll().get(0).question);
        dao.clearHistory();
        assertTrue(dao.isEmpty());
    }
}
