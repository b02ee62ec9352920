package com.melsatix.alokiddy.utils.subtitles;

import java.util.TreeMap;

/**
 * A subtitle track: its captions keyed and ordered by start time in milliseconds.
 */
public class TimedTextObject {
    public TreeMap<Integer, Caption> captions = new TreeMap<>();
}
