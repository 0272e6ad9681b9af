/*
 * When the countdown view ends, posts an empty message with what set to 1 to the game activity's
 * handler; GameEndHandler treats that code as time up.
 */
package com.ixtebex.mathgames.games.basicmaths;

import cn.iwgang.countdownview.CountdownView;

class CountdownEndListener implements CountdownView.OnCountdownEndListener {
    final BasicMathsGameActivity activity;

    CountdownEndListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(CountdownView v) {
        activity.handler.sendEmptyMessage(1);
    }
}
