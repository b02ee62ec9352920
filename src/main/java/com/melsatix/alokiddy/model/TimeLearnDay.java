/*
 * Pairs a time string and a day string set by the constructor; both fields stay public and
 * writable afterwards.
 */
package com.melsatix.alokiddy.model;

public class TimeLearnDay {
    public  String time;
    public  String day;

    public TimeLearnDay(String time, String day) {
        this.time = time;
        this.day = day;
    }
}
