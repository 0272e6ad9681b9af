/*
 * Failure callback for a Google Play services Task that only prints the exception's stack trace;
 * the activity is neither notified nor changed.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import com.google.android.gms.tasks.OnFailureListener;

class ErrorLogListener implements OnFailureListener {

    final MatchTheFollowingGameActivity activity;

    ErrorLogListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
