/*
 * Dialog button handler that dismisses the dialog and does nothing else, so pressing it leaves the
 * activity and its state as they were.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    DismissDialogListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
