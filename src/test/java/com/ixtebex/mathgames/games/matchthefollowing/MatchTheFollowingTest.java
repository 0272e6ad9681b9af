/*
 * Drives the match-the-following screens of game type 2 under Robolectric, reading the activities'
 * package-visible fields directly. The settings screen saves JSON under "2_game_settings", and the
 * loading screen stores the chosen count plus five distinct questions. The game then shows
 * question cards in questionsRecycler, answer tiles in answersRecycler and numbered circles in
 * questionCounterRecycler. Tapping a tile answers the card in view. Done, or the end of the timer,
 * scores every card, writes ten history entries locally and remotely and shows the result panel.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import static com.ixtebex.mathgames.TestSupport.app;
import static com.ixtebex.mathgames.TestSupport.count;
import static com.ixtebex.mathgames.TestSupport.idle;
import static com.ixtebex.mathgames.TestSupport.idleFor;
import static com.ixtebex.mathgames.TestSupport.saveSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtebex.mathgames.HistoryActivity;
import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.TestSupport;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.QuestionDao;
import com.ixtebex.mathgames.games.matchthefollowing.adapters.GridAutoFitLayoutManager;
import com.ixtebex.mathgames.model.HistoryEntry;
import com.ixtebex.mathgames.model.QuestionEntry;
import com.ixtebex.mathgames.model.Quote;
import com.ixtebex.mathgames.util.ExpressionSolver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchTheFollowingTest {

    /**
     * Signed out and both remote databases emptied, so remote history counts start from zero.
     */
    @Before
    public void setUp() {
        TestSupport.resetRemote();
    }

    /**
     * game_type 2 selects this game. setup() leaves the generated questions already stored.
     */
    private static MatchTheFollowingLoadingActivity load() {
        return Robolectric.buildActivity(MatchTheFollowingLoadingActivity.class,
                new Intent(app(), MatchTheFollowingLoadingActivity.class).putExtra("game_type", 2)).setup().get();
    }

    /**
     * As for basic maths: Play finishes the loading screen, its started intent builds the game,
     * and 8 s of looper time end the countdown.
     */
    private static MatchTheFollowingGameActivity play() {
        MatchTheFollowingLoadingActivity loading = load();
        loading.playButton.performClick();
        assertTrue(loading.isFinishing());
        MatchTheFollowingGameActivity game = Robolectric.buildActivity(MatchTheFollowingGameActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, game.countDownLayout.getVisibility());
        idleFor(8);
        assertEquals(View.VISIBLE, game.contentLayout.getVisibility());
        return game;
    }

    /**
     * RecyclerView binds only rows it has laid out. Scrolling and idling first make the row exist,
     * because findViewHolderForAdapterPosition returns null for an unbound row and .itemView would
     * then throw.
     */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The position of a tile, other than the one given, showing the text or not showing it. */
    private static int tile(MatchTheFollowingGameActivity game, String answer, boolean showing, int except) {
        for (int i = 0; i < game.answersRecycler.getAdapter().getItemCount(); i++) {
            if (i != except && text(item(game.answersRecycler, i), R.id.textView).equals(answer) == showing) {
                return i;
            }
        }
        throw new AssertionError("no tile for " + answer);
    }

    @Test
    public void settingsScreenChecksSavesAndRestores() throws Exception {
        MatchTheFollowingGameSettingsActivity settings = Robolectric.buildActivity(MatchTheFollowingGameSettingsActivity.class).setup().get();
        // Checking Multiplication and then All unchecks Multiplication; Done is still refused
        // without a question count.
        settings.multiplicationCheckBox.performClick();
        settings.allCheckBox.performClick();
        assertFalse(settings.multiplicationCheckBox.isChecked());
        shadowOf(settings).clickMenuItem(R.id.menu_item_done);
        assertEquals("Please select number of questions", ShadowToast.getTextOfLatestToast());

        // The timer switch enables the time radios.
        settings.timerSwitch.performClick();
        assertTrue(settings.threeMinRadio.isEnabled());
        settings.threeMinRadio.performClick();
        settings.thirtyQuestionsRadio.performClick();
        // Level progress 30 reads "Level 2", and difficulty progress 80 reads "Hard".
        settings.levelCroller.setProgress(30);
        assertEquals("Level 2", settings.levelValueText.getText().toString());
        assertEquals(settings.getString(R.string.level_desc_2), settings.levelDescText.getText().toString());
        settings.difficultyCroller.setProgress(80);
        assertEquals("Hard", settings.difficultyValueText.getText().toString());
        shadowOf(settings).clickMenuItem(R.id.menu_item_done);

        Intent loading = shadowOf(settings).getNextStartedActivity();
        assertEquals(MatchTheFollowingLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(2, loading.getIntExtra("game_type", 0));
        // With All checked, operations are saved as "All", not as a list.
        JSONObject saved = new JSONObject(PreferenceManager.getDefaultSharedPreferences(app()).getString("2_game_settings", ""));
        assertEquals("All", saved.getString("operations"));
        assertEquals("3 min", saved.getString("timer"));
        assertEquals("30", saved.getString("questions"));

        // A reopened screen restores every choice. Unchecking All then leaves no operation, so
        // Done is refused.
        MatchTheFollowingGameSettingsActivity reopened = Robolectric.buildActivity(MatchTheFollowingGameSettingsActivity.class).setup().get();
        assertTrue(reopened.allCheckBox.isChecked());
        assertTrue(reopened.timerSwitch.isChecked() && reopened.threeMinRadio.isChecked());
        assertTrue(reopened.thirtyQuestionsRadio.isChecked());
        assertEquals(80, reopened.difficultyCroller.getProgress());
        assertEquals("Hard", reopened.difficultyValueText.getText().toString());
        reopened.allCheckBox.performClick();
        shadowOf(reopened).clickMenuItem(R.id.menu_item_done);
        assertEquals("Please select at-least one operation", ShadowToast.getTextOfLatestToast());

        // The history menu item opens HistoryActivity, and home finishes the screen.
        shadowOf(reopened).clickMenuItem(R.id.menu_history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        shadowOf(reopened).clickMenuItem(android.R.id.home);
        assertTrue(reopened.isFinishing());
    }

    @Test
    public void loadingStoresCountPlusFiveDistinctSolvedQuestions() throws Exception {
        DatabaseHelper.fromContext(app()).getQuoteDao().addQuote(new Quote("Hardy", "Beauty is the first test."));
        // Subtraction and division, no timer, 10 questions, difficulty progress 30, level progress
        // 60.
        saveSettings(2, "Subtraction,Division", "", 10, 30, 60);
        MatchTheFollowingLoadingActivity loading = load();
        assertEquals("Beauty is the first test.", loading.quoteText.getText().toString());
        assertEquals("Hardy", loading.authorText.getText().toString());
        assertEquals(View.VISIBLE, loading.playButton.getVisibility());

        List<QuestionEntry> questions = DatabaseHelper.fromContext(app()).getQuestionDao().getAll();
        // Ten questions plus five more give 15. The set of texts must also hold 15 entries, so no
        // question text repeats.
        assertEquals(15, questions.size());
        HashSet<String> texts = new HashSet<>();
        for (QuestionEntry question : questions) {
            texts.add(question.question);
            ArrayList<String> tokens = new ArrayList<>(Arrays.asList(question.question.split(" ")));
            assertEquals(7, tokens.size()); // level 3: four numbers
            for (int i = 0; i < tokens.size(); i += 2) {
                assertTrue(tokens.get(i).length() <= 2); // difficulty 2: up to two digits
            }
            ExpressionSolver.solveAll(tokens);
            // Answers must be within 0.006 of the solved value, which allows rounding to two
            // decimals.
            assertEquals(question.question, Double.parseDouble(tokens.get(0)), Double.parseDouble(question.answer), 0.006);
            assertEquals(2, question.gameType);
        }
        assertEquals(15, texts.size());
    }

    @Test
    public void tilesAnswerTheCardInViewAndDoneScoresEveryQuestion() throws Exception {
        String uid = TestSupport.signIn("token-match");
        saveSettings(2, "Addition", "", 10, 0, 0);
        MatchTheFollowingGameActivity game = play();
        // Stored order matches card order: stored.get(0) is card 0.
        List<QuestionEntry> stored = DatabaseHelper.fromContext(app()).getQuestionDao().getAll();
        assertEquals(10, game.questionsRecycler.getAdapter().getItemCount());
        assertEquals(10, game.questionCounterRecycler.getAdapter().getItemCount());
        // The 15 tiles match the 15 stored questions; cards and counters follow the ten chosen.
        assertEquals(15, game.answersRecycler.getAdapter().getItemCount());

        View card = item(game.questionsRecycler, 0);
        assertEquals("Question: 1", text(card, R.id.textView_position));
        assertEquals(stored.get(0).question, text(card, R.id.textView));
        assertEquals(View.GONE, card.findViewById(R.id.imageView_previous).getVisibility());
        assertEquals("1", text(item(game.questionCounterRecycler, 0), R.id.textView_counter));

        // Tapping the tile with card 0's answer fills "Your Answer", turns that tile yellow and
        // gives counter 1 the yellow circle.
        int right = tile(game, stored.get(0).answer, true, -1);
        item(game.answersRecycler, right).performClick();
        card = item(game.questionsRecycler, 0);
        assertEquals("Your Answer: " + stored.get(0).answer, text(card, R.id.textView_answer));
        assertEquals(ContextCompat.getColor(game, R.color.brain_time_yellow),
                ((CardView) item(game.answersRecycler, right)).getCardBackgroundColor().getDefaultColor());
        assertEquals(R.drawable.drawable_medium_circle_yellow, shadowOf((BitmapDrawable)
                item(game.questionCounterRecycler, 0).findViewById(R.id.textView_counter).getBackground()).getCreatedFromResId());

        // A card takes one tile: another tap changes nothing; Clear frees it.
        int other = tile(game, stored.get(0).answer, false, right);
        item(game.answersRecycler, other).performClick();
        assertEquals(ContextCompat.getColor(game, android.R.color.white),
                ((CardView) item(game.answersRecycler, other)).getCardBackgroundColor().getDefaultColor());
        // Clear hides the answer row, and the same tile is then taken again for card 0.
        card.findViewById(R.id.textView_clear).performClick();
        assertEquals(View.GONE, item(game.questionsRecycler, 0).findViewById(R.id.rl_answer).getVisibility());
        item(game.answersRecycler, right).performClick();

        // The next arrow moves selectedQuestion to 1. idle lets the scroll settle before the tile
        // is read.
        item(game.questionsRecycler, 0).findViewById(R.id.imageView_next).performClick();
        idle();
        assertEquals(1, game.selectedQuestion);
        // Card 1 takes a tile that does not show its answer, so it is answered wrongly.
        item(game.answersRecycler, tile(game, stored.get(1).answer, false, right)).performClick();
        assertEquals(View.VISIBLE, item(game.questionsRecycler, 1).findViewById(R.id.rl_answer).getVisibility());
        // Tapping counter 4 jumps to card 4, and its previous arrow goes back to card 3.
        item(game.questionCounterRecycler, 4).performClick();
        idle();
        assertEquals(4, game.selectedQuestion);
        item(game.questionsRecycler, 4).findViewById(R.id.imageView_previous).performClick();
        idle();
        assertEquals(3, game.selectedQuestion);

        // Done with unanswered cards asks first. The negative button keeps the round running with
        // no result shown; positive scores it.
        game.doneImage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.GONE, game.nextStepLayout.getVisibility());
        game.doneImage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        // One right (card 0), plus one wrong tile (card 1) and eight unanswered cards, gives
        // Wrong: 9.
        assertEquals("Game Result: \nCorrect: 1\nWrong: 9", text(game.nextStepLayout, R.id.textView_main_description));
        List<HistoryEntry> history = DatabaseHelper.fromContext(app()).getHistoryDao().getAll();
        assertEquals(10, history.size());
        int unanswered = 0;
        for (HistoryEntry entry : history) {
            assertEquals(2, entry.gameType);
            assertEquals(10, entry.questionsCount);
            // Unanswered cards are stored with an empty answerEntered and isCorrect 0.
            if (entry.answerEntered.isEmpty()) {
                unanswered++;
                assertEquals(0, entry.isCorrect);
            }
        }
        assertEquals(8, unanswered);
        // All ten entries are also pushed under history/<uid>.
        assertEquals(10, count(TestSupport.read(app().getSecondaryDatabase().child("history").child(uid)).getChildren()));

        // The neutral button opens history and finishes the game.
        game.findViewById(R.id.button_neutral).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /**
     * Gives card i the tile at position i, whatever it shows, so the score varies but every card
     * holds one tile. No next press follows the tenth card.
     */
    private static void answerAll(MatchTheFollowingGameActivity game) {
        for (int i = 0; i < 10; i++) {
            item(game.answersRecycler, i).performClick();
            if (i < 9) {
                item(game.questionsRecycler, i).findViewById(R.id.imageView_next).performClick();
            }
        }
    }

    @Test
    public void allAnsweredScoresOnceAndCloseEndsTheGame() throws Exception {
        saveSettings(2, "Multiplication", "", 10, 0, 0);
        MatchTheFollowingGameActivity game = play();
        answerAll(game);
        // The reset clears earlier dialogs, so the null check proves Done asked nothing when every
        // card was answered.
        ShadowDialog.reset();
        float[] done = TestSupport.centreOf(game.doneImage);
        TestSupport.tap(game, done);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
        // The second tap at the same point lands on the result panel and stores nothing more. The
        // positive button then finishes the game.
        TestSupport.tap(game, done);
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
        assertFalse(game.isFinishing());
        game.findViewById(R.id.button_positive).performClick();
        assertTrue(game.isFinishing());
    }

    /**
     * The round is scored before the 3 min timer. 181 s later the result text is unchanged and no
     * extra history is stored.
     */
    @Test
    public void aTimedRoundScoredEarlyStaysScored() throws Exception {
        saveSettings(2, "Addition", "3 min", 10, 0, 0);
        MatchTheFollowingGameActivity game = play();
        answerAll(game);
        game.doneImage.performClick();
        idleFor(181);
        assertTrue(text(game.nextStepLayout, R.id.textView_main_description).startsWith("Game Result: \nCorrect: "));
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
    }

    /**
     * Timer expiry scores all ten cards itself, with isTimed 1, and shows the time-up text.
     */
    @Test
    public void timerEndScoresAndShowsTimeUp() throws Exception {
        saveSettings(2, "Addition", "1 min", 10, 0, 0);
        MatchTheFollowingGameActivity game = play();
        assertTrue(game.isTimed);
        idleFor(61);
        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        assertEquals(game.getString(R.string.time_up_desc), text(game.nextStepLayout, R.id.textView_main_description));
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
        assertEquals(1, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().get(0).isTimed);
    }

    /**
     * Only three questions are stored, e.g. "2 + 1" with answer "3", and the game is built
     * directly without loading. Counters follow the three stored questions, not the setting of 10.
     */
    @Test
    public void fewerStoredQuestionsThanTheCountGetOneCounterEach() throws Exception {
        saveSettings(2, "Addition", "", 10, 0, 0);
        QuestionDao questions = DatabaseHelper.fromContext(app()).getQuestionDao();
        questions.clearQuestions();
        for (int i = 1; i <= 3; i++) {
            questions.addQuestion(new QuestionEntry(i + " + 1", String.valueOf(i + 1), 1, 1, 1, 2));
        }
        MatchTheFollowingGameActivity game = Robolectric.buildActivity(MatchTheFollowingGameActivity.class,
                new Intent(app(), MatchTheFollowingGameActivity.class).putExtra("game_type", 2)).setup().get();
        idleFor(8);
        assertEquals(3, game.questionCounterRecycler.getAdapter().getItemCount());
        assertEquals("3", text(item(game.questionCounterRecycler, 2), R.id.textView_counter));
    }

    /**
     * Quitting 2 s into the countdown and destroying the activity leaves the 1 min timer unable to
     * store anything, even after 70 s.
     */
    @Test
    public void quittingDuringTheCountdownStoresNothing() throws Exception {
        saveSettings(2, "Addition", "1 min", 10, 0, 0);
        MatchTheFollowingLoadingActivity loading = load();
        loading.playButton.performClick();
        ActivityController<MatchTheFollowingGameActivity> game = Robolectric.buildActivity(MatchTheFollowingGameActivity.class,
                shadowOf(loading).getNextStartedActivity()).setup();
        idleFor(2);
        game.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        game.pause().stop().destroy();
        idleFor(70);
        assertTrue(DatabaseHelper.fromContext(app()).getHistoryDao().isEmpty());
    }

    /**
     * With a column width of 300 on a 1080 px list, 1080 / 300 = 3.6 gives 3 columns. The span
     * count is read only after measure and layout have given the list its width; the empty
     * ConcatAdapter lets layout run with no items.
     */
    @Test
    public void gridAutoFitFitsAsManyColumnsAsTheWidthHolds() {
        RecyclerView list = new RecyclerView(app());
        GridAutoFitLayoutManager grid = new GridAutoFitLayoutManager(app(), 300) {
        };
        list.setLayoutManager(grid);
        list.setAdapter(new ConcatAdapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        assertEquals(3, grid.getSpanCount());
    }

    /**
     * Back shows a dialog, and negative keeps the game. Home's dialog with positive finishes it.
     */
    @Test
    public void backAndHomeAskFirst() throws Exception {
        saveSettings(2, "Addition", "", 10, 0, 0);
        MatchTheFollowingGameActivity game = play();
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        shadowOf(game).clickMenuItem(android.R.id.home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }
}
