/*
 * Turns a history snapshot into HistoryEntry objects in the HistoryActivity's list, then saves
 * them locally and records when that happened. Each child of the snapshot is one entry, and its
 * fields are matched by key case-insensitively. Unknown keys are skipped, and an absent key leaves
 * that field as a new HistoryEntry has it. After the list is rebuilt, saveHistoryToDatabase runs
 * and the current time in milliseconds is stored as a string under "history_update_key". If the
 * read is cancelled, the activity loads history from its local database instead.
 */
package com.ixtebex.mathgames;

import android.preference.PreferenceManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixtebex.mathgames.model.HistoryEntry;

class HistoryDataListener implements ValueEventListener {

    final HistoryActivity historyActivity;

    HistoryDataListener(HistoryActivity activity) {
        historyActivity = activity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        historyActivity.loadHistoryFromDatabase();
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Cleared first so the list holds only the server entries, with nothing left over from an
        // earlier load.
        historyActivity.historyItems.clear();
        for(DataSnapshot entrySnapshot : snapshot.getChildren()){
            HistoryEntry item = new HistoryEntry();
            for(DataSnapshot entryFields : entrySnapshot.getChildren()){
                if(entryFields.getKey().equalsIgnoreCase("question")){
                    item.question = entryFields.getValue().toString();
                }
                else if(entryFields.getKey().equalsIgnoreCase("answer")){
                    item.answer = entryFields.getValue().toString();
                }
                else if(entryFields.getKey().equalsIgnoreCase("difficulty")){
                    // Numeric fields are parsed from their string form, so "3" becomes 3. A
                    // non-numeric value throws NumberFormatException and stops the callback before
                    // saveHistoryToDatabase is reached.
                    item.difficulty = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("level")){
                    item.level = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("questions_count")){
                    item.questionsCount = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("is_timed")){
                    item.isTimed = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("game_id")){
                    item.gameId = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("game_type")){
                    item.gameType = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("answer_entered")){
                    item.answerEntered = entryFields.getValue().toString();
                }
                else if(entryFields.getKey().equalsIgnoreCase("is_correct")){
                    item.isCorrect = Integer.parseInt(entryFields.getValue().toString());
                }
                else if(entryFields.getKey().equalsIgnoreCase("date_added")){
                    item.dateAdded = entryFields.getValue().toString();
                }
            }
            historyActivity.historyItems.add(item);
        }
        // Saving runs only after the whole list is built, and the timestamp is written after the
        // save call; apply() writes the preference asynchronously.
        historyActivity.saveHistoryToDatabase();
        PreferenceManager.getDefaultSharedPreferences(historyActivity.getApplicationContext())
                .edit()
                .putString("history_update_key", String.valueOf(System.currentTimeMillis())).apply();
    }
}
