package com.melsatix.alokiddy.model;

/**
 * One choice of a fill-in text and what the user put in its blank.
 */
public class Type52Answers {
    private int id;
    private String name;
    private String userAnswer;

    public Type52Answers(int id, String name, String userAnswer) {
        this.id = id;
        this.name = name;
        this.userAnswer = userAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
