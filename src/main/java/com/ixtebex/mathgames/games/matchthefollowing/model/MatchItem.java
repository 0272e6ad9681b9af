package com.ixtebex.mathgames.games.matchthefollowing.model;

import com.ixtebex.mathgames.model.QuestionEntry;

/**
 * One scored question: the QuestionEntry, the answer entered for it, and 1 when that answer is
 * correct, else 0.
 */
public class MatchItem {
    public String answerEntered;
    public int isCorrect;
    public QuestionEntry question;

    public MatchItem(QuestionEntry question, String answerEntered, int isCorrect) {
        this.question = question;
        this.answerEntered = answerEntered;
        this.isCorrect = isCorrect;
    }
}
