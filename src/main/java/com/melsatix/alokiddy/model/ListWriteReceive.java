/*
 * Holds a single Comment string, exposed through a getter only.
 */
package com.melsatix.alokiddy.model;

public class ListWriteReceive {
    private String Comment;

    public String getComment() {
        return Comment;
    }
}
