/*
 * Carries a text and an optional type. The one-argument constructor leaves type null, so readers
 * of getType must allow for null.
 */
package com.melsatix.alokiddy.model;

/**
 * Event posted on the app bus (BusStation).
 */
public class Message {
    private String msg;
    private String type;

    public Message(String msg) {
        this.msg = msg;
    }

    public Message(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
