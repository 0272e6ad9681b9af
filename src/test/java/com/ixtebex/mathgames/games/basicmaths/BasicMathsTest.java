/*
 * Drives the basic-maths screens of game type 1 under Robolectric, reading the activities'
 * package-visible fields directly. The settings screen saves a JSON object under
 * "1_game_settings". The loading screen reads that object, shows the newest stored quote and fills
 * the question table. The game screen runs an opening countdown, then checks keypad answers,
 * writes each one to local history and to the secondary remote database, and shows a result panel.
 * Tests call saveSettings before load because the loading screen generates questions from the
 * saved settings.
 */
package com.ixtebex.mathgames.games.basicmaths;

import static com.ixtebex.mathgames.TestSupport.app;
import static com.ixtebex.mathgames.TestSupport.count;
import static com.ixtebex.mathgames.TestSupport.idle;
import static com.ixtebex.mathgames.TestSupport.idleFor;
import static com.ixtebex.mathgames.TestSupport.saveSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.ixtebex.mathgames.HistoryActivity;
import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.TestSupport;
import com.ixtebex.mathgames.database.DatabaseHelper;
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
import java.util.List;

import ui.toast.IdRes;

@RunWith(RobolectricTestRunner.class)
public class BasicMathsTest {

    /**
     * Each test starts signed out with both remote databases emptied, so remote history counts
     * under a uid start from zero.
     */
    @Before
    public void setUp() {
        TestSupport.resetRemote();
    }

    /**
     * The game_type extra of 1 selects this game. setup() drives the activity to resumed, and the
     * tests find questions already stored once it returns.
     */
    private static BasicMathsLoadingActivity load() {
        return Robolectric.buildActivity(BasicMathsLoadingActivity.class,
                new Intent(app(), BasicMathsLoadingActivity.class).putExtra("game_type", 1)).setup().get();
    }

    /** Loads, presses Play and runs the game's opening countdown. */
    private static ActivityController<BasicMathsGameActivity> playing() {
        BasicMathsLoadingActivity loading = load();
        loading.playButton.performClick();
        Intent game = shadowOf(loading).getNextStartedActivity();
        assertTrue(loading.isFinishing());
        ActivityController<BasicMathsGameActivity> controller = Robolectric.buildActivity(BasicMathsGameActivity.class, game).setup();
        BasicMathsGameActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.countDownLayout.getVisibility());
        idleFor(8);
        assertEquals(View.GONE, activity.countDownLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        return controller;
    }

    /**
     * Used where a test does not need the controller to recreate the activity.
     */
    private static BasicMathsGameActivity play() {
        return playing().get();
    }

    /**
     * Indexed by digit value, so c - '0' maps a character straight to its button, e.g. '7' - '0' =
     * 7 gives button_7.
     */
    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    /**
     * Presses one keypad button per character. Only digits, '-' and '.' map to buttons; a letter
     * such as 'a' gives index 49 and throws ArrayIndexOutOfBoundsException.
     */
    private static void type(BasicMathsGameActivity game, String text) {
        for (char c : text.toCharArray()) {
            game.findViewById(c == '-' ? R.id.button_minus : c == '.' ? R.id.button_dot : DIGITS[c - '0']).performClick();
        }
    }

