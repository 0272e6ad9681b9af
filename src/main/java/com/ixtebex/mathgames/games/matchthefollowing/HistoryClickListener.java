/*
 * Handles a click on the game screen: it opens HistoryActivity, then finishes the game activity,
 * so Back from the history screen does not return to the game.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.Intent;
import android.view.View;

import com.ixtebex.mathgames.HistoryActivity;

class HistoryClickListener implements View.OnClickListener {
    final MatchTheFollowingGameActivity activity;

    HistoryClickListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
        activity.finish();
    }
}
