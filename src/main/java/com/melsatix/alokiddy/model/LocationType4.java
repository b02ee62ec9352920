package com.melsatix.alokiddy.model;

/**
 * A LocationText of a type-4 exam text.
 */
public class LocationType4 extends LocationText {

    public LocationType4(String text, int start, int end, int posQuestion, int posAnswer) {
        super(text, start, end, posQuestion, posAnswer);
    }
}
