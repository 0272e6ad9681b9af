/*
 * Dialog button handler that closes the dialog and then calls evaluateAnswers on the activity, so
 * evaluateAnswers runs only once this button is pressed.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.DialogInterface;

class SubmitConfirmListener implements DialogInterface.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    SubmitConfirmListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        activity.evaluateAnswers();
    }
}
