package com.ixtebex.mathgames.games.matchthefollowing;

import android.view.View;

/**
 * A click on the done button calls the activity's submit method.
 */
class SubmitClickListener implements View.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    SubmitClickListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
