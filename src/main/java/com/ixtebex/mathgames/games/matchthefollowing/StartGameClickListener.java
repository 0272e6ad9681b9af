/*
 * On click, starts the game screen from the loading screen and passes the loading activity's
 * gameType as the "game_type" extra.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.Intent;
import android.view.View;

class StartGameClickListener implements View.OnClickListener {
    final MatchTheFollowingLoadingActivity activity;

    StartGameClickListener(MatchTheFollowingLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(
                new Intent(activity, MatchTheFollowingGameActivity.class)
                        .putExtra("game_type", activity.gameType)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        );
        // Finishing the loading activity after the launch keeps it off the back stack, so Back
        // from the game does not return to it.
        activity.finish();
    }
}
