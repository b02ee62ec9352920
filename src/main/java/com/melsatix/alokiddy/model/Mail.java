/*
 * Holds a mail's Name and NoiDung strings, with getters only and no setters.
 */
package com.melsatix.alokiddy.model;

public class Mail {
    private String Name;
    private String NoiDung;

    public String getName() {
        return Name;
    }

    public String getNoiDung() {
        return NoiDung;
    }
}
