/*
 * Dialog button handler that only dismisses the dialog; this callback never uses the game activity
 * reference it holds.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final BasicMathsGameActivity activity;

    DismissListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
