package com.melsatix.alokiddy.utils.subtitles;

/**
 * One subtitle: shown from start to end; content is HTML.
 */
public class Caption {
    public Time start;
    public Time end;
    public String content = "";
}
