/*
 * A BaseResponse whose payload is a single CourseResponseData object held in data.
 */
package com.melsatix.alokiddy.model;

public class CourseResponse extends BaseResponse {
    private CourseResponseData data;

    public CourseResponseData getData() {
        return data;
    }
}
