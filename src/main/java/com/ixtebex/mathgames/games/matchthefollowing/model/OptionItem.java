package com.ixtebex.mathgames.games.matchthefollowing.model;

/**
 * A selectable option that pairs an integer code with the label shown for it.
 */
public class OptionItem {
    public int code;
    public String label;

    public OptionItem(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
