/*
 * Receives the result of the Firebase credential sign-in started from the splash screen. On
 * success with a current user it sends message 1, so the handler checks the user again and loads
 * history. Success with a null user sends nothing, and a failure is only logged.
 */
package com.ixtebex.mathgames;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInCompleteListener implements OnCompleteListener<AuthResult> {

    final SplashActivity splashActivity;

    SignInCompleteListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            splashActivity.currentUser = splashActivity.auth.getCurrentUser();
            if (splashActivity.currentUser != null)
                splashActivity.messageHandler.sendEmptyMessage(1);
        } else {
            Log.w("Brain Time", "signInWithCredential:failure", task.getException());
        }
    }
}
