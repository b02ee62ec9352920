package com.melsatix.alokiddy.model;

/**
 * An answer written into blank posQuestion of a text, at [start, end), and the option it came from.
 */
public class LocationType4 {
    private String text;
    private int start;
    private int end;
    private int posQuestion;
    private int posAnswer;

    public LocationType4(String text, int start, int end, int posQuestion, int posAnswer) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.posQuestion = posQuestion;
        this.posAnswer = posAnswer;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getPosQuestion() {
        return posQuestion;
    }

    public int getPosAnswer() {
        return posAnswer;
    }
}
