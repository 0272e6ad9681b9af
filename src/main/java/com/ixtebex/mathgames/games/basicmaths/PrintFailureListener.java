/*
 * Failure callback for a Play services task that only prints the exception's stack trace; it never
 * uses the activity reference.
 */
package com.ixtebex.mathgames.games.basicmaths;

import com.google.android.gms.tasks.OnFailureListener;

class PrintFailureListener implements OnFailureListener {
    final BasicMathsGameActivity activity;

    PrintFailureListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
