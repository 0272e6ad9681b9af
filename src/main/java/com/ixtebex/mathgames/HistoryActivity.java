/*
 * Shows the signed-in player's game history as a single-column list. On creation it decides
 * whether the local table is fresh enough to show directly or whether to request the history again
 * from the secondary remote database; it requests again when the table is empty, no update time is
 * stored, or the stored time is more than 24 hours old. The remote read is handled by
 * HistoryDataListener. saveHistoryToDatabase replaces the table with historyItems and
 * loadHistoryFromDatabase reloads it, so historyItems is the state that both the activity and its
 * adapter read.
 */
package com.ixtebex.mathgames;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.HistoryDao;
import com.ixtebex.mathgames.model.HistoryEntry;
import com.ixtebex.mathgames.util.DisplayText;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView historyList;
    HistoryAdapter historyAdapter;

    /**
     * Shared between the activity and the inner adapter; loadHistoryFromDatabase replaces the list
     * object itself, which works because the adapter always reads this field rather than keeping
     * its own reference.
     */
    List<HistoryEntry> historyItems = new ArrayList<>();

    private void fetchHistoryFromFirebase() {

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // Without a signed-in user there is no id to key the lookup, so nothing is requested and
        // the list keeps what it already had.
        if (firebaseAuth != null && firebaseAuth.getCurrentUser() != null) {
            MathGamesApp mathGamesApp = (MathGamesApp) getApplicationContext();
            // Reads the node history/<user id> once; HistoryDataListener receives that single
            // result for this activity.
            mathGamesApp.getSecondaryDatabase().child("history").child(firebaseAuth.getUid())
                    .addListenerForSingleValueEvent(new HistoryDataListener(this));
        }
    }

    final void loadHistoryFromDatabase() {
        DatabaseHelper databaseHelper = DatabaseHelper.fromContext(getApplicationContext());
        HistoryDao historyDao = databaseHelper.getHistoryDao();
        // Swaps in a fresh list read from the table and tells the adapter every item may have
        // changed, so the whole list rebinds.
        historyItems = historyDao.getAll();
        historyAdapter.notifyDataSetChanged();
    }

    final void saveHistoryToDatabase() {

        DatabaseHelper dbHelper = DatabaseHelper.fromContext(getApplicationContext());
        HistoryDao dao = dbHelper.getHistoryDao();

        //Turn-on the transaction mode..
        dao.beginTransaction();
        // The table is cleared and refilled inside one transaction; setTransactionSuccessful is
        // reached only if every insert succeeded, and endTransaction runs in finally whatever
        // happens. Errors are printed and not rethrown, so the reload below runs in every case and
        // shows whatever the table then holds.
        try {
            //Clear the history table
            dao.clearHistory();

            for(int i = 0; i < historyItems.size(); i++) {
                dao.addEntry(historyItems.get(i));
            }

            dao.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            dao.endTransaction();
        }

        loadHistoryFromDatabase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        historyList = (RecyclerView) findViewById(R.id.recyclerView);
        // Declares that the list's own size does not depend on its contents, so adapter changes
        // need not trigger a relayout of the RecyclerView itself.
        historyList.setHasFixedSize(true);
        // A staggered grid with a single span lays the items out as one vertical column.
        historyList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        historyAdapter = new HistoryAdapter(this);
        historyList.setAdapter(historyAdapter);

        DatabaseHelper dbHelper = DatabaseHelper.fromContext(getApplicationContext());
        HistoryDao dao = dbHelper.getHistoryDao();

        // An empty table always triggers the remote fetch; otherwise the stored update time
        // decides.
        if (dao.isEmpty()) {
            fetchHistoryFromFirebase();

        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String timestampString = sharedPreferences.getString("history_update_key", "");

            if (!timestampString.equalsIgnoreCase("")) {
                // The preference is expected to hold a millisecond time as digits, since
                // Long.parseLong throws on any other non-empty text. Example: a stored 1,000,000
                // and a current time of 90,000,000 give 89,000,000 ms, above 86,400,000 (24
                // hours), so the history is fetched again.
                long lastUpdate = System.currentTimeMillis() - Long.parseLong(timestampString);

                if (lastUpdate > 86400000) { //Timer set to 24 hours
                    fetchHistoryFromFirebase();

                } else {
                    loadHistoryFromDatabase();
                }

            } else {
                fetchHistoryFromFirebase();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes this screen and returns to the previous one.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each HistoryEntry to a card; it reads historyItems from the enclosing activity, so it
     * keeps no list of its own.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        String[] positiveMessages = {"Nailed it!", "Awesome!!!", "Good Job!"};
        String[] negativeMessages = {"It happens! Don't worry", "Hard luck!", "Oops!"};

        Context context;

        public HistoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Reports zero items instead of failing if historyItems is ever null.
            return (historyItems == null ? 0 : historyItems.size());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            HistoryEntry historyEntry = historyItems.get(position);
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;

            try {

                holder.dateText.setText(DisplayText.formatDate(historyEntry.dateAdded));
                // Headers mark the start of a run of entries with the same game: with gameIds 5,
                // 5, 7 the header shows at positions 0 and 2 and is hidden at 1. VISIBLE must be
                // set explicitly as well, because a recycled holder may still carry GONE from an
                // earlier item.
                if (position > 0 && historyItems.get(position - 1).gameId ==
                        historyEntry.gameId) {

                    holder.headerLayout.setVisibility(View.GONE);

                } else {
                    holder.headerLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Failures in date formatting or the header logic are only printed, so the rest of
                // the card is still bound.
                e.printStackTrace();
            }

            String gameText = getResources().getString(R.string.text_game_type) + ": "
                    + DisplayText.operationName(historyEntry.gameType);
            holder.gameText.setText(gameText);

            // An isTimed of 0 reads as the timer being off; any other value reads as on.
            String timerString = (historyEntry.isTimed == 0
                    ? getResources().getString(R.string.text_timer) + ": OFF"
                    : getResources().getString(R.string.text_timer) + ": ON");
            holder.timerText.setText(timerString);

            String questionString = getResources().getString(R.string.text_questions_count) + ": "
                    + historyEntry.questionsCount;
            holder.questionsText.setText(questionString);

            String correctWrongString = getResources().getString(R.string.text_correct_wrong_count)
                    + ": N/A";
            holder.correctWrongText.setText(correctWrongString);
            holder.correctWrongText.setVisibility(View.GONE);

            // Every card gets the same yellow accent, regardless of the entry.
            int brainTimeYellow = ContextCompat.getColor(context, R.color.brain_time_yellow);
            holder.colorView.setBackgroundColor(brainTimeYellow);

            String statusString = ("");
            // An empty answer means the question was not answered; a null answerEntered would throw
            // here.
            if(historyEntry.answerEntered.equalsIgnoreCase("")){
                statusString = "Not Answered";
            } else {
                statusString = "Your Answer: "
                        + historyEntry.answerEntered;
            }
            holder.statusText.setText(statusString);

            // isCorrect == 0 marks a wrong answer.
            if (historyEntry.isCorrect == 0) {
                // A message is drawn at random on each bind, so the same entry may show a
                // different one after rebinding; the text colour follows whether the answer was
                // correct.
                holder.commentText.setText(negativeMessages[DisplayText.randomInt(
                        0, negativeMessages.length - 1)]);
                holder.commentText.setTextColor(ContextCompat.getColor(
                        context, android.R.color.holo_orange_dark));

            } else {
                holder.commentText.setText(positiveMessages[DisplayText.randomInt(
                        0, positiveMessages.length - 1)]);
                holder.commentText.setTextColor(ContextCompat.getColor(
                        context, R.color.evernote_green));
            }

            holder.commentText.setVisibility(View.GONE);

            String expressionStr = historyEntry.question + " = " + historyEntry.answer;
            holder.expressionText.setText(expressionStr);

            String difficultyString = getResources().getString(R.string.difficulty) + ": "
                    + DisplayText.difficultyName(historyEntry.difficulty, context);
            holder.difficultyText.setText(difficultyString);

            String levelString = DisplayText.levelName(historyEntry.level);
            holder.levelText.setText(levelString);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the view itself; passing the parent
            // still gives the inflated root its layout parameters.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_recyclerview_history, viewGroup, false);
            return new HistoryViewHolder(itemView);
        }

        /**
         * Looks up each child view once when an item view is created, so binding only sets values
         * on the stored references.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            LinearLayout headerLayout, contentLayout;
            View colorView;
            TextView dateText, gameText, timerText, questionsText, correctWrongText,
                    difficultyText, levelText, expressionText, statusText, commentText;

            public HistoryViewHolder(View itemView) {
                super(itemView);

                headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_header);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
                colorView = itemView.findViewById(R.id.view_color);
                dateText = (TextView) itemView.findViewById(R.id.textView_date);
                gameText = (TextView) itemView.findViewById(R.id.textView_game);
                timerText = (TextView) itemView.findViewById(R.id.textView_timer);
                questionsText = (TextView) itemView.findViewById(R.id.textView_questions_count);
                correctWrongText = (TextView) itemView.findViewById(R.id.textView_correct_wrong);
                difficultyText = (TextView) itemView.findViewById(R.id.textView_difficulty);
                levelText = (TextView) itemView.findViewById(R.id.textView_level);
                expressionText = (TextView) itemView.findViewById(R.id.textView_expression);
                statusText = (TextView) itemView.findViewById(R.id.textView_status);
                commentText = (TextView) itemView.findViewById(R.id.textView_comment);
            }
        }
    }
}