    /**
     * Game toasts are read through the toast_text child of their view, whereas the settings
     * screens' toasts are read with getTextOfLatestToast.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(IdRes.toast_text)).getText().toString();
    }

    /**
     * Checking Addition and Division and then All leaves both unchecked; checking Subtraction
     * afterwards unchecks All again.
     */
    @Test
    public void settingsScreenChecksSavesAndRestores() throws Exception {
        BasicMathsGameSettingsActivity settings = Robolectric.buildActivity(BasicMathsGameSettingsActivity.class).setup().get();
        settings.additionCheckBox.performClick();
        settings.divisionCheckBox.performClick();
        settings.allCheckBox.performClick();
        assertFalse(settings.additionCheckBox.isChecked() || settings.divisionCheckBox.isChecked());
        settings.subtractionCheckBox.performClick();
        assertFalse(settings.allCheckBox.isChecked());

        // The time buttons stay disabled until the timer switch is on.
        assertFalse(settings.time2MinButton.isEnabled());
        settings.timerSwitch.performClick();
        assertTrue(settings.time2MinButton.isEnabled());
        settings.time2MinButton.performClick();

        // Each croller's progress is shown as a label and a description, e.g. difficulty 60 reads
        // "Medium" and level 100 reads "Level 5".
        settings.difficultyCroller.setProgress(60);
        assertEquals("Medium", settings.difficultyValueText.getText().toString());
        assertEquals(settings.getString(R.string.difficulty_desc_3), settings.difficultyDescText.getText().toString());
        settings.levelCroller.setProgress(100);
        assertEquals("Level 5", settings.levelValueText.getText().toString());
        assertEquals(settings.getString(R.string.level_desc_5), settings.levelDescText.getText().toString());

        // Done is refused with a toast while no question count is chosen.
        shadowOf(settings).clickMenuItem(R.id.menu_item_done);
        assertEquals("Please select number of questions", ShadowToast.getTextOfLatestToast());
        settings.questions20Button.performClick();
        shadowOf(settings).clickMenuItem(R.id.menu_item_done);
        Intent loading = shadowOf(settings).getNextStartedActivity();
        assertEquals(BasicMathsLoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals(1, loading.getIntExtra("game_type", 0));
        // Operations are saved as a comma-joined string, here ",Subtraction" with a leading comma.
        // Difficulty and level are saved as the raw croller progress ("60", "100"), not as their
        // labels.
        JSONObject saved = new JSONObject(PreferenceManager.getDefaultSharedPreferences(app()).getString("1_game_settings", ""));
        assertEquals(",Subtraction", saved.getString("operations"));
        assertEquals("2 min", saved.getString("timer"));
        assertEquals("20", saved.getString("questions"));
        assertEquals("60", saved.getString("difficulty"));
        assertEquals("100", saved.getString("level"));

        // A fresh settings activity reads the same preference and restores every control,
        // including the enabled state of the time button.
        BasicMathsGameSettingsActivity reopened = Robolectric.buildActivity(BasicMathsGameSettingsActivity.class).setup().get();
        assertTrue(reopened.subtractionCheckBox.isChecked());
        assertFalse(reopened.additionCheckBox.isChecked());
        assertTrue(reopened.timerSwitch.isChecked() && reopened.time2MinButton.isChecked() && reopened.time2MinButton.isEnabled());
        assertTrue(reopened.questions20Button.isChecked());
        assertEquals(60, reopened.difficultyCroller.getProgress());
        assertEquals("Level 5", reopened.levelValueText.getText().toString());

        // The history menu item opens HistoryActivity, and home finishes the screen.
        shadowOf(reopened).clickMenuItem(R.id.menu_history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        shadowOf(reopened).clickMenuItem(android.R.id.home);
        assertTrue(reopened.isFinishing());
    }

    /**
     * With a question count chosen but no operation, Done shows the operation toast and starts
     * nothing.
     */
    @Test
    public void doneWithoutAnOperationNamesIt() {
        BasicMathsGameSettingsActivity settings = Robolectric.buildActivity(BasicMathsGameSettingsActivity.class).setup().get();
        settings.questions10Button.performClick();
        shadowOf(settings).clickMenuItem(R.id.menu_item_done);
        assertEquals("Please select at-least one operation", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Two quotes are added, and the loading screen must show the later one with its author.
     */
    @Test
    public void loadingShowsTheNewestQuoteAndStoresSolvedQuestions() throws Exception {
        DatabaseHelper.fromContext(app()).getQuoteDao().addQuote(new Quote("Gauss", "Mathematics is the queen of the sciences."));
        DatabaseHelper.fromContext(app()).getQuoteDao().addQuote(new Quote("Euler", "Newest quote."));
        // All operations, no timer, 20 questions, difficulty progress 80, level progress 30.
        saveSettings(1, "All", "", 20, 80, 30);
        BasicMathsLoadingActivity loading = load();

        assertEquals("Newest quote.", loading.quoteView.getText().toString());
        assertEquals("Euler", loading.authorView.getText().toString());
        assertEquals(View.VISIBLE, loading.playButton.getVisibility());
        List<QuestionEntry> questions = DatabaseHelper.fromContext(app()).getQuestionDao().getAll();
        assertEquals(20, questions.size());
        for (QuestionEntry question : questions) {
            // Question text is space-separated tokens alternating number and operator, so even
            // indices hold the numbers.
            ArrayList<String> tokens = new ArrayList<>(Arrays.asList(question.question.split(" ")));
            assertEquals(9, tokens.size()); // difficulty 4: five numbers, four operators
            for (int i = 0; i < tokens.size(); i += 2) {
                assertTrue(tokens.get(i).length() <= 2); // level 2: up to two digits
            }
            // solveAll reduces the token list in place, leaving the result at index 0.
            ExpressionSolver.solveAll(tokens);
            double expected = Double.parseDouble(tokens.get(0));
            // A tolerance of 0.006 admits an answer rounded to two decimal places, whose error is
            // at most 0.005.
            assertEquals(question.question, expected, Double.parseDouble(question.answer), 0.006);
            // Whole results must be stored without a decimal point (e.g. "12", not "12.0"), and
            // fractional ones with one.
            assertEquals(expected % 1 == 0, !question.answer.contains("."));
            assertEquals(1, question.gameType);
        }

        loading.playButton.performClick();
        Intent game = shadowOf(loading).getNextStartedActivity();
        assertEquals(BasicMathsGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("game_type", 0));
    }

    /**
     * Multiplication only. Multiplying the factors in long arithmetic and comparing strings
     * requires the exact digits, so an answer such as "9702.0" or one in exponent form would fail.
     */
    @Test
    public void bigProductsAreStoredWhole() throws Exception {
        saveSettings(1, "Multiplication", "", 10, 60, 60);
        load();
        for (QuestionEntry question : DatabaseHelper.fromContext(app()).getQuestionDao().getAll()) {
            long product = 1;
            for (String number : question.question.split(" x ")) {
                product *= Long.parseLong(number);
            }
            assertEquals(question.question, String.valueOf(product), question.answer);
        }
    }

    /**
     * Difficulty progress 60 is stored as 3 and level progress 30 as 2, and the history row shows
     * them as "Difficulty: Medium" and "Level 2". One press of equal with "1" is enough to store a
     * history entry.
     */
    @Test
    public void historyShowsTheChosenDifficultyAndLevel() throws Exception {
        TestSupport.signIn("token-steps");
        saveSettings(1, "Addition", "", 10, 60, 30);
        BasicMathsGameActivity game = play();
        type(game, "1");
        game.buttonEqual.performClick();
        HistoryEntry stored = DatabaseHelper.fromContext(app()).getHistoryDao().getAll().get(0);
        assertEquals(3, stored.difficulty);
        assertEquals(2, stored.level);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Runs pending main-looper work before the first row's view holder is read.
        idle();
        View row = ((RecyclerView) history.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Difficulty: Medium", ((TextView) row.findViewById(R.id.textView_difficulty)).getText().toString());
        assertEquals("Level 2", ((TextView) row.findViewById(R.id.textView_level)).getText().toString());
    }

    /**
     * A leading "-" is taken as the sign of the first number, so -3 + 2 gives -1, formatted as a
     * double string "-1.0".
     */
    @Test
    public void solverTakesALeadingMinusAsTheSign() {
        ArrayList<String> tokens = new ArrayList<>(Arrays.asList("-", "3", "+", "2"));
        ExpressionSolver.solveAll(tokens);
        assertEquals(Arrays.asList("-1.0"), tokens);
    }

    /**
     * Covers all three question counts at both extremes of difficulty with level 0. JUnit fails
     * the test if the six loads together take over 60 s.
     */
    @Test(timeout = 60000)
    public void everyOfferedCombinationLoads() throws Exception {
        for (int questions : new int[]{10, 20, 30}) {
            for (int difficulty : new int[]{0, 100}) {
                saveSettings(1, "Division", "", questions, difficulty, 0);
                load();
                assertEquals(questions, DatabaseHelper.fromContext(app()).getQuestionDao().getAll().size());
            }
        }
    }

    /**
     * An operations value with no operation name makes the loading screen finish itself and remove
     * the saved settings key.
     */
    @Test
    public void brokenSettingsCloseLoading() throws Exception {
        saveSettings(1, ",", "", 10, 50, 50);
        BasicMathsLoadingActivity loading = load();
        assertTrue(loading.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).contains("1_game_settings"));
    }

    @Test
    public void gameChecksEveryAnswerStoresItAndShowsTheResult() throws Exception {
        // signIn returns the uid under which remote history is later read.
        String uid = TestSupport.signIn("token-basic");
        saveSettings(1, "Addition,Subtraction", "", 10, 30, 30);
        BasicMathsGameActivity game = play();
        assertEquals("1/10", game.questionsCountText.getText().toString());
        assertEquals(game.getString(R.string.answer_hint), game.answerText.getText().toString());

        // Equal with no answer typed does not advance the counter, and back on the hint leaves an
        // empty field.
        game.buttonEqual.performClick();
        assertEquals("1/10", game.questionsCountText.getText().toString());
        game.backImage.performClick();
        assertEquals("", game.answerText.getText().toString());
        // Back removes the last character: "12" becomes "1".
        type(game, "12");
        game.backImage.performClick();
        assertEquals("1", game.answerText.getText().toString());

        QuestionEntry first = game.currentQuestion;
        game.backImage.performClick();
        assertEquals("", game.answerText.getText().toString());
        // The stored answer is typed character by character, so answers with '-' or '.' work
        // through type().
        type(game, first.answer);
        game.buttonEqual.performClick();
        assertEquals("That's Correct!", toastText());
        assertEquals("2/10", game.questionsCountText.getText().toString());
        assertEquals(game.currentQuestion.question, game.questionText.getText().toString());

        // "-.5" is accepted as input and stored exactly as typed.
        type(game, "-.5");
        game.buttonEqual.performClick();
        assertEquals("Oops! Better luck next time", toastText());

        // History is returned newest first: index 0 is the second, wrong answer.
        List<HistoryEntry> history = DatabaseHelper.fromContext(app()).getHistoryDao().getAll();
        assertEquals(2, history.size());
        HistoryEntry wrong = history.get(0), right = history.get(1);
        assertEquals(first.question, right.question);
        assertEquals(first.answer, right.answerEntered);
        assertEquals(1, right.isCorrect);
        assertEquals("-.5", wrong.answerEntered);
        assertEquals(0, wrong.isCorrect);
        // The timer setting is empty, so isTimed is 0. The entry also carries the game id of the
        // stored questions.
        assertEquals(0, wrong.isTimed);
        assertEquals(10, wrong.questionsCount);
        assertEquals(1, wrong.gameType);
        assertEquals(first.gameId, wrong.gameId);
        // dateAdded holds epoch milliseconds as a string, within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(wrong.dateAdded)) < 60000);

        // Both answers are pushed under history/<uid>. Children are iterated in key order, and
        // push keys sort by creation time, so the first child is the first answer.
        DataSnapshot remote = TestSupport.read(app().getSecondaryDatabase().child("history").child(uid));
        assertEquals(2, count(remote.getChildren()));
        DataSnapshot pushed = remote.getChildren().iterator().next();
        assertEquals(first.question, TestSupport.read(app().getSecondaryDatabase().child("history").child(uid).child(pushed.getKey()).child("question")).getValue());

        // Eight more answers, for questions 3 to 10, make ten in all and end the round.
        for (int i = 3; i <= 10; i++) {
            type(game, "7");
            game.buttonEqual.performClick();
        }
        idle();
        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        assertEquals(game.getString(R.string.congrats_description_without_time),
                ((TextView) game.findViewById(R.id.textView_main_description)).getText().toString());
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());

        // The neutral button opens history and finishes the game.
        game.findViewById(R.id.button_neutral).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /**
     * Taps go through real touch dispatch at the centre of equal. Once the tenth answer shows the
     * panel, the eleventh tap at that point stores nothing. The positive button then finishes the
     * game without starting another screen.
     */
    @Test
    public void resultPanelTakesTheKeypadsPlaceAndCloseEndsTheGame() throws Exception {
        saveSettings(1, "Multiplication", "", 10, 0, 0);
        BasicMathsGameActivity game = play();
        float[] equal = TestSupport.centreOf(game.buttonEqual);
        for (int i = 0; i < 10; i++) {
            type(game, "1");
            TestSupport.tap(game, equal);
        }
        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
        TestSupport.tap(game, equal);
        assertEquals(10, DatabaseHelper.fromContext(app()).getHistoryDao().getAll().size());
        assertFalse(game.isFinishing());
        game.findViewById(R.id.button_positive).performClick();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Five answers are given before recreation. The recreated screen reruns its countdown, hence
     * the second idleFor(8).
     */
    @Test
    public void aRoundRecreatedMidwayStillEnds() throws Exception {
        saveSettings(1, "Addition", "", 10, 0, 0);
        ActivityController<BasicMathsGameActivity> controller = playing();
        for (int i = 0; i < 5; i++) {
            type(controller.get(), "1");
            controller.get().buttonEqual.performClick();
        }
        // The new screen counts from 1/10 again, but only five questions are left to take.
        BasicMathsGameActivity game = controller.recreate().get();
        idleFor(8);
        // Ten presses cover the five remaining questions with presses to spare, and the round must
        // still reach the result panel.
        for (int i = 0; i < 10; i++) {
            type(game, "1");
            game.buttonEqual.performClick();
        }
        idle();
        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        assertEquals("Oops! Better luck next time", toastText());
    }

    /**
     * With "1 min" the game is timed. 61 s of looper time passes the minute and shows the time-up
     * description.
     */
    @Test
    public void timerEndShowsTimeUp() throws Exception {
        saveSettings(1, "Addition", "1 min", 10, 0, 0);
        BasicMathsGameActivity game = play();
        assertTrue(game.isTimed);
        assertEquals(View.GONE, game.nextStepLayout.getVisibility());
        idleFor(61);
        assertEquals(View.VISIBLE, game.nextStepLayout.getVisibility());
        assertEquals(game.getString(R.string.time_up_desc), ((TextView) game.findViewById(R.id.textView_main_description)).getText().toString());
    }

    /**
     * Back and home each show a confirmation dialog without finishing, and the current question
     * survives the dismissed dialog.
     */
    @Test
    public void backAndHomeAskFirst() throws Exception {
        saveSettings(1, "Addition", "", 10, 0, 0);
        BasicMathsGameActivity game = play();
        game.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(game).clickMenuItem(android.R.id.home);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(game.isFinishing());
        assertNotNull(game.currentQuestion);
    }
}
