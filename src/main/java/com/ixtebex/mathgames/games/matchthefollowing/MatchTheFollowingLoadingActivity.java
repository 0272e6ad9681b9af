/*
 * Builds the question set for a game before play begins. onCreate reads the game type from the
 * intent, loads operations, question count, difficulty and level through GameSettings, and turns
 * the operation names into operator symbols. It then generates questionCount + 5 distinct random
 * expressions of level + 1 operands each, solves them, formats the answers and collects
 * QuestionEntry rows under the next history id. saveQuestions replaces the stored questions with
 * these rows and swaps the loading footer for the play button. The lists and the buffer are
 * instance fields shared by these methods.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixtebex.mathgames.R;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.QuestionDao;
import com.ixtebex.mathgames.database.QuoteDao;
import com.ixtebex.mathgames.model.QuestionEntry;
import com.ixtebex.mathgames.model.Quote;
import com.ixtebex.mathgames.util.DisplayText;
import com.ixtebex.mathgames.util.ExpressionSolver;
import com.ixtebex.mathgames.util.GameSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MatchTheFollowingLoadingActivity extends AppCompatActivity {

    TextView quoteText;
    TextView authorText;
    LinearLayout footerLayout;
    Button playButton;

    QuoteDao quoteDao;

    int gameType;
    int difficulty;
    int level;

    /**
     * Working state for one question: onCreate clears operands, equationValues and questionBuffer
     * before each attempt, while history keeps every accepted question text for the duplicate
     * check.
     */
    List<String> operands = new ArrayList<>();
    List<String> operators = new ArrayList<>();
    List<String> operationNames = new ArrayList<>();
    List<String> history = new ArrayList<>();
    List<String> answers = new ArrayList<>();
    ArrayList<String> equationValues = new ArrayList<>();
    List<QuestionEntry> questionEntries = new ArrayList<>();
    StringBuffer questionBuffer = new StringBuffer();

    /**
     * Int bounds for the whole-number test in createQuestion: a whole answer outside them is
     * formatted with two decimals instead of being cast to int, because that cast would clamp it.
     */
    int minAnswer = Integer.MIN_VALUE;
    int maxAnswer = Integer.MAX_VALUE;

    private boolean createQuestion(int historyId, int gameType) {

        // Operands and randomly picked operators are interleaved into both equationValues and the
        // text; for example, operands 3, 7 and 2 can give "3 + 7 x 2" and the values [3, +, 7, x,
        // 2].
        int lastIndex = operands.size() - 1;

        for (int i = 0; i < operands.size(); i++) {

            equationValues.add(operands.get(i));
            questionBuffer.append(operands.get(i));

            if (i != lastIndex) {
                questionBuffer.append(" ");
                String operator = operators.get(DisplayText.randomInt(0, operators.size() - 1));

                equationValues.add(operator);
                questionBuffer.append(operator);
                questionBuffer.append(" ");
            }
        }


        String question = questionBuffer.toString();

        // A repeated text returns false before it is solved or recorded, and onCreate then retries
        // that slot.
        if (history.contains(question)) {
            return false;
        }


        history.add(question);
        ExpressionSolver.solveAll(equationValues);

        // The result is read back from index 0 of equationValues after solveAll.
        double answer = Double.parseDouble(equationValues.get(0));

        String strAns;

        // Whole results in int range print without decimals, so 14.0 gives "14"; other results
        // keep two places, so 3.3333 gives "3.33" and 2.5 gives "2.50".
        if (answer % 1 == 0 && answer >= minAnswer && answer <= maxAnswer) {
            strAns = String.valueOf((int) answer);
        } else {
            // On an exact tie HALF_DOWN moves toward zero, so -1.125 gives "-1.12", while HALF_UP
            // would give "-1.13".
            if (answer < 0) {
                // Negative answers round half down
                strAns = BigDecimal.valueOf(answer).setScale(2, RoundingMode.HALF_DOWN).toPlainString();
            } else {
                strAns = BigDecimal.valueOf(answer).setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
        }


        answers.add(strAns);

        // Every entry carries the shared historyId and gameType, which ties all rows of this batch
        // to one game.
        questionEntries.add(new QuestionEntry(question, strAns, difficulty, level, historyId, gameType));


        return true;
    }

    private int randomOperand() {
        int max = 9;
        // Difficulty 1 to 5 caps the operand at 9, 99, 999, 9999 or 99999; any other value keeps
        // the cap at 9. For example, difficulty 3 allows up to three digits.
        switch (difficulty) {
            case 1:
                max = 9;
                break;
            case 2:
                max = 99;
                break;
            case 3:
                max = 999;
                break;
            case 4:
                max = 9999;
                break;
            case 5:
                max = 99999;
                break;
        }

        int operand = DisplayText.randomInt(1, max);

        return operand;
    }

    private void generateOperands() {
        // The inclusive bound gives level + 1 operands, so level 2 yields three operands and two
        // operators.
        for (int i = 0; i <= level; i++) {
            int operand = randomOperand();
            operands.add(String.valueOf(operand));
        }
    }

    private void saveQuestions() {
        DatabaseHelper databaseHelper = DatabaseHelper.fromContext(getApplicationContext());

        QuestionDao questionDao = databaseHelper.getQuestionDao();

        // Old questions are cleared before the transaction opens; the new rows are inserted inside
        // it and marked successful only after every insert has returned.
        questionDao.clearQuestions();
        questionDao.beginTransaction();

        try {
            try {
                for (int i = 0; i < questionEntries.size(); i++) {
                    questionDao.addQuestion(questionEntries.get(i));
                }

                questionDao.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Brain Time", "Exception: " + e.getLocalizedMessage());
            }
        } finally {
            questionDao.endTransaction();
        }


        // The play button appears even if an insert threw, because the inner catch only logs the
        // error.
        footerLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_the_following_loading);


        footerLayout = findViewById(R.id.ll_footer);
        // Play stays hidden until saveQuestions has run.
        footerLayout.setVisibility(View.VISIBLE);

        playButton = findViewById(R.id.button_play_now);
        playButton.setVisibility(View.GONE);

        playButton.setOnClickListener(new StartGameClickListener(this));

        quoteText = findViewById(R.id.textView_quote);
        authorText = findViewById(R.id.textView_author);

        DatabaseHelper databaseHelper = DatabaseHelper.fromContext(getApplicationContext());

        quoteDao = databaseHelper.getQuoteDao();

        Quote quote = quoteDao.getFirstQuote();

        // Without a stored quote, the layout's own text stays in place.
        if (quote != null) {
            quoteText.setText(quote.message);
            authorText.setText(quote.author);
        }


        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is generated and the play button never appears; only a log line
        // is written.
        if (bundle != null) {
            gameType = bundle.getInt("game_type");

            history.clear();
            answers.clear();


            try {
                String operations = GameSettings.getOperations(this, gameType);


                int questionCount = GameSettings.getQuestionCount(this, gameType);
                difficulty = GameSettings.getDifficulty(this, gameType);
                level = GameSettings.getLevel(this, gameType);

                // Empty pieces, such as the one before a leading comma, are skipped.
                String[] opsArray = operations.split(",");

                if (opsArray.length > 0) {
                    for (int i = 0; i < opsArray.length; i++) {
                        String op = opsArray[i].trim();
                        if (!op.trim().equalsIgnoreCase("")) {
                            operationNames.add(op);
                        }
                    }
                }


                operators.clear();

                // The all name adds all four symbols, and multiplication uses the letter x; a name
                // matching no resource adds nothing.
                for (int i = 0; i < operationNames.size(); i++) {
                    if (operationNames.get(i).equalsIgnoreCase(getResources().getString(R.string.all_operations))) {
                        operators.add("+");
                        operators.add("-");
                        operators.add("x");
                        operators.add("/");
                    } else if (operationNames.get(i).equalsIgnoreCase(getResources().getString(R.string.addition))) {
                        operators.add("+");
                    } else if (operationNames.get(i).equalsIgnoreCase(getResources().getString(R.string.subtraction))) {
                        operators.add("-");
                    } else if (operationNames.get(i).equalsIgnoreCase(getResources().getString(R.string.multiplication))) {
                        operators.add("x");
                    } else if (operationNames.get(i).equalsIgnoreCase(getResources().getString(R.string.division))) {
                        operators.add("/");
                    }
                }


                DatabaseHelper dh = DatabaseHelper.fromContext(getApplicationContext());

                // Every question in this batch gets the id one higher than the highest stored game
                // id.
                int historyId = dh.getHistoryDao().getMaxGameId() + 1;

                // The loop ends only after questionCount + 5 distinct questions exist, for example
                // 15 for 10 questions, because a duplicate undoes its step with i--; a small space
                // of operands and operators can therefore mean many retries.
                for (int i = 0; i < questionCount + 5; i++) {
                    equationValues.clear();
                    operands.clear();
                    questionBuffer.delete(0, questionBuffer.length());

                    generateOperands();

                    boolean isSuccess = createQuestion(historyId, gameType);

                    if (!isSuccess) {
                        i--;
                    }

                }

                saveQuestions();


            } catch (Exception e) {
                // Any failure removes this game type's stored settings, for example
                // "2_game_settings" for type 2, and closes the screen.
                e.printStackTrace();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                        .edit()
                        .remove(gameType + "_game_settings")
                        .apply();

                finish();
            }

        } else {
            Log.d("Brain Time", "Bundle is Null");
        }
    }
}
