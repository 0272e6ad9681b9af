/*
 * Dialog button handler that closes the dialog and then finishes the dashboard activity.
 */
package com.ixtebex.mathgames;

import android.content.DialogInterface;

class DashboardExitDialogListener implements DialogInterface.OnClickListener {

    final DashboardActivity dashboardActivity;

    DashboardExitDialogListener(DashboardActivity activity) {
        dashboardActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        dashboardActivity.finish();
    }
}
