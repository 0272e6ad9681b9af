/*
 * Runs one round of the basic maths game: questions are taken one at a time from the question DAO,
 * typed on an on-screen keypad, and checked when "=" is pressed. Each real attempt is written to
 * the local history table and, for a signed-in user, pushed to the remote database, after which
 * the next question loads. loadNextQuestion keeps shownCount against the configured total and,
 * once that total is passed, sends message 0 to the handler built on GameEndHandler. onCreate
 * shows the intro countdown layout first and posts TimerStarter a second later, while startTimer
 * sets isTimed, which every saved entry records. While canExit is false, back and home both open
 * the quit dialog instead of leaving.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.auth.FirebaseAuth;
import com.ixtebex.mathgames.MathGamesApp;
import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.HistoryDao;
import com.ixtebex.mathgames.model.HistoryEntry;
import com.ixtebex.mathgames.model.QuestionEntry;
import com.ixtebex.mathgames.util.GameSettings;
import com.ixtebex.mathgames.views.CircleCountDownView;

import ui.toast.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class BasicMathsGameActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives message 0 from loadNextQuestion when the question total is passed, and the
     * TimerStarter that onCreate posts with a delay; onDestroy clears both with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler(new GameEndHandler(this));
    /**
     * shownCount counts questions shown, not answers: it rises on every load, including the
     * first. timerSeconds sets the GameTimer length built in onCreate, so 6 gives 6000 ms.
     */
    int level = 1, timerSeconds = 6, tickCount = 0, shownCount = 0, gameType, totalQuestions;
    /**
     * canExit is read by onBackPressed and onOptionsItemSelected: while it is false both show the
     * quit dialog. isTimed is written by startTimer and saved as 1 or 0 in every history entry.
     */
    boolean
            canExit = false,
            gameFinished = false,
            timeUp = false,
            isTimed = false;
    /**
     * Set by loadNextQuestion and null once takeNext returns nothing; checkAnswer and
     * saveGameResult both read it.
     */
    QuestionEntry currentQuestion;
    Toolbar toolbar;
    /**
     * onCreate starts with only countDownLayout visible; showResultPanel later hides contentLayout
     * and shows nextStepLayout.
     */
    LinearLayout
            countDownLayout,
            contentLayout,
            nextStepLayout;
    protected CircleCountDownView circleCountDownView;
    /**
     * Built in onCreate as a GameTimer of timerSeconds * 1000 ms with 1000 ms ticks, and cancelled
     * in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Game-length countdown that startTimer either starts or hides; its end is handed to
     * CountdownEndListener.
     */
    CountdownView countdownView;
    TextView
            questionText,
            answerText,
            questionsCountText,
            divisionDescText;
    ImageView backImage;
    Button
            button0,
            button1,
            button2,
            button3,
            button4,
            button5,
            button6,
            button7,
            button8,
            button9,
            buttonMinus,
            buttonEqual,
            buttonDot;

    /**
     * Show quit confirmation dialog.
     */
    private void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.dialog_title));
        builder.setMessage(getResources().getString(R.string.dialog_game_message));

        // Ok goes to ExitConfirmListener and Cancel to DismissListener, each given this activity.
        builder.setPositiveButton("Ok", new ExitConfirmListener(this));
        builder.setNegativeButton("Cancel", new DismissListener(this));

        Dialog alertDialog = builder.create();
        // The window is taken from the created dialog before show, and the soft keyboard is
        // requested visible while it is open.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }

    /**
     * Does nothing while the field is empty or still shows the hint, so "=" on an untouched field
     * neither scores nor advances. The match is plain text ignoring case, so "05" or "5.0" do not
     * match an answer of "5". Every real attempt is saved, then the next question loads whatever
     * the result; with no current question the attempt counts as wrong and is not stored.
     */
    private void checkAnswer() {
        String answer = answerText.getText().toString();
        if (!answer.equalsIgnoreCase(getResources().getString(R.string.answer_hint)) && !answer.equalsIgnoreCase("")) {
            // The toast's vertical offset is the answer area's pivot Y plus its height: a pivot of
            // 50 and a height of 100 give 150, so with CENTER gravity the toast sits 150 px below
            // the screen centre.
            View mainLayout = findViewById(R.id.rl_answer);
            int pivotY = (int) mainLayout.getPivotY() + mainLayout.getHeight();
            boolean correct = false;
            if (currentQuestion != null && answer.equalsIgnoreCase(currentQuestion.answer)) {
                Toast toast = CustomToast.successToast(
                        BasicMathsGameActivity.this,
                        "That's Correct!"
                        );
                toast.setGravity(Gravity.CENTER, 0, pivotY);
                toast.show();
                correct = true;
            } else {
                Toast toast = CustomToast.errorToast(
                        BasicMathsGameActivity.this,
                        "Oops! Better luck next time"
                );
                toast.setGravity(Gravity.CENTER, 0, pivotY);
                toast.show();
            }
            // Saving happens before the next question loads, so the entry still describes the
            // question that was answered.
            saveGameResult(answer, correct ? 1 : 0);
            loadNextQuestion();
        }
    }

    /**
     * Pulls the next question from the DAO and resets the answer field to the hint. When the DAO
     * returns null the old question text stays on screen, but the count below still advances.
     */
    private void loadNextQuestion() {
        currentQuestion = DatabaseHelper.fromContext(getApplicationContext()).getQuestionDao().takeNext();
        if (currentQuestion != null) {
            questionText.setText(currentQuestion.question);
            answerText.setText(getResources().getString(R.string.answer_hint));

            // The division note shows only for question text holding a "/", and is hidden again
            // for the next question without one.
            if (currentQuestion.question.contains("/"))
                divisionDescText.setVisibility(View.VISIBLE);
            else
                divisionDescText.setVisibility(View.GONE);
        }

        try {
            // The total is re-read from GameSettings on every load. With a total of 10, loads one
            // to ten show "1/10" to "10/10"; the eleventh, after the tenth answer, leaves the
            // label and sends message 0. Any exception here removes the "game_settings" preference
            // and closes the activity.
            totalQuestions = GameSettings.getQuestionCount(this, gameType);
            shownCount++;
            if (shownCount <= totalQuestions)
                questionsCountText.setText(shownCount + "/" + totalQuestions);
            if (shownCount > totalQuestions)
                handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();

            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("game_settings").apply();

            finish();
        }
    }

    /**
     * Turns the saved timer label into milliseconds by multiplying a starting value of 1, so the
     * two-minute label gives 1 * 120000 = 120000 ms for countdownView.start.
     */
    final void startTimer() {
        try {
            if (GameSettings.isTimerEnabled(this, gameType)) {
                String timer = GameSettings.getTimer(this, gameType);

                int minute = 1;

                isTimed = true;

                if (timer.equalsIgnoreCase(getResources().getString(R.string.time_1_min)))
                    minute *= 60000;
                else if (timer.equalsIgnoreCase(getResources().getString(R.string.time_2_min)))
                    minute *= 120000;
                else if (timer.equalsIgnoreCase((getResources().getString(R.string.time_3_min))))
                    minute *= 180000;

                countdownView.start(minute);
            } else {
                // With the timer off, isTimed is false and the countdown view is stopped and
                // hidden, so saved entries are marked untimed.
                isTimed = false;
                countdownView.stop();
                countdownView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure reading the timer settings leaves the game running untimed with the
            // countdown hidden, rather than closing the activity as loadNextQuestion does.
            e.printStackTrace();
            isTimed = false;
            countdownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!canExit)
            showQuitDialog();
        else
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The first key after a question loads clears the hint. "=" is left out, so pressing it on
        // an untouched field leaves the hint showing while checkAnswer ignores the press.
        if (answerText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.answer_hint))) {
            if (viewId != R.id.button_equal)
                answerText.setText("");
        }

        // Keys only append characters and nothing checks where "-" or "." land, so checkAnswer
        // compares whatever string was built; deleting is handled by the BackspaceListener on
        // backImage.
        if (viewId == R.id.button_0) answerText.append("0");
        else if (viewId == R.id.button_1) answerText.append("1");
        else if (viewId == R.id.button_2) answerText.append("2");
        else if (viewId == R.id.button_3) answerText.append("3");
        else if (viewId == R.id.button_4) answerText.append("4");
        else if (viewId == R.id.button_5) answerText.append("5");
        else if (viewId == R.id.button_6) answerText.append("6");
        else if (viewId == R.id.button_7) answerText.append("7");
        else if (viewId == R.id.button_8) answerText.append("8");
        else if (viewId == R.id.button_9) answerText.append("9");
        else if (viewId == R.id.button_minus) answerText.append("-");
        else if (viewId == R.id.button_dot) answerText.append(".");
        else if (viewId == R.id.button_equal) checkAnswer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen opens with the intro countdown layout visible and the question content
        // hidden.
        setContentView(R.layout.activity_basic_maths_game);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        countDownLayout.setVisibility(View.VISIBLE);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        contentLayout.setVisibility(View.GONE);
        nextStepLayout = (LinearLayout) findViewById(R.id.ll_next_step);
        nextStepLayout.setVisibility(View.GONE);

        circleCountDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);

        // The GameTimer is created before TimerStarter is posted with a 1000 ms delay through the
        // same handler that onDestroy clears.
        countDownTimer = new GameTimer(
                this,
                timerSeconds * 1000,
                1000
        );

        handler.postDelayed(new TimerStarter(this), 1000);

        questionText = (TextView) findViewById(R.id.textView_question);
        answerText = (TextView) findViewById(R.id.textView_answer);
        divisionDescText = (TextView) findViewById(R.id.textView_division_desc);
        backImage = (ImageView) findViewById(R.id.imageView_back);
        backImage.setOnClickListener(new BackspaceListener(this));
        button0 = (Button) findViewById(R.id.button_0);
        button1 = (Button) findViewById(R.id.button_1);
        button2 = (Button) findViewById(R.id.button_2);
        button3 = (Button) findViewById(R.id.button_3);
        button4 = (Button) findViewById(R.id.button_4);
        button5 = (Button) findViewById(R.id.button_5);
        button6 = (Button) findViewById(R.id.button_6);
        button7 = (Button) findViewById(R.id.button_7);
        button8 = (Button) findViewById(R.id.button_8);
        button9 = (Button) findViewById(R.id.button_9);
        buttonMinus = (Button) findViewById(R.id.button_minus);
        buttonEqual = (Button) findViewById(R.id.button_equal);
        buttonDot = (Button) findViewById(R.id.button_dot);

        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonMinus.setOnClickListener(this);
        buttonEqual.setOnClickListener(this);
        buttonDot.setOnClickListener(this);

        countdownView = (CountdownView) findViewById(R.id.countDownView);
        countdownView.setOnCountdownEndListener(new CountdownEndListener(this));

        questionsCountText = (TextView) findViewById(R.id.textView_questions_count);

        // Without extras gameType stays 0 and no question is loaded, so the question and count
        // views keep their layout text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gameType = extras.getInt("game_type");
            loadNextQuestion();
        }
    }

    @Override
    protected void onDestroy() {
        // Neither the intro countdown nor its delayed start may run on once the screen is gone.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home with canExit false opens the quit dialog; in either branch the item is still passed
        // to the superclass and its result returned.
        if (item.getItemId() == android.R.id.home) {
            if (!canExit)
                showQuitDialog();
            else
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The local insert and the remote push share one transaction, marked successful only when both
     * calls return without throwing. Any exception, such as one from a null currentQuestion, is
     * printed and endTransaction runs unmarked. The timestamp is epoch milliseconds as a string,
     * shared by the local entry and the remote map.
     */
    private void saveGameResult(String answer, int resultFlag) {
        HistoryDao historyDao = DatabaseHelper.fromContext(getApplicationContext()).getHistoryDao();
        historyDao.beginTransaction();

        try {
            String dateAdded = String.valueOf(System.currentTimeMillis());

            HistoryEntry entry = new HistoryEntry(
                    currentQuestion.question,
                    currentQuestion.answer,
                    currentQuestion.difficulty,
                    currentQuestion.level,
                    totalQuestions,
                    isTimed ? 1 : 0,
                    currentQuestion.gameId,
                    currentQuestion.gameType,
                    answer,
                    resultFlag,
                    dateAdded
            );

            historyDao.addEntry(entry);

            saveToHistory(entry, dateAdded);

            historyDao.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            historyDao.endTransaction();
        }
    }

    /**
     * Sets the description text, wires the positive button to CloseClickListener and the neutral
     * one to HistoryOpenListener, then swaps the question content for the next-step panel.
     */
    void showResultPanel(String message, boolean success) {
        TextView mainDescription = (TextView) findViewById(R.id.textView_main_description);
        mainDescription.setText(message);
        Button positive = (Button) findViewById(R.id.button_positive),
                neutral = (Button) findViewById(R.id.button_neutral);

        positive.setOnClickListener(new CloseClickListener(this));
        neutral.setOnClickListener(new HistoryOpenListener(this));

        contentLayout.setVisibility(View.GONE);
        nextStepLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the entry into a map whose keys mirror HistoryEntry's fields and pushes it under
     * history/<uid> with a generated child key. Nothing is sent when no user is signed in, so the
     * entry then exists only locally.
     */
    private void saveToHistory(HistoryEntry entry, String dateAdded) {
        Map<String, Object> histObjectMap = new HashMap<>();
        histObjectMap.put("question", entry.question);
        histObjectMap.put("answer", entry.answer);
        histObjectMap.put("difficulty", entry.difficulty);
        histObjectMap.put("level", entry.level);
        histObjectMap.put("questions_count", entry.questionsCount);
        histObjectMap.put("is_timed", entry.isTimed);
        histObjectMap.put("game_id", entry.gameId);
        histObjectMap.put("game_type", entry.gameType);
        histObjectMap.put("answer_entered", entry.answerEntered);
        histObjectMap.put("is_correct", entry.isCorrect);
        histObjectMap.put("date_added", dateAdded);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        // setValue returns before the upload finishes, so a failed upload only reaches the failure
        // listener and does not undo the local insert.
        if (auth != null && auth.getCurrentUser() != null)
            ((MathGamesApp )getApplicationContext()).getSecondaryDatabase().child("history").child(auth.getUid()).push().setValue(histObjectMap)
                .addOnSuccessListener(new NoOpSuccessListener(this))
                .addOnFailureListener(new PrintFailureListener(this));
    }
}
