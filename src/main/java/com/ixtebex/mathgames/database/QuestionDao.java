/*
 * Stores questions in the questions table and hands them out one at a time. takeNext reads the
 * newest row whose status is 0 and calls markUsed to set its status to 1, so later takeNext calls
 * skip it; getAll returns every row whatever its status. All calls go through BaseDao's static
 * database, so DatabaseHelper.open must run before any method here is used.
 */
package com.ixtebex.mathgames.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixtebex.mathgames.model.QuestionEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * @description question data access object class
 */
public class QuestionDao extends BaseDao {

    /**
     * Reassigned by each query method and closed before that method returns, so it holds no open
     * cursor between calls.
     */
    Cursor cursor;

    /**
     * insert a new row in the questions table
     *
     * @param questionEntry the data
     */
    public void addQuestion(QuestionEntry questionEntry) {
        ContentValues cv = new ContentValues();
        // The question column is UNIQUE and NOT NULL, so a repeated question text makes
        // SQLiteDatabase.insert return -1 rather than throw, and the row is skipped silently.
        cv.put("question", questionEntry.question);
        cv.put("answer", questionEntry.answer);
        cv.put("difficulty", Integer.valueOf(questionEntry.difficulty));
        cv.put("level", Integer.valueOf(questionEntry.level));
        cv.put("game_id", Integer.valueOf(questionEntry.gameId));
        cv.put("game_type", Integer.valueOf(questionEntry.gameType));
        // status is left unset, so the column default of 0 marks the new row as unused.
        super.insert("questions", cv);
    }

    /**
     * mark a question as used
     *
     * @param sno the primary key id
     */
    public void markUsed(String sno) {
        ContentValues cv = new ContentValues();
        cv.put("status", Integer.valueOf(1));
        // Goes straight to database because BaseDao.update has no selection-args parameter; the
        // sno is bound as an argument, and an sno that matches no row updates nothing.
        database.update("questions", cv, "_sno = ?", new String[]{sno});
    }

    /**
     * remove all entries from the questions table
     */
    public void clearQuestions() {
        super.delete("questions");
    }

    /**
     * get all questions from the questions table
     *
     * @return return a list of all the questions
     */
    public List<QuestionEntry> getAll() {
        List<QuestionEntry> questionEntries = new ArrayList<QuestionEntry>();
        // _sno autoincrements, so DESC puts the most recently added rows first.
        cursor = super.rawQuery("SELECT * FROM questions ORDER BY _sno DESC");
        if (cursor.equals(null) || cursor.getCount() == 0) questionEntries.clear();
        else {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                do {
                    String sno = String.valueOf(cursor.getInt(cursor.getColumnIndex("_sno")));
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    String answer = cursor.getString(cursor.getColumnIndex("answer"));
                    int difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
                    int level = cursor.getInt(cursor.getColumnIndex("level"));
                    int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                    int gameType = cursor.getInt(cursor.getColumnIndex("game_type"));
                    questionEntries.add(new QuestionEntry(sno, question, answer, difficulty, level, gameId, gameType));
                } while (cursor.moveToNext());
            }
            else questionEntries.clear();
        }
        cursor.close();
        return questionEntries;
    }

    /**
     * get the next question from the questions table and mark it as used
     *
     * @return the next question if available, else null
     */
    public QuestionEntry takeNext() {
        // With DESC, the newest unused question is served first; after rows 1, 2 and 3 are added,
        // calls return 3, then 2, then 1.
        cursor = super.rawQuery("SELECT * FROM questions WHERE status = 0 ORDER BY _sno DESC");
        QuestionEntry entry = null;
        if (!(cursor.equals(null) || cursor.getCount() == 0)) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                String sno = String.valueOf(cursor.getInt(cursor.getColumnIndex("_sno")));
                String question = cursor.getString(cursor.getColumnIndex("question"));
                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                int difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
                int level = cursor.getInt(cursor.getColumnIndex("level"));
                int gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                int gameType = cursor.getInt(cursor.getColumnIndex("game_type"));
                entry = new QuestionEntry(sno, question, answer, difficulty, level, gameId, gameType);
                // The entry is built before the update, so the returned object comes from the row
                // as it was read.
                markUsed(sno);
            }
        }
        cursor.close();
        // null when no row with status 0 remains.
        return entry;
    }
}
