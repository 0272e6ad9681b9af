/*
 * View click handler that finishes the activity at once, with no confirmation dialog or other step
 * before it.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    FinishClickListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
