/*
 * Reads the remote "app" config node once at splash time and copies the results into fields on the
 * SplashActivity. Under the "admin" child it sets appVersion, updateRequired and loggedOut;
 * loggedOut can then be cleared by a per-version preference. Under "extras" it compares a
 * "changed_at" stamp with the stored one, and when they differ it replaces the local quote table
 * with the server's quotes. Whether the read succeeds or is cancelled, it ends by sending message
 * 0 to the splash handler, which then shows the update dialog or moves on to the sign-in check.
 */
package com.ixtebex.mathgames;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixtebex.mathgames.database.DatabaseHelper;
import com.ixtebex.mathgames.database.QuoteDao;
import com.ixtebex.mathgames.model.Quote;

import java.util.ArrayList;
import java.util.List;

class AdminConfigListener implements ValueEventListener {

    final SplashActivity splashActivity;

    AdminConfigListener(SplashActivity activity) {
        splashActivity = activity;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read still sends 0, so the splash flow goes on with the flags at their
        // defaults, where updateRequired is false.
        splashActivity.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Child keys are matched case-insensitively, and keys other than "admin" and "extras" are
        // ignored.
        for(DataSnapshot appConfigSnapShot: snapshot.getChildren()){
            if(appConfigSnapShot.getKey().equalsIgnoreCase("admin")){
                for(DataSnapshot appConfigFieldsSnapshot : appConfigSnapShot.getChildren()){
                    if(appConfigFieldsSnapshot.getKey().equalsIgnoreCase("version")){
                        // The raw string is kept for the preference key built below; the
                        // comparison that follows parses it, so a non-numeric version throws
                        // NumberFormatException out of this callback.
                        splashActivity.appVersion = appConfigFieldsSnapshot.getValue().toString();
                        // 2 is the installed version code
                        if(2 < Integer.parseInt(appConfigFieldsSnapshot.getValue().toString())){
                            // With version "3", 2 < 3 gives true; with "2" or "1" updateRequired
                            // becomes false.
                            splashActivity.updateRequired = true;
                        } else{
                            splashActivity.updateRequired = false;
                        }
                    }
                    else if(appConfigFieldsSnapshot.getKey().equalsIgnoreCase("logout")) {
                        // Any value other than "false" in any letter case, for example "yes", sets
                        // loggedOut to true.
                        if (appConfigFieldsSnapshot.getValue().toString().equalsIgnoreCase("false")) {
                            splashActivity.loggedOut = false;
                        } else {
                            splashActivity.loggedOut = true;
                        }
                    }
                }
                // The key is built after the field loop so it uses the version just read; with no
                // "version" child it keeps the default "-1" and becomes
                // "logged_out_app_version_-1".
                String loggedOutKey = "logged_out_app_version_" + splashActivity.appVersion;
                if(splashActivity.preferences.contains(loggedOutKey)) {
                    boolean isLoggedOutForThisVersion = splashActivity.preferences.getString(loggedOutKey, "false").equalsIgnoreCase("true");
                    // A stored "true" for this version turns loggedOut back off, so the handler
                    // skips its sign-out for a version already marked.
                    if(isLoggedOutForThisVersion){
                        splashActivity.loggedOut = false;
                    }
                }
            }
            else if (appConfigSnapShot.getKey().equalsIgnoreCase("extras")) {
                for(DataSnapshot extrasSnapShot: appConfigSnapShot.getChildren()){
                    // With no "changed_at" child, extrasChanged keeps its earlier value, which is
                    // false on a new activity.
                    if(extrasSnapShot.getKey().equalsIgnoreCase("changed_at")){
                        String extrasChangedValue = extrasSnapShot.getValue().toString();
                        // With no stored stamp, the default "" is compared against the server
                        // value.
                        if(splashActivity.preferences.getString("extras_changed_at_key", "").equalsIgnoreCase(extrasChangedValue)){
                            splashActivity.extrasChanged = false;
                        }
                        else{
                            splashActivity.extrasChanged = true;
                        }
                    }
                }
                if(splashActivity.extrasChanged){
                    List<Quote> quoteList = new ArrayList<>();
                    // A second pass runs so the decision from the first pass is known whatever
                    // order the children arrive in.
                    for(DataSnapshot extrasSnapShot: appConfigSnapShot.getChildren()) {
                        if(extrasSnapShot.getKey().equalsIgnoreCase("quotes")){
                            for(DataSnapshot quoteObject : extrasSnapShot.getChildren()){
                                // A missing author or message stays an empty string, and each
                                // quote object adds one Quote even if it has neither field.
                                String author = "", message = "";
                                for(DataSnapshot quote : quoteObject.getChildren()){
                                    if(quote.getKey().equalsIgnoreCase("author")){
                                        author = quote.getValue().toString();
                                    }
                                    else if(quote.getKey().equalsIgnoreCase("message")){
                                        message = quote.getValue().toString();
                                    }
                                }
                                quoteList.add(new Quote(author, message));
                            }
                        }
                    }
                    //Update quotes db
                    QuoteDao quoteDao = DatabaseHelper.fromContext(splashActivity.getApplicationContext()).getQuoteDao();
                    // The clear and the inserts share one transaction, so a failure keeps the old
                    // quotes; the exception is only printed, and endTransaction always runs.
                    quoteDao.beginTransaction();
                    try{
                        quoteDao.clearQuotes();
                        for(int i = 0; i < quoteList.size(); i++){
                            quoteDao.addQuote(quoteList.get(i));
                        }
                        quoteDao.setTransactionSuccessful();
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }
                    finally {
                        quoteDao.endTransaction();
                    }
                }
            }
        }
        // Sent once after all children are processed, whether or not "admin" or "extras" was
        // present.
        splashActivity.messageHandler.sendEmptyMessage(0);
    }
}
