/*
 * Closes the game activity when the view is clicked, by calling finish on the activity it was
 * given.
 */
package com.ixtebex.mathgames.games.basicmaths;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BasicMathsGameActivity activity;

    CloseClickListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
