/*
 * Wraps a LessonDetail read from key "Data", like ChiTiet without its array.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class DiemChiTiet {
    @SerializedName("Data")
    public LessonDetail lessonDetail;
}
