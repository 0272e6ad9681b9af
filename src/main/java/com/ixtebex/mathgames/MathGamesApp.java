/*
 * Application object that, at process start, sets up crash reporting, the default preferences and
 * one opened DatabaseHelper, and hands out root references to two remote databases. The helper is
 * also reachable through getSystemService under a custom name.
 */
package com.ixtebex.mathgames;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixtebex.mathgames.database.DatabaseHelper;

import io.fabric.sdk.android.Fabric;

public class MathGamesApp extends Application {

    SharedPreferences preferences;
    DatabaseHelper databaseHelper;

    public DatabaseReference getPrimaryDatabase() {
        return FirebaseDatabase.getInstance("https://YOUR_PRIMARY_DATABASE.firebaseio.com/").getReference();
    }

    public DatabaseReference getSecondaryDatabase() {
        return FirebaseDatabase.getInstance("https://YOUR_SECONDARY_DATABASE.firebaseio.com/").getReference();
    }

    @Override
    public Object getSystemService(String name) {

        // Intercepts this one custom name and returns the helper created in onCreate; every other
        // name goes to the normal system lookup.
        if ("database_helper_service".equals(name)) {
            return databaseHelper;
        }

        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        databaseHelper = new DatabaseHelper(
                getApplicationContext());
        // The helper is opened once here and kept for the life of the process, before any activity
        // starts.
        databaseHelper.open();
    }

}
