/*
 * Plain data holder for one answered question. The eleven-argument constructor passes a null sno
 * to the twelve-argument one, so an entry built for insertion has no key yet, and the no-argument
 * one leaves every field null or 0.
 */
package com.ixtebex.mathgames.model;

/**
 * One row of the history table: a question, its answer and what was entered for it. isTimed and
 * isCorrect are 0 or 1, and dateAdded is epoch milliseconds as text.
 */
public class HistoryEntry {
    /**
     * Row key as text; null for entries made without it.
     */
    public String sno;
    public String question;
    public String answer;
    public int difficulty;
    public int level;
    public int questionsCount;
    public int isTimed;
    public int gameId;
    public int gameType;
    /**
     * The tests store an empty string here for a question left unanswered.
     */
    public String answerEntered;
    public int isCorrect;
    public String dateAdded;

    /**
     * Leaves all fields at null or 0, to be set one by one afterwards.
     */
    public HistoryEntry() {
    }

    public HistoryEntry(String question, String answer, int difficulty, int level, int questionsCount, int isTimed,
                        int gameId, int gameType, String answerEntered, int isCorrect, String dateAdded) {
        this(null, question, answer, difficulty, level, questionsCount, isTimed, gameId, gameType, answerEntered,
                isCorrect, dateAdded);
    }

    public HistoryEntry(String sno, String question, String answer, int difficulty, int level, int questionsCount,
                        int isTimed, int gameId, int gameType, String answerEntered, int isCorrect, String dateAdded) {
        this.sno = sno;
        this.question = question;
        this.answer = answer;
        this.difficulty = difficulty;
        this.level = level;
        this.questionsCount = questionsCount;
        this.isTimed = isTimed;
        this.gameId = gameId;
        this.gameType = gameType;
        this.answerEntered = answerEntered;
        this.isCorrect = isCorrect;
        this.dateAdded = dateAdded;
    }
}
