/*
 * Part of the Firebase Authentication stand-in: what a sign-in presents.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
