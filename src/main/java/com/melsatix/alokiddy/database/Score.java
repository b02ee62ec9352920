package com.melsatix.alokiddy.database;

/**
 * The points scored in one part (partId) of a unit.
 */
public class Score {
    public final String unitId;
    public final String partId;
    public final int point;

    public Score(String unitId, String partId, int point) {
        this.unitId = unitId;
        this.partId = partId;
        this.point = point;
    }
}
