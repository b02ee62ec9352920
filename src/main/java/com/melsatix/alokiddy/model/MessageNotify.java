/*
 * Notification entry that pairs a Day string with its Message text; both fields are read-only.
 */
package com.melsatix.alokiddy.model;

public class MessageNotify {
    /** ddMMyyyy */
    private String Day;
    private String Message;

    public String getDay() {
        return Day;
    }

    public String getMessage() {
        return Message;
    }
}
