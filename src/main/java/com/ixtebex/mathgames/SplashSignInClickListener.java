/*
 * Click handler for the sign-in footer. If Google already has a last signed-in account, it goes
 * straight to the Firebase credential sign-in. Otherwise it starts the interactive Google sign-in
 * flow, whose result comes back through onActivityResult.
 */
package com.ixtebex.mathgames;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

class SplashSignInClickListener implements View.OnClickListener {
    final SplashActivity splashActivity;
    SplashSignInClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(splashActivity);
        if (acct != null) {
            splashActivity.signInWithGoogleAccount(acct);
        } else {
            splashActivity.startGoogleSignIn();
        }
    }
}
