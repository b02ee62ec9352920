package com.melsatix.alokiddy.utils.subtitles;

/**
 * A point in a subtitle track, in milliseconds.
 */
public class Time {
    public int mseconds;
}
