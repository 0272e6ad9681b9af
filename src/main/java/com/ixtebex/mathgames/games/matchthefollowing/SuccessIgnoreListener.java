/*
 * Success callback for a Google Play services Task with a Void result; its body is empty, so a
 * successful task has no visible effect.
 */
package com.ixtebex.mathgames.games.matchthefollowing;

import com.google.android.gms.tasks.OnSuccessListener;

class SuccessIgnoreListener implements OnSuccessListener<Void> {

    final MatchTheFollowingGameActivity activity;

    SuccessIgnoreListener(MatchTheFollowingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
