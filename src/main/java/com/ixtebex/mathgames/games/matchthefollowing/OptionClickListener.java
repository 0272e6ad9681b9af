package com.ixtebex.mathgames.games.matchthefollowing;

import android.view.View;

/**
 * Any option click immediately calls the activity's submit method.
 */
class OptionClickListener implements View.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    OptionClickListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
