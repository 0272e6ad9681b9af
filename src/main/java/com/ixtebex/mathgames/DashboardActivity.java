/*
 * Drives the dashboard screen: onCreate inflates the layout, installs the toolbar and hooks each
 * game card to its own click listener. Pressing back shows a confirmation dialog instead of
 * leaving at once. The options menu offers a store rating link and an email feedback composer,
 * each built as an implicit Intent that falls back or shows a toast when no app can handle it.
 */
package com.ixtebex.mathgames;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public class DashboardActivity extends AppCompatActivity {

    Toolbar toolbar;

    CardView basicMathsCard;
    CardView matchCard;

    private void showExitDialog() {
        // Builds the back-press confirmation; the Ok and Cancel listeners each hold this activity,
        // so they can act on it when tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.dialog_title));
        builder.setMessage(getResources().getString(R.string.dialog_settings_message));

        builder.setPositiveButton("Ok", new DashboardExitDialogListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));

        Dialog dialog = builder.create();
        // Requests that the soft keyboard be visible while the dialog is showing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public void openStoreListing() {
        try {
            // Tries the store app's own scheme first; if no installed app handles it,
            // startActivity throws ActivityNotFoundException and the same listing is opened
            // through its web address instead.
            startActivity(buildStoreIntent("market://details"));

        } catch (ActivityNotFoundException anfe) {
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
        }
    }

    private Intent buildStoreIntent(String data) {
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task rather than inside this one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        // The URI takes the form "<base>?id=<package name>", so both the app and web variants
        // point at this app's own listing.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", data, getPackageName())));

        intent.addFlags(flags);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would finish the activity, with the exit
        // confirmation.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        basicMathsCard = (CardView) findViewById(R.id.cardView_basic_maths);
        basicMathsCard.setOnClickListener(new OpenBasicMathsSettingsListener(this));

        matchCard = (CardView) findViewById(R.id.cardView_match_the_following);
        matchCard.setOnClickListener(new OpenMatchTheFollowingSettingsListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_rate_us) {
            openStoreListing();

        } else if (id == R.id.menu_item_feedback) {

            try {

                // SENDTO with a mailto URI limits matches to email apps, and the chooser lets the
                // user pick one; any failure, including no matching app, is caught and reported
                // with a toast.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:feedback@support.example"));

                String emailSubject = "Reg ::: Brain Time Feedback";
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                startActivity(Intent.createChooser(emailIntent, "Send Feedback"));

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this, "No supported applications installed on the device", Toast.LENGTH_LONG).show();
            }
        }

        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
