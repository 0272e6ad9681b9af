package com.ixtebex.mathgames.model;

/**
 * One row of the questions table; sno is the table's key as text, and stays null until stored.
 */
public class QuestionEntry {
    public String sno;
    public String question;
    public String answer;
    public int difficulty;
    public int level;
    public int gameId;
    public int gameType;

    public QuestionEntry(String question, String answer, int difficulty, int level, int gameId, int gameType) {
        this(null, question, answer, difficulty, level, gameId, gameType);
    }

    public QuestionEntry(String sno, String question, String answer, int difficulty, int level, int gameId, int gameType) {
        this.sno = sno;
        this.question = question;
        this.answer = answer;
        this.difficulty = difficulty;
        this.level = level;
        this.gameId = gameId;
        this.gameType = gameType;
    }
}
