/*
 * Dialog button handler that only dismisses the dialog it belongs to; nothing is read from or
 * changed on the activity.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MatchTheFollowingGameActivity activity;

    CancelDialogListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
