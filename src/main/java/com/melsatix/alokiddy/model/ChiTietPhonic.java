/*
 * Wraps the LessonDetailPhonic read from the JSON key "Data".
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class ChiTietPhonic {
    @SerializedName("Data")
    public LessonDetailPhonic lessonDetailPhonic;
}
