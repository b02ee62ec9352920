/*
 * Holds one integer success field, readable only through getSuccess.
 */
package com.melsatix.alokiddy.model;

public class ResponseCommentLive {
    private int success;

    public int getSuccess() {
        return success;
    }
}
