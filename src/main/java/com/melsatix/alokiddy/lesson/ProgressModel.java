package com.melsatix.alokiddy.lesson;

/**
 * One star of the progress bar. type: 1 not answered, 2 and 4 wrong, 3 correct.
 */
public class ProgressModel {
    public int position;
    public int type = 1;
    public boolean isCorrect;

    public ProgressModel(int position) {
        this.position = position;
    }

    public ProgressModel(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
