/*
 * Holds a document's Name and ImageFile strings, with getters only and no setters.
 */
package com.melsatix.alokiddy.model;

public class Document {
    private String Name;
    private String ImageFile;

    public String getName() {
        return Name;
    }

    public String getImageFile() {
        return ImageFile;
    }
}
