/*
 * Completion listener for the one-shot history read started from the splash screen. Success and
 * cancellation both send message 4, which marks data as ready, and the snapshot's contents are not
 * read here.
 */
package com.ixtebex.mathgames;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class HistoryCheckListener implements ValueEventListener {
    final SplashActivity splashActivity;

    HistoryCheckListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        splashActivity.messageHandler.sendEmptyMessage(4);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        splashActivity.messageHandler.sendEmptyMessage(4);
    }
}
