/*
 * Success callback for a Play services task with no result that does nothing; it never reads the
 * stored activity.
 */
package com.ixtebex.mathgames.games.basicmaths;

import com.google.android.gms.tasks.OnSuccessListener;

class NoOpSuccessListener implements OnSuccessListener<Void> {
    final BasicMathsGameActivity activity;

    NoOpSuccessListener(BasicMathsGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
    }
}
