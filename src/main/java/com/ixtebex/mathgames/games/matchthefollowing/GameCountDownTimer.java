/*
 * Runs the countdown shown before the content appears. Each tick redraws the activity's
 * circleCountDownView from the shared tickCount out of countDownSeconds. When time runs out, it
 * hides countDownLayout, shows contentLayout and then calls setupTimer on the activity.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.os.CountDownTimer;
import android.view.View;

class GameCountDownTimer extends CountDownTimer {

    final MatchTheFollowingGameActivity activity;

    GameCountDownTimer(MatchTheFollowingGameActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // updateProgress gets the count before the increment, so the first tick draws 0.
        activity.circleCountDownView.updateProgress(activity.tickCount, activity.countDownSeconds);
        activity.tickCount++;
    }

    @Override
    public void onFinish() {
        activity.countDownLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.setupTimer();
    }
}
