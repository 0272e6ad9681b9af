package com.ixtebex.mathgames.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixtebex.mathgames.model.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * @description history data access object class
 */
public class HistoryDao extends BaseDao {

    /**
     * Holds the cursor from the latest query, and each method replaces it.
     */
    Cursor cursor;

    /**
     * insert a new row in the history table
     *
     * @param historyEntry the data
     */
    public void addEntry(HistoryEntry historyEntry) {
        ContentValues cv = new ContentValues();
        cv.put("question", historyEntry.question);
        cv.put("answer", historyEntry.answer);
        cv.put("difficulty", Integer.valueOf(historyEntry.difficulty));
        cv.put("level", Integer.valueOf(historyEntry.level));
        cv.put("questions_count", Integer.valueOf(historyEntry.questionsCount));
        // Flags are stored as integers. countCorrect matches only is_correct = 1 and
        // countIncorrect only 0, so any other value is counted by neither.
        cv.put("is_timed", Integer.valueOf(historyEntry.isTimed));
        cv.put("game_id", Integer.valueOf(historyEntry.gameId));
        cv.put("game_type", Integer.valueOf(historyEntry.gameType));
        cv.put("answer_entered", historyEntry.answerEntered);
        cv.put("is_correct", Integer.valueOf(historyEntry.isCorrect));
        // date_added is stored as the given text. getAll sorts by _sno, not by this date.
        cv.put("date_added", historyEntry.dateAdded);
        super.insert("history", cv);
    }

    /**
     * get the maximum game id available
     *
     * @return the maximum game id
     */
    public int getMaxGameId() {
        // An aggregate returns exactly one row even when the table is empty, and that row holds
        // NULL. So for an empty table the result is whatever getInt gives for NULL, not -1.
        cursor = super.rawQuery("SELECT MAX(game_id) AS game_id FROM history");
        if (cursor.equals(null) || cursor.getCount() == 0) return -1;
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                int maxGameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                cursor.close();
                return maxGameId;
            }
            else return -1;
        }
    }

    /**
     * get the number of correct entries for a game
     * @param id the game id
     * @param type the game type
     * @return the number of correct entries for the game
     */
    public int countCorrect(int id, int type) {
        // COUNT(*) always returns one row, so a game with no correct entries gives 0. The -1 paths
        // apply only when no row comes back. id and type are ints, so the concatenated text is
        // always a number.
        cursor = super.rawQuery("SELECT COUNT(*) AS count FROM history WHERE is_correct = 1 AND game_id = " + id + " AND game_type = " + type);
        if (cursor.equals(null) || cursor.getCount() == 0) return -1;
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                cursor.close();
                return count;
            }
            else return -1;
        }
    }

    /**
     * get the number of incorrect entries for a game
     * @param id the game id
     * @param type the game type
     * @return the number of incorrect entries for the game
     */
    public int countIncorrect(int id, int type) {
        // Same as countCorrect, but matches is_correct = 0.
        cursor = super.rawQuery("SELECT COUNT(*) AS count FROM history WHERE is_correct = 0 AND game_id = " + id + " AND game_type = " + type);
        if (cursor.equals(null) || cursor.getCount() == 0) return -1;
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                cursor.close();
                return count;
            }
            else return -1;
        }
    }

    /**
     * remove all entries from the history table
     */
    public void clearHistory() {
        super.delete("history");
    }

    /**
     * get all entries from the history table
     *
     * @return return a list of all the entries
     */
    public List<HistoryEntry> getAll() {
        List<HistoryEntry> historyEntries = new ArrayList<HistoryEntry>();
        // The highest _sno comes first, and AUTOINCREMENT never reuses keys, so the newest entry
        // is first. With no rows, an empty list is returned, never null.
        cursor = super.rawQuery("SELECT * FROM history ORDER BY _sno DESC");
        if (cursor.equals(null) || cursor.getCount() == 0) historyEntries.clear();
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                do {
                    // The integer key is turned into a String, which is the type HistoryEntry
                    // takes.
                    String sno = String.valueOf(cursor.getInt(cursor.getColumnIndex("_sno")));
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    String answer = cursor.getString(cursor.getColumnIndex("answer"));
                    int difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
                    int level = cursor.getInt(cursor.getColumnIndex("level"));
                    int questionsCount = cursor.getInt(cursor.getColumnIndex("questions_count"));
                    int isTimed = cursor.getInt(cursor.getColumnIndex("is_timed"));
                    int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                    int gameType = cursor.getInt(cursor.getColumnIndex("game_type"));
                    String answerEntered = cursor.getString(cursor.getColumnIndex("answer_entered"));
                    int isCorrect = cursor.getInt(cursor.getColumnIndex("is_correct"));
                    String dateAdded = cursor.getString(cursor.getColumnIndex("date_added"));
                    // The argument order must match the HistoryEntry constructor exactly. The ints
                    // are positional, so swapping two of them would still compile.
                    historyEntries.add(new HistoryEntry(sno, question, answer, difficulty, level, questionsCount, isTimed, gameId, gameType, answerEntered, isCorrect, dateAdded));
                } while (cursor.moveToNext());
            }
            else historyEntries.clear();
        }
        cursor.close();
        return historyEntries;
    }

    /**
     * check if the history table is empty
     *
     * @return true if empty, false otherwise
     */
    public boolean isEmpty() {
        cursor = super.rawQuery("SELECT * FROM history");
        // True only when the table has no rows.
        boolean empty = cursor.getCount() == 0;
        cursor.close();
        return empty;
    }
}
