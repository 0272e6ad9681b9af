/*
 * Step machine for the splash screen, run on the main thread for each message sent to
 * SplashActivity.messageHandler. Each case updates flags or starts the next step. After every
 * message, the same check launches DashboardActivity once timerDone and dataReady both hold.
 */
package com.ixtebex.mathgames;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

class SplashHandlerCallback implements Handler.Callback {

    final SplashActivity splashActivity;

    SplashHandlerCallback(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 0: {
                // When an update is required the flow stops at the dialog; message 1 is never
                // sent, so the dashboard is not reached.
                if (splashActivity.updateRequired) {
                    if (splashActivity.loggedOut) {
                        FirebaseAuth.getInstance().signOut();
                    }
                    splashActivity.showUpdateDialog();
                } else {
                    splashActivity.messageHandler.sendEmptyMessage(1);
                }
                break;
            }
            case 1: {
                splashActivity.currentUser = splashActivity.auth.getCurrentUser();
                // With no user the sign-in footer is shown; a later successful sign-in sends 1
                // again and takes the other branch.
                if (splashActivity.currentUser == null) {
                    splashActivity.dataReady = false;
                    splashActivity.googleFooter.setVisibility(View.VISIBLE);
                } else {
                    splashActivity.loadHistory();
                }
                break;
            }
            case 3: {
                splashActivity.timerDone = true;
                break;
            }
            case 4: {
                splashActivity.dataReady = true;
                break;
            }
        }
        if(splashActivity.timerDone && splashActivity.dataReady){
            // Counts app opens: a stored 4 becomes 5, and a missing key reads as 0, so the first
            // launch stores 1.
            int openCount = splashActivity.preferences.getInt("open_count", 0);
            splashActivity.preferences.edit().putInt("open_count", openCount + 1).apply();
            splashActivity.startActivity(new Intent(splashActivity, DashboardActivity.class));
            splashActivity.finish();
        }
        // Returning true marks the message handled, so the Handler does not call its own
        // handleMessage. Codes not listed, such as 2, only run the launch check.
        return true;
    }

}
