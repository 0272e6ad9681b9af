/*
 * Starts the activity's countDownTimer when run; as a Runnable it can be posted so the start
 * happens later on a message queue.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

class StartTimerRunnable implements Runnable {

    final MatchTheFollowingGameActivity activity;

    StartTimerRunnable(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countDownTimer.start();
    }
}
