/*
 * Runs a matching game in which questions page horizontally and the player assigns answer tiles
 * from a two-column grid to the currently selected question, with a numbered counter strip showing
 * which questions have a tile. All three RecyclerViews read shared parallel lists:
 * questionAnswered holds one flag per question, while answerSelected and selectedAnswers hold one
 * entry per tile. Every tap or clear updates those lists and refreshes all three adapters. On
 * creation a six-second intro countdown is scheduled. setupTimer optionally starts a game clock.
 * Submitting evaluates the placed tiles against the unshuffled answer order, stores the results in
 * local history inside one transaction, copies each one to Firebase for a signed-in user, and
 * shows a correct/wrong summary.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.ixtebex.mathgames.MathGamesApp;
import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.HistoryDao;
import com.ixtebex.mathgames.games.matchthefollowing.model.MatchItem;
import com.ixtebex.mathgames.games.matchthefollowing.model.OptionItem;
import com.ixtebex.mathgames.model.HistoryEntry;
import com.ixtebex.mathgames.model.QuestionEntry;
import com.ixtebex.mathgames.util.GameSettings;
import com.ixtebex.mathgames.views.CircleCountDownView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchTheFollowingGameActivity extends AppCompatActivity {

    RecyclerView questionsRecycler;
    RecyclerView answersRecycler;
    RecyclerView questionCounterRecycler;
    QuestionAdapter questionAdapter;
    QuestionCounterAdapter questionCounterAdapter;
    AnswerAdapter answerAdapter;
    LinearLayout countDownLayout;
    LinearLayout contentLayout;
    LinearLayout nextStepLayout;

    protected CircleCountDownView circleCountDownView;
    CountDownTimer countDownTimer;
    CountdownView countdownView;
    Toolbar toolbar;

    //Store Entities
    private List<QuestionEntry> questions = new ArrayList<>();
    private List<String> answerTexts = new ArrayList<>();
    /**
     * Answers in database order, so index i matches questions index i. answerTexts is the shuffled
     * copy that is shown as tiles.
     */
    private List<String> correctAnswers = new ArrayList<>();
    /**
     * One flag per loaded question, set when a tile is assigned to it and cleared by the clear
     * action. The counters and areAllAnswered read these flags.
     */
    private List<Boolean> questionAnswered = new ArrayList<>();
    /**
     * One flag per answer tile, kept in step with selectedAnswers, and used to colour the tile
     * yellow once it has been placed.
     */
    private List<Boolean> answerSelected = new ArrayList<>();
    /**
     * Indexed by answer-tile position. A non-null item records the question index and the tile
     * text, so each tile serves at most one question.
     */
    private List<OptionItem> selectedAnswers = new ArrayList<>();
    private List<String> questionCounterLabels = new ArrayList<>();
    private List<MatchItem> results = new ArrayList<>();

    /**
     * Index of the question that tile taps and the clear action work on. It starts at the first
     * question.
     */
    int selectedQuestion = 0;
    int tickCount = 0;
    int defaultSelection = 1;
    /**
     * Taken from GameSettings for the game type. It caps how many questions are loaded and is
     * saved with every history entry.
     */
    int questionCount = 0;
    int countDownSeconds = 6;
    int gameType;

    /**
     * Set by setupTimer and stored in history as 1 or 0.
     */
    boolean isTimed = false;
    boolean isFinished =false;

    ImageView doneImage;

    /**
     * Delayed messages and runnables posted here run on the main thread. onDestroy removes all of
     * them.
     */
    public Handler handler = new Handler( new TimeUpHandler(this));

    @Override
    public void onBackPressed() {
        // While the game is unfinished, the back key asks for confirmation instead of leaving.
        if (!isFinished) {
            showExitDialog();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_match_the_following_game);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The lists are instance fields and start out empty. Clearing them here guarantees that
        // loadQuestions fills them from scratch.
        questions.clear();
        answerTexts.clear();
        questionAnswered.clear();
        answerSelected.clear();
        selectedAnswers.clear();
        questionCounterLabels.clear();
        results.clear();
        
        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        // The intro countdown is shown first. The game content and the result panel stay hidden
        // until other code swaps them.
        countDownLayout.setVisibility(View.VISIBLE);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        contentLayout.setVisibility(View.GONE);

        nextStepLayout = (LinearLayout) findViewById(R.id.ll_next_step);
        nextStepLayout.setVisibility(View.GONE);

        circleCountDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);
        // Intro count-down of countDownSeconds, ticking once per second: 6 × 1000 = 6000 ms.
        countDownTimer = new GameCountDownTimer(this,countDownSeconds * 1000, 1000);
        // The intro timer is not started here. A runnable posted one second later is given the
        // activity instead.
        handler.postDelayed(new StartTimerRunnable(this), 1000);

        countdownView = (CountdownView)findViewById(R.id.countDownView);
        countdownView.setOnCountdownEndListener(new CountdownFinishListener(this));

        doneImage = (ImageView) findViewById(R.id.imageView_done);
        doneImage.setOnClickListener(new SubmitClickListener(this));


        questionsRecycler = (RecyclerView) findViewById(R.id.recyclerView_questions);
        questionsRecycler.setHasFixedSize(true);

        // Questions are laid out side by side. Moving between them goes through the arrow images
        // and the counters, which call scrollToPosition.
        questionsRecycler.setLayoutManager(new NoScrollLayoutManager(this, this, LinearLayoutManager.HORIZONTAL, false));

        questionAdapter = new QuestionAdapter(this);

        questionsRecycler.setAdapter(questionAdapter);
        questionsRecycler.addOnScrollListener( new ScrollPositionTracker(this));

        answersRecycler = (RecyclerView) findViewById(R.id.recyclerView_answers);
        answersRecycler.setHasFixedSize(true);
        // Answer tiles are shown in two vertical columns.
        answersRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        answerAdapter = new AnswerAdapter(this);

        answersRecycler.setAdapter(answerAdapter);

        questionCounterRecycler = (RecyclerView) findViewById(R.id.recyclerView_question_counter);
        questionCounterRecycler.setHasFixedSize(true);
        questionCounterRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        questionCounterAdapter = new QuestionCounterAdapter(this);
        questionCounterRecycler.setAdapter(questionCounterAdapter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // gameType selects the question count and the timer settings, and later scopes the
            // result counts.
            gameType = bundle.getInt("game_type");

            questionCount = GameSettings.getQuestionCount(this, gameType);

            // Labels run from 1 to questionCount. Binding a counter reads questionAnswered at the
            // same position, so only as many counters as loaded questions are shown.
            for (int i = 0; i < questionCount; i++) {
                questionCounterLabels.add((String.valueOf(i + 1)));
            }

            questionCounterAdapter.notifyDataSetChanged();

            // Questions are loaded only when extras are present. Without them every list stays
            // empty and no question or tile is shown.
            loadQuestions();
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

        // The toolbar's up arrow follows the same rule as the back key. The superclass result is
        // still returned.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinished) {
                showExitDialog();
            }
            else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadQuestions() {

        // Every stored question is fetched. Only the first questionCount become questions, but
        // every entry's answer becomes a tile.
        List<QuestionEntry> entries = DatabaseHelper.fromContext(getApplicationContext()).getQuestionDao().getAll();

        if (entries.size() > 0) {
            // For example, with 12 entries and a questionCount of 10, the game shows 10 questions
            // and 12 tiles, so 2 tiles match no shown question.
            for (int i = 0; i < entries.size(); i++) {
                if (questions.size() < questionCount) {
                    questions.add(entries.get(i));
                }
                answerTexts.add(entries.get(i).answer);
            }
        }

        // The copy is taken before shuffling so that correctAnswers keeps the database order that
        // lines up with questions.
        correctAnswers.addAll(answerTexts);
        Collections.shuffle(answerTexts);


        for (int i = 0; i < questions.size(); i++) {
            questionAnswered.add(false);
        }

        // Per-tile lists are sized to the tile count rather than to the question count. Each slot
        // starts with no question assigned.
        for (int i = 0; i < answerTexts.size(); i++) {
            answerSelected.add(false);
            selectedAnswers.add(null);
        }

        //Refresh adapters
        questionAdapter.notifyDataSetChanged();
        answerAdapter.notifyDataSetChanged();
    }

    private boolean areAllAnswered() {

        // Returns true for an empty question list, because the loop never finds an unset flag.
        for (int i = 0; i < questionAnswered.size(); i++) {
            if (!questionAnswered.get(i)) {
                return false;
            }
        }

        return true;
    }

    private void showExitDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.dialog_title));
        dialogBuilder.setMessage(getResources().getString(R.string.dialog_game_message));

        dialogBuilder.setPositiveButton("Ok", new ExitGameListener(this));
        dialogBuilder.setNegativeButton("Cancel", new CancelDialogListener(this));

        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    private void showIncompleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.dialog_title));
        builder.setMessage(getResources().getString(R.string.dialog_game_not_complete));

        builder.setPositiveButton("Submit", new SubmitConfirmListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));

        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog.show();
    }

    /**
     * Called from outside onCreate. The clock length comes from the settings string, matched
     * without regard to case against three resource strings.
     */
    final void setupTimer() {

        try {

            boolean isTimerAvailable = GameSettings.isTimerEnabled(this, gameType);

            if (isTimerAvailable) {

                String timer = GameSettings.getTimer(this, gameType);
                isTimed = true;
                // If no string matches, the clock is started with 1 ms. A match of the two-minute
                // string gives 2 × 60 × 1000 = 120000 ms.
                int timeInMilliSeconds = 1;

                if (timer.equalsIgnoreCase(getResources().getString(R.string.time_1_min))) {
                    timeInMilliSeconds = 1 * 60 * 1000;
                }
                else if (timer.equalsIgnoreCase(getResources().getString(R.string.time_2_min))) {
                    timeInMilliSeconds = 2 * 60 * 1000;
                }
                else if (timer.equalsIgnoreCase(getResources().getString(R.string.time_3_min))) {
                    timeInMilliSeconds = 3 * 60 * 1000;
                }

                // The end listener registered in onCreate receives the finish of this countdown.
                countdownView.start(timeInMilliSeconds);
            }
            else {
                isTimed = false;
                countdownView.stop();
                countdownView.setVisibility(View.GONE);
            }

        }
        catch (Exception e) {
            e.printStackTrace();

            isTimed = false;
            countdownView.setVisibility(View.GONE);
        }

    }

    final void submit() {

        // A game with an unmatched question goes through a confirmation dialog first. A complete
        // one is scored at once.
        if (!areAllAnswered()) {
            showIncompleteDialog();
        }
        else {
            evaluateAnswers();
        }
    }

    final void evaluateAnswers() {

        // The game clock is stopped first so that its end listener cannot fire while the results
        // are being built.
        countdownView.stop();

        List<OptionItem> items = new ArrayList<>();

        // Collects the placed tiles in tile order. Empty slots are skipped, so items holds one
        // entry per tile that has been placed.
        for (int i = 0; i < selectedAnswers.size(); i++) {

            OptionItem item = selectedAnswers.get(i);

            if (item != null) {
                Log.d("Brain Time", "Position: " + item.questionIndex + " , Answer: " + item.answer);
                items.add(item);
            }
        }

        List<Integer> unansweredPositions = new ArrayList<>();
        //Evaluate Answers
        for (int i = 0; i < questions.size(); i++) {

            // This works because questions and correctAnswers both come from the first entries in
            // database order.
            String correctAnswer =  correctAnswers.get(i);
            boolean isAnswered = false;

            // The first tile given to question i is that question's answer. The comparison ignores
            // case.
            for (int j = 0; j < items.size(); j++) {
                OptionItem item = items.get(j);
                if (item.questionIndex == i) {
                    String answer = item.answer;
                    if (answer.equalsIgnoreCase(correctAnswer)) {
                        MatchItem matchResult = new MatchItem(questions.get(i), answer, 1);
                        results.add(matchResult);
                    }
                    else {
                        MatchItem matchResult = new MatchItem(questions.get(i), answer, 0);
                        results.add(matchResult);
                    }

                    isAnswered = true;
                    break;
                }
            }

            if (!isAnswered) {
                unansweredPositions.add(i);
            }
        }

        // Questions without an answer are recorded with an empty answer
        if (questions.size() != items.size()) {
            // Runs only when the number of placed tiles differs from the number of questions. For
            // example, with 5 questions and 3 placed tiles, the 2 gathered positions each get a
            // result with an empty answer and a score of 0.
            for (int position : unansweredPositions) {
                MatchItem matchResult = new MatchItem(questions.get(position),"",0);
                results.add(matchResult);
            }
        }

        // Matched results come first, followed by empty ones, and then the whole list is reversed.
        // For questions 0, 1 and 2 with only 1 unanswered, the order [0, 2, 1] becomes [1, 2, 0].
        Collections.reverse(results);

        // Saving must come first, because showResults reads the counts back from history rather
        // than from results.
        saveResults();
        showResults();
    }

    private void saveResults() {

        HistoryDao historyDao = DatabaseHelper.fromContext(getApplicationContext()).getHistoryDao();
        // Every local insert runs inside one transaction. It is marked successful only if the loop
        // finishes, and the finally block always ends it, so a failure part-way through does not
        // mark the batch as successful.
        historyDao.beginTransaction();

        try {
            for (int i = 0; i < results.size(); i++) {
                MatchItem item = results.get(i);
                QuestionEntry question = item.question;
                // The clock is read again for each entry, so entries in one batch can carry
                // different timestamps. The same string is passed to the Firebase copy.
                String timestamp = String.valueOf(System.currentTimeMillis());
                HistoryEntry entry = new HistoryEntry(question.question,
                        question.answer,
                        question.difficulty,
                        question.level,
                        questionCount,
                        isTimed ? 1 : 0,
                        question.gameId,
                        question.gameType,
                        item.answerEntered,
                        item.isCorrect,
                        timestamp);

                historyDao.addEntry(entry);

                // The remote copy is sent after each local insert, inside the same loop.
                saveHistoryRecord(entry, timestamp);

            }
            historyDao.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            historyDao.endTransaction();
        }
    }

    private void showResults() {

        HistoryDao historyDao = DatabaseHelper.fromContext(getApplicationContext()).getHistoryDao();

        // Takes the highest game id in history as the current game. Entries are counted by that id
        // and by gameType, so the summary relies on saveResults having written them first.
        int gameId = historyDao.getMaxGameId();
        int correctCount = historyDao.countCorrect(gameId, gameType);
        int wrongCount = historyDao.countIncorrect(gameId, gameType);

        // For example, with 3 right and 2 wrong this reads "Game Result:", then "Correct: 3", then
        // "Wrong: 2" on separate lines.
        String text = "Game Result: \nCorrect: "+correctCount+"\nWrong: "+wrongCount;
        showDescription(text, false);
    }

    void showDescription(String description, boolean isWarningText) {

        TextView descriptionText = (TextView) findViewById(R.id.textView_main_description);
        descriptionText.setText(description);

        Button closeButton = (Button) findViewById(R.id.button_positive);
        Button historyButton = (Button) findViewById(R.id.button_neutral);

        closeButton.setOnClickListener(new FinishClickListener(this));
        historyButton.setOnClickListener(new HistoryClickListener(this));

        // Replaces the game content with the result panel. The close and history buttons are wired
        // each time this runs.
        contentLayout.setVisibility(View.GONE);
        nextStepLayout.setVisibility(View.VISIBLE);
    }

    private void saveHistoryRecord(HistoryEntry entry, String timestamp) {

        // The keys are snake_case names that mirror the HistoryEntry fields, with the timestamp
        // stored under date_added.
        Map<String, Object> historyMap = new HashMap<>();
        historyMap.put("question", entry.question);
        historyMap.put("answer", entry.answer);
        historyMap.put("difficulty", entry.difficulty);
        historyMap.put("level", entry.level);
        historyMap.put("questions_count", entry.questionsCount);
        historyMap.put("is_timed", entry.isTimed);
        historyMap.put("game_id", entry.gameId);
        historyMap.put("game_type", entry.gameType);
        historyMap.put("answer_entered", entry.answerEntered);
        historyMap.put("is_correct", entry.isCorrect);
        historyMap.put("date_added", timestamp);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // Without a signed-in user the remote copy is skipped. The local entry has already been
        // written by then.
        if (firebaseAuth == null || firebaseAuth.getCurrentUser() == null) {
            return;
        }

        MathGamesApp application = (MathGamesApp) getApplicationContext();

        DatabaseReference reference = application.getSecondaryDatabase();
        // Each entry is pushed as a new child with a generated key under history and the user id,
        // so entries never overwrite each other.
        reference.child("history").child(firebaseAuth.getUid())
                .push().setValue(historyMap)
                .addOnSuccessListener(new SuccessIgnoreListener(this))
                .addOnFailureListener(new ErrorLogListener(this));
    }

    private class QuestionAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

        Context context;

        public QuestionAdapter(Context context) {
            this.context = context;
        }

        /**
         * Finds the tile assigned to a question by its index. Returns "" when there is none, which
         * hides the answer row when binding.
         */
        public String getAnswerForPosition(int position) {

            String answer = "";

            for (int i = 0; i < selectedAnswers.size(); i++) {

                OptionItem item = selectedAnswers.get(i);

                if (item != null) {
                    if (item.questionIndex == position) {
                        answer = item.answer;
                        break;
                    }
                }
            }

            return answer;
        }

        /**
         * The next arrow is hidden on the last question, so a tap from a shown arrow stays within
         * range.
         */
        public void scrollToNext(int position) {
            questionsRecycler.getLayoutManager().scrollToPosition(position + 1);
        }

        /**
         * The previous arrow is hidden on the first question, so the target is never below zero
         * when the tap comes from a shown arrow.
         */
        public void scrollToPrevious(int position) {
            questionsRecycler.getLayoutManager().scrollToPosition(position - 1);
        }

        public void scrollToPosition(int position) {
            questionsRecycler.getLayoutManager().scrollToPosition(position);
        }

        @Override
        public int getItemCount() {
            return questions == null ? 0 : questions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            QuestionViewHolder questionHolder = (QuestionViewHolder) holder;

            String question = questions.get(position).question;
            questionHolder.questionText.setText(question);

            String positionText = "Question: " + (position + 1);
            questionHolder.positionText.setText(positionText);

            // Hides the arrows at each end of the list. With a single question, both arrows are
            // hidden.
            if (position == 0) {
                questionHolder.previousImage.setVisibility(View.GONE);
            }
            else {
                questionHolder.previousImage.setVisibility(View.VISIBLE);
            }

            if (position == (questions.size() - 1)) {
                questionHolder.nextImage.setVisibility(View.GONE);
            }
            else {
                questionHolder.nextImage.setVisibility(View.VISIBLE);
            }

            // The answer row appears only after a tile has been placed for this question.
            String answer = getAnswerForPosition(position);

            if (answer.equalsIgnoreCase("")) {
                questionHolder.answerLayout.setVisibility(View.GONE);
            }
            else {
                questionHolder.answerLayout.setVisibility(View.VISIBLE);
                String answerText = "Your Answer: "+answer;
                questionHolder.answerText.setText(answerText);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recyclerview_match_the_following_questions, parent, false);

            return new QuestionViewHolder(view);
        }

        public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView questionText;
            TextView positionText;
            TextView answerText;
            TextView clearText;

            RelativeLayout answerLayout;

            ImageView previousImage;
            ImageView nextImage;

            public QuestionViewHolder(View itemView) {
                super(itemView);

                questionText = (TextView) itemView.findViewById(R.id.textView);
                positionText = (TextView) itemView.findViewById(R.id.textView_position);
                answerText = (TextView) itemView.findViewById(R.id.textView_answer);
                clearText = (TextView) itemView.findViewById(R.id.textView_clear);

                previousImage = (ImageView) itemView.findViewById(R.id.imageView_previous);
                nextImage = (ImageView) itemView.findViewById(R.id.imageView_next);

                answerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_answer);

                previousImage.setOnClickListener(this);
                nextImage.setOnClickListener(this);
                clearText.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                int id = view.getId();
                int position = getAdapterPosition();

                if (id == R.id.imageView_previous) {
                    scrollToPrevious(position);
                }
                else if (id == R.id.imageView_next) {
                    scrollToNext(position);
                }
                else if (id == R.id.textView_clear) {

                    // The tile is found by selectedQuestion, but the flag that gets reset is the
                    // one at this card's adapter position. Only the first tile that matches is
                    // released.
                    for (int i = 0; i < selectedAnswers.size(); i++) {
                        OptionItem item = selectedAnswers.get(i);
                        if (item != null) {
                            if (item.questionIndex == selectedQuestion) {

                                selectedAnswers.set(i, null);
                                answerSelected.set(i, false);

                                questionAnswered.set(position, false);

                                break;
                            }
                        }
                    }

                    // Tile colours, counter colours and answer rows all derive from the shared
                    // lists, so all three adapters are refreshed even when nothing was cleared.
                    QuestionAdapter.this.notifyDataSetChanged();
                    questionCounterAdapter.notifyDataSetChanged();
                    answerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class QuestionCounterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;

        public QuestionCounterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Shows at most as many counters as there are question flags. For example, with 10
            // labels but 7 loaded questions, only 7 counters appear, so reading questionAnswered
            // at any bound position stays in range.
            return questionCounterLabels == null ? 0 : Math.min(questionCounterLabels.size(), questionAnswered.size());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            QuestionCounterViewHolder counterHolder = (QuestionCounterViewHolder) holder;

            String text = questionCounterLabels.get(position);

            counterHolder.counterText.setText(text);

            // Questions that have been answered show a yellow circle with black text. Unanswered
            // ones show a black circle with white text.
            if (questionAnswered.get(position)) {
                counterHolder.counterText.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_medium_circle_yellow));
                counterHolder.counterText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }
            else {
                counterHolder.counterText.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_medium_circle_black));
                counterHolder.counterText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_recyclerview_match_the_following_questions_counter,
                    parent, false);

            return new QuestionCounterViewHolder(view);
        }

        public class QuestionCounterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout container;
            TextView counterText;

            public QuestionCounterViewHolder(View itemView) {
                super(itemView);

                container = (RelativeLayout) itemView.findViewById(R.id.rl_question_counter);
                counterText = (TextView) itemView.findViewById(R.id.textView_counter);

                container.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                // Tapping a counter jumps the question list to the question with the same index.
                int position = getAdapterPosition();
                questionAdapter.scrollToPosition(position);
            }
        }
    }

    public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;

        public AnswerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return answerTexts == null ? 0 : answerTexts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;

            String text = answerTexts.get(position);

            answerHolder.textView.setText(text);

            // A tile that has been placed turns yellow, while a free tile is white. The text stays
            // black in both cases.
            if (answerSelected.get(position)) {
                answerHolder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.brain_time_yellow));
                answerHolder.textView.setTextColor(getResources().getColor(android.R.color.black));
            }
            else {
                answerHolder.card.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                answerHolder.textView.setTextColor(getResources().getColor(android.R.color.black));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(
                    parent.getContext()).inflate(R.layout.item_recyclerview_match_the_following_answers,
                    parent, false);

            return new AnswerViewHolder(view);
        }

        public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            CardView card;
            TextView textView;

            public AnswerViewHolder(View itemView) {
                super(itemView);

                card = (CardView) itemView.findViewById(R.id.ll_row);
                textView = (TextView) itemView.findViewById(R.id.textView);

                card.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

                int answerPosition = getAdapterPosition();

                // Assignment happens only when the selected question has no tile yet and this tile
                // is still free. This keeps the pairing one-to-one. For example, with question 2
                // selected, tapping free tile 4 stores an item for question 2 with tile 4's text
                // in slot 4 and marks question 2 as answered.
                if (!questionAnswered.get(selectedQuestion)) {
                    if (!answerSelected.get(answerPosition)) {
                        answerSelected.set(answerPosition, true);
                        selectedAnswers.set(answerPosition, new OptionItem(selectedQuestion, answerTexts.get(answerPosition)));
                        questionAnswered.set(selectedQuestion, true);
                    }
                }

                // All adapters are refreshed even when the tap was ignored.
                AnswerAdapter.this.notifyDataSetChanged();
                questionAdapter.notifyDataSetChanged();
                questionCounterAdapter.notifyDataSetChanged();
            }
        }
    }
}
