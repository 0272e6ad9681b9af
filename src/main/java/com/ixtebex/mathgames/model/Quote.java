/*
 * Pairs an author name with a message in two public, mutable fields.
 */
package com.ixtebex.mathgames.model;

public class Quote {
    public String author;
    public String message;

    public Quote(String author, String message) {
        this.author = author;
        this.message = message;
    }
}
