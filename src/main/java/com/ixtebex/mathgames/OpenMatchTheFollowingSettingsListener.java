/*
 * Click handler that opens the match-the-following settings screen from the dashboard.
 * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
 */
package com.ixtebex.mathgames;

import android.content.Intent;
import android.view.View;

import com.ixtebex.mathgames.games.matchthefollowing.MatchTheFollowingGameSettingsActivity;

class OpenMatchTheFollowingSettingsListener implements View.OnClickListener {

    final DashboardActivity dashboardActivity;

    OpenMatchTheFollowingSettingsListener(DashboardActivity activity) {
        dashboardActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(dashboardActivity, MatchTheFollowingGameSettingsActivity.class);
        dashboardActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
