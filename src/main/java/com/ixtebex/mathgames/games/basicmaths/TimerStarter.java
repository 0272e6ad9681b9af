/*
 * Runnable that starts the game activity's countDownTimer each time it is run.
 */
package com.ixtebex.mathgames.games.basicmaths;

class TimerStarter implements Runnable {
    final BasicMathsGameActivity activity;

    TimerStarter(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countDownTimer.start();
    }
}
