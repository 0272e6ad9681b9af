/*
 * Dialog button handler that first dismisses the dialog and then finishes the activity, so the
 * choice both closes the dialog and leaves the screen.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.DialogInterface;

class ExitGameListener implements DialogInterface.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    ExitGameListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
