/*
 * Serializable guide-video record: a numeric Id plus Name, ImageFile and VideoUrl strings, all
 * read-only. Serializing it writes all four fields.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class VideoGuide implements Serializable {
    private int Id;
    private String Name;
    private String ImageFile;
    private String VideoUrl;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImageFile() {
        return ImageFile;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }
}
