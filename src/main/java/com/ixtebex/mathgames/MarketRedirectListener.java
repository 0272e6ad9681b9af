/*
 * Handles the update dialog's button by sending the user to the app's store page and closing the
 * splash screen. It first tries the market: scheme for this package. If no activity handles that
 * (ActivityNotFoundException), it opens the web store page for the same package id.
 */
package com.ixtebex.mathgames;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MarketRedirectListener implements DialogInterface.OnClickListener {

    final SplashActivity splashActivity;

    MarketRedirectListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        try {
            Uri uri = Uri.parse("market://details?id=" + splashActivity.getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the launched store activity off the history stack once the user
            // leaves it.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            splashActivity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + splashActivity.getPackageName());
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            splashActivity.startActivity(playStoreIntent);
        }
        // Runs after either path, so the splash activity finishes and the app does not go on past
        // the required update.
        splashActivity.finish();
    }
}
