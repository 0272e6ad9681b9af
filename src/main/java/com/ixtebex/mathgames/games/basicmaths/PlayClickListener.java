/*
 * Starts the game activity with the loading screen's game type as the "game_type" extra and the
 * clear-task flag set, then finishes the loading screen.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final BasicMathsLoadingActivity activity;

    PlayClickListener(BasicMathsLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BasicMathsGameActivity.class).putExtra("game_type", activity.gameType).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
