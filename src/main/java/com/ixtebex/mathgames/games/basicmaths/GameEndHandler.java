/*
 * Handles the two end-of-game messages for the game activity, and each of them shows the result
 * panel. Message 0 marks the game finished and message 1 marks time up. Each case sets its own
 * flag before reading the other, so whichever message arrives second sees the first.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.os.Handler;
import android.os.Message;

import com.ixtebex.mathgames.R;

class GameEndHandler implements Handler.Callback {
    final BasicMathsGameActivity activity;

    GameEndHandler(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Game finished: in a timed game with time left, the countdown is paused and the
            // with-time text is shown; in every other case, including a timed game whose time
            // already ran out, the without-time text is shown.
            case 0:
                activity.gameFinished = true;
                if (activity.isTimed && !activity.timeUp) {
                    activity.countdownView.pause();
                    activity.showResultPanel(activity.getResources().getString(R.string.congrats_description_with_time), false);
                }
                else
                    activity.showResultPanel(activity.getResources().getString(R.string.congrats_description_without_time), false);
                break;
            // Time up: the countdown is stopped either way. If the game was already finished, the
            // with-time text is shown; otherwise the time-up text is shown.
            case 1:
                activity.timeUp = true;
                if (activity.gameFinished) {
                    activity.countdownView.stop();
                    activity.showResultPanel(activity.getResources().getString(R.string.congrats_description_with_time), false);
                }
                else {
                    activity.countdownView.stop();
                    activity.showResultPanel(activity.getResources().getString(R.string.time_up_desc), false);
                }
                break;
        }
        // Returning true marks every message as handled; codes other than 0 and 1 do nothing.
        return true;
    }
}
