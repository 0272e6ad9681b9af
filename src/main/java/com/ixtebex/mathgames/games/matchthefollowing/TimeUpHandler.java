/*
 * Handler callback that acts only on message code 1, the code CountdownFinishListener sends: it
 * stops countdownView and shows the time-up description. It returns true for every message, so the
 * Handler's own handleMessage is never called.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.os.Handler;
import android.os.Message;

import com.ixtebex.mathgames.R;

class TimeUpHandler implements Handler.Callback {

    final MatchTheFollowingGameActivity activity;

    TimeUpHandler(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            activity.countdownView.stop();
            activity.showDescription(activity.getResources().getString(R.string.time_up_desc), false);
        }

        return true;
    }
}
