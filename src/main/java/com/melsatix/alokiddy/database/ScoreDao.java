package com.melsatix.alokiddy.database;

public interface ScoreDao {

    /**
     * Stores the part's score, replacing the one saved before for that part.
     */
    void insert(Score score);

    /**
     * The score saved for this part, 0 if none.
     */
    int getPointByLessonId(String partId);

    /**
     * The sum of the scores saved for the parts of this unit.
     */
    int getTotalPoint(String unitId);
}
