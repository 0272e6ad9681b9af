/*
 * Part of the Firebase Authentication stand-in: credentials from a Google account's tokens.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
