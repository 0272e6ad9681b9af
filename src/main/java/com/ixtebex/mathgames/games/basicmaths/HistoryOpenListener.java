/*
 * Opens the history screen and finishes the game activity, so pressing back from history does not
 * return to the game.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.content.Intent;
import android.view.View;

import com.ixtebex.mathgames.HistoryActivity;

class HistoryOpenListener implements View.OnClickListener {
    final BasicMathsGameActivity activity;

    HistoryOpenListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
        activity.finish();
    }
}
