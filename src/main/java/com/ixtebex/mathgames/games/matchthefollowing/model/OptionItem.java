package com.ixtebex.mathgames.games.matchthefollowing.model;

/**
 * An answer tile given to a question: the question's index and the tile's text.
 */
public class OptionItem {
    public int questionIndex;
    public String answer;

    public OptionItem(int questionIndex, String answer) {
        this.questionIndex = questionIndex;
        this.answer = answer;
    }
}
