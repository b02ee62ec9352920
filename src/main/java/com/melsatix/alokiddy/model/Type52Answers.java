package com.melsatix.alokiddy.model;

/**
 * Type4Answers of a type-52 lesson text.
 */
public class Type52Answers extends Type4Answers {

    public Type52Answers(int id, String name, String userAnswer) {
        super(id, name, userAnswer);
    }
}
