/*
 * Common status and message fields that other response types here extend.
 */
package com.melsatix.alokiddy.model;

public class BaseResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
