/*
 * Splash screen that decides when the app may move on to the dashboard. onCreate starts two tasks
 * side by side: a one-shot read of the remote app config through AdminConfigListener and a
 * 3-second SplashTimerThread. Both report through messageHandler, whose callback chains the steps:
 * config result (0), user check (1), timer done (3) and history check done (4). The dashboard
 * opens once timerDone and dataReady are both true. The package-private fields are the shared
 * state that those listener classes read and write.
 */
package com.ixtebex.mathgames;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;

public class SplashActivity extends AppCompatActivity {

    DatabaseReference appConfigRef = null;
    DatabaseReference historyRef = null;
    FirebaseAuth auth;
    FirebaseUser currentUser;
    GoogleSignInClient googleSignInClient;
    LinearLayout googleFooter;
    SharedPreferences preferences;
    /**
     * Set from the config's "logout" field; when an update is required and this is true, the
     * handler signs the user out before showing the update dialog.
     */
    boolean loggedOut = false;
    boolean updateRequired = false;
    /**
     * Set only by message 4, and reset by message 1 when no user is signed in; together with
     * timerDone it gates the move to the dashboard.
     */
    boolean dataReady = false;
    boolean extrasChanged = false;
    /**
     * Set by message 3, which the timer thread sends.
     */
    boolean timerDone = false;
    /**
     * Read by the timer thread so that a splash left with Back does not report the timer as done.
     */
    boolean backPressed = false;
    /**
     * Holds "-1" until the config supplies a version, and forms part of the per-version logged-out
     * preference key.
     */
    String appVersion = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        googleFooter = findViewById(R.id.ll_google_footer);
        // Hidden at start; only message 1 shows it, and only when no user is signed in.
        googleFooter.setVisibility(View.GONE);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        // The application context is cast to MathGamesApp, so the app's application class must be
        // MathGamesApp; config and history come from two separate database references.
        appConfigRef = ((MathGamesApp)this.getApplicationContext()).getPrimaryDatabase();
        historyRef = ((MathGamesApp)this.getApplicationContext()).getSecondaryDatabase();
        // The config load and the timer start together, so the 3-second wait overlaps the network
        // read.
        loadAppConfig();
        startSplashTimer();
        googleFooter.setOnClickListener(new SplashSignInClickListener(this));
        if(currentUser!=null){
            googleFooter.setVisibility(View.GONE);
        }
    }

    void signInWithGoogleAccount(GoogleSignInAccount acct) {
        // Only the Google ID token is passed; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential).addOnCompleteListener(this, new SignInCompleteListener(this));
    }

    /**
     * Created with the no-Looper constructor while the activity is built on the main thread.
     * Messages from the timer thread and the Firebase callbacks are therefore all handled on that
     * thread, in order.
     */
    public Handler messageHandler = new Handler(new SplashHandlerCallback(this));

    private void loadAppConfig(){
        appConfigRef.child("app")
                .addListenerForSingleValueEvent(new AdminConfigListener(this));
    }

    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("App Update");
        builder.setMessage("A new version of the app is available on Play Store. Please update to continue using the app.");
        builder.setPositiveButton("UPDATE", new MarketRedirectListener(this));
        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    final void loadHistory() {
        currentUser = auth.getCurrentUser();
        if (currentUser == null) {
            // With no user, no history read starts, so message 4 is never sent and dataReady stays
            // false.
            return;
        }
        // Reads "history/<uid>" once; HistoryCheckListener only signals that the read completed.
        historyRef.child("history").child(currentUser.getUid()).addListenerForSingleValueEvent(new HistoryCheckListener(this));
    }

    final void startGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 2 must match the check in onActivityResult.
        startActivityForResult(signInIntent, 2);
    }

    private void startSplashTimer(){
        SplashTimerThread timerThread = new SplashTimerThread(this);
        timerThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled; that
                // case is only logged, and the footer stays visible.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                signInWithGoogleAccount(account);
            }
            catch (ApiException e) {
                Log.w("Brain Time", "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, which finishes the activity; the timer thread checks this
        // flag before sending message 3.
        backPressed = true;
    }

}
