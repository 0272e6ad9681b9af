/*
 * Click handler that opens the basic maths settings screen from the dashboard. REORDER_TO_FRONT
 * brings an existing instance of that activity forward instead of stacking a new one.
 */
package com.ixtebex.mathgames;

import android.content.Intent;
import android.view.View;

import com.ixtebex.mathgames.games.basicmaths.BasicMathsGameSettingsActivity;

class OpenBasicMathsSettingsListener implements View.OnClickListener {

        final DashboardActivity dashboardActivity;

        OpenBasicMathsSettingsListener(DashboardActivity dashboardActivity) {
            this.dashboardActivity = dashboardActivity;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(dashboardActivity, BasicMathsGameSettingsActivity.class);
            dashboardActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
}
