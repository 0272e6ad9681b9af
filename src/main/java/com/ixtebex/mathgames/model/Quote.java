package com.ixtebex.mathgames.model;

/**
 * Plain pair of two strings; both fields stay public and can be reassigned.
 */
public class Quote {
    public String first;
    public String second;

    public Quote(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
