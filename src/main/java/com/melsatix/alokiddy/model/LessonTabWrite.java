/*
 * Holds one ContentBody string, exposed through a getter only.
 */
package com.melsatix.alokiddy.model;

public class LessonTabWrite {
    private String ContentBody;

    public String getContentBody() {
        return ContentBody;
    }
}
