/*
 * Drives the countdown that comes before the game content. Each tick passes tickCount and
 * timerSeconds to the circular view's updateProgress and then increments tickCount. On finish, the
 * content is revealed and the game timer is started.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.os.CountDownTimer;
import android.view.View;

class GameTimer extends CountDownTimer {
    final BasicMathsGameActivity activity;

    GameTimer(BasicMathsGameActivity activity, long futureTime, long countDownTime) {
        super(futureTime, countDownTime);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis) {
        // tickCount is read before the increment, so the first tick reports the value it held when
        // the timer started.
        activity.circleCountDownView.updateProgress(activity.tickCount, activity.timerSeconds);
        activity.tickCount++;
    }

    @Override
    public void onFinish() {
        // The countdown layout is swapped for the content before startTimer runs.
        activity.countDownLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.startTimer();
    }
}
