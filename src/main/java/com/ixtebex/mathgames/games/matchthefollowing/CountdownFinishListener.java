/*
 * When the CountdownView reaches its end, this calls evaluateAnswers first and then sends message
 * code 1 to the activity's handler, the code TimeUpHandler reacts to.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import cn.iwgang.countdownview.CountdownView;

class CountdownFinishListener implements CountdownView.OnCountdownEndListener {

    final MatchTheFollowingGameActivity activity;

    CountdownFinishListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(CountdownView countdownView) {

        activity.evaluateAnswers();
        activity.handler.sendEmptyMessage(1);

    }
}
