/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored dashboard
 * reference.
 */
package com.ixtebex.mathgames;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final DashboardActivity dashboardActivity;

    DismissDialogListener(DashboardActivity activity) {
        dashboardActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
