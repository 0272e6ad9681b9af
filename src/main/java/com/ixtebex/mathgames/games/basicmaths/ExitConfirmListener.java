/*
 * Dialog button handler that dismisses the dialog and then finishes the game activity, so
 * confirming the dialog leaves the game screen.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BasicMathsGameActivity activity;

    ExitConfirmListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
