package com.ixtebex.mathgames.games.matchthefollowing.model;

import com.ixtebex.mathgames.model.QuestionEntry;

/**
 * One item to be matched: a shown name, a count, and the QuestionEntry it belongs to.
 */
public class MatchItem {
    public String name;
    public int count;
    public QuestionEntry category;

    public MatchItem(QuestionEntry category, String name, int count) {
        this.category = category;
        this.name = name;
        this.count = count;
    }
}
