/*
 * Builds a batch of arithmetic questions, stores them and then reveals the play button. onCreate
 * reads the game type from the intent extras and loads its operations, difficulty, digit level and
 * question count through GameSettings. It maps the chosen operation names to operator symbols. It
 * then loops generateNumbers and addQuestion, which share the numbers, expression and
 * expressionArray buffers, until entries holds the question count. saveQuestions then replaces the
 * stored questions in one transaction. Any exception during setup removes the saved settings for
 * this game type and finishes the activity, and a stored quote is shown while loading.
 */
package com.ixtebex.mathgames.games.basicmaths;

import static com.ixtebex.mathgames.util.DisplayText.randomInt;

import android.content.SharedPreferences;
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
import com.ixtebex.mathgames.util.ExpressionSolver;
import com.ixtebex.mathgames.util.GameSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BasicMathsLoadingActivity extends AppCompatActivity {
    /**
     * Holds the operands drawn for the current question, the operator symbols allowed in this
     * game, and the trimmed operation names read from settings.
     */
    List<String> numbers = new ArrayList<>(),
            operators = new ArrayList<>(),
            selectedTypes = new ArrayList<>();
    /**
     * Holds the current question as alternating number and operator tokens, which ExpressionSolver
     * works on; expression holds the same tokens as space-separated display text.
     */
    ArrayList<String> expressionArray = new ArrayList<>();
    List<QuestionEntry> entries = new ArrayList<>();
    TextView quoteView, authorView;
    Button playButton;
    /**
     * digits is the number of digits per operand, taken from the level setting; diff is the
     * difficulty, which fixes how many operators a question has.
     */
    int digits, noOfQuestions, gameType, diff;
    StringBuffer expression = new StringBuffer();
    LinearLayout footerLayout;
    QuoteDao quoteDao;

    /**
     * Joins the current numbers with randomly chosen operators into one question, solves it and
     * appends it to entries; for example, numbers 3 and 7 with "+" give the text "3 + 7" and the
     * answer "10".
     */
    private void addQuestion(int gameId, int type) {
        // Add number & operator to get the expression
        int count = numbers.size() - 1;
        for (int i = 0; i < numbers.size(); i++) {
            expressionArray.add(numbers.get(i));
            expression.append(numbers.get(i));
            // No operator follows the last number, so n numbers yield n - 1 operators.
            if (i != count) {
                expression.append(" ");
                // Each operator is drawn on its own from the allowed list, so the same symbol can
                // appear more than once in a question.
                String op = operators.get(randomInt(0, operators.size() - 1));
                expressionArray.add(op);
                expression.append(op);
                expression.append(" ");
            }
        }
        String exp = expression.toString();
        // The questions table keeps each text once, so a repeated one is dropped before it is
        // solved.
        for (QuestionEntry added : entries)
            if (added.question.equals(exp)) return;
        // The solved value is left as the first element of the list
        ExpressionSolver.solveAll(expressionArray);
        double result = Double.parseDouble(expressionArray.get(0));
        String result_str;
        // Whole results are written with no decimal point, so 12.0 becomes "12"; any other result
        // is rounded to two places.
        if (result % 1 == 0)
            result_str = String.valueOf((long) result);
        else if (result < 0) {
            BigDecimal bd = BigDecimal.valueOf(result);
            bd = bd.setScale(2, RoundingMode.HALF_DOWN);
            result_str = bd.toPlainString();
        } else {
            BigDecimal bd = BigDecimal.valueOf(result);
            bd = bd.setScale(2, RoundingMode.HALF_UP);
            result_str = bd.toPlainString();
        }

        // Besides the text and answer, the entry records the difficulty and digit count, the game
        // id shared by the batch, and the game type.
        QuestionEntry entry = new QuestionEntry(exp, result_str, diff, digits, gameId, type);
        entries.add(entry);
    }

    /**
     * Sets the upper bound to 9, 99, 999, 9999 or 99999 for 1 to 5 digits; any other digits value
     * keeps 9. The operand is then drawn with randomInt from 1 up to that bound.
     */
    private int randomNumber() {
        int max = 9;
        switch (digits) {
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
        return randomInt(1, max);
    }

    /**
     * Produces diff + 1 distinct numbers, so an expression has diff operators; e.g. 3 gives 4
     * numbers. A repeated draw is redrawn; at most 6 numbers are asked for, so even one digit
     * (1..9) has enough distinct values.
     */
    private void generateNumbers(int diff) {
        int rand;
        for (int i = 0; i <= diff; i++) {
            rand = randomNumber();
            // Duplicates are compared as strings, which for these ints matches comparing their
            // values.
            if (!numbers.contains(String.valueOf(rand)))
                numbers.add(String.valueOf(rand));
            else {
                // Execute below code to re-loop
                i--;
            }
        }
    }

        /**
         * Clears the stored questions before the transaction begins, then inserts every entry
         * inside it. The transaction is marked successful only after every insert has returned; an
         * exception is printed and logged instead.
         */
        private void saveQuestions() {
            DatabaseHelper db = DatabaseHelper.fromContext(getApplicationContext());
            QuestionDao dao = db.getQuestionDao();
            dao.clearQuestions();
            dao.beginTransaction();
            try {
                for (int i = 0; i < entries.size(); i++) {
                    dao.addQuestion(entries.get(i));
                }
                dao.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("Brain Time", "Exception: " + ex.getLocalizedMessage());
            } finally {
                dao.endTransaction();
            }
            // This runs after the transaction ends, whether or not an insert threw.
            footerLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_maths_loading);
        footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
        // The footer shows while questions are built, and the play button stays hidden until
        // saveQuestions swaps the two.
        footerLayout.setVisibility(View.VISIBLE);
        playButton = (Button) findViewById(R.id.button_play_now);
        playButton.setVisibility(View.GONE);
        playButton.setOnClickListener(new PlayClickListener(this));
        quoteView = findViewById(R.id.textView_quote);
        authorView = findViewById(R.id.textView_author);
        quoteDao = DatabaseHelper.fromContext(getApplicationContext()).getQuoteDao();
        // Only the first quote is shown; if there is none, the quote and author views keep their
        // layout text.
        Quote quote = quoteDao.getFirstQuote();
        if (quote != null) {
            quoteView.setText(quote.message);
            authorView.setText(quote.author);
        }

        Bundle bundle;
        // Without extras nothing is generated and the play button stays hidden; only a log line is
        // written.
        if ((bundle = getIntent().getExtras()) != null) {
            gameType = bundle.getInt("game_type");
            try {
                String operations = GameSettings.getOperations(this, gameType);
                diff = GameSettings.getDifficulty(this, gameType);
                int level = GameSettings.getLevel(this, gameType);
                noOfQuestions = GameSettings.getQuestionCount(this, gameType);
                // The level setting is used directly as the operand digit count read by
                // randomNumber.
                digits = level;
                // Operations are stored as one comma-separated string; each part is trimmed and
                // blanks are skipped, so "a, ,b" yields the two types "a" and "b".
                String[] opSplit = operations.split(",");
                if (opSplit.length > 0) {
                    for (int i = 0; i < opSplit.length; i++) {
                        String v = opSplit[i].trim();
                        if (!v.trim().equalsIgnoreCase(""))
                            selectedTypes.add(v);
                    }
                }
                // Each selected name is matched, ignoring case, against the string resources. The
                // all-operations name adds all four symbols, and a name that matches nothing adds
                // none. Selecting both all operations and addition leaves "+" in the list twice.
                operators.clear();
                for (int i = 0; i < selectedTypes.size(); i++) {
                    if (selectedTypes.get(i).equalsIgnoreCase(getResources().getString(R.string.all_operations))) {
                        operators.add("+");
                        operators.add("-");
                        operators.add("x");
                        operators.add("/");
                    } else if (selectedTypes.get(i).equalsIgnoreCase(getResources().getString(R.string.addition)))
                        operators.add("+");
                    else if (selectedTypes.get(i).equalsIgnoreCase(getResources().getString(R.string.subtraction)))
                        operators.add("-");
                    else if (selectedTypes.get(i).equalsIgnoreCase(getResources().getString(R.string.multiplication)))
                        operators.add("x");
                    else if (selectedTypes.get(i).equalsIgnoreCase(getResources().getString(R.string.division)))
                        operators.add("/");
                }
                DatabaseHelper db = DatabaseHelper.fromContext(getApplicationContext());
                // Every question in this batch shares one game id, one past the last stored.
                int gameId = db.getHistoryDao().getMaxGameId() + 1;
                // One distinct question per question the game asks for. The shared buffers are
                // reset each round because generateNumbers and addQuestion append to them.
                while (entries.size() < noOfQuestions) {
                    numbers.clear();
                    expressionArray.clear();
                    expression.delete(0, expression.length());
                    generateNumbers(diff);
                    addQuestion(gameId, gameType);
                }
                saveQuestions();
            } catch (Exception ex) {
                ex.printStackTrace();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = pref.edit();
                edit.remove(gameType + "_game_settings");
                edit.apply();
                finish();
            }
        } else
            Log.d("Brain Time", "Bundle is Null");
    }
}
