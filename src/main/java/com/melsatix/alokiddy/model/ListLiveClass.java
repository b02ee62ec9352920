/*
 * Serializable live-class record. Status is a boxed Integer, so getStatus can return null when the
 * field was never set.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class ListLiveClass implements Serializable {
    private int Id;
    private String Name;
    private String ImageFile;
    private String Introduction;
    /** 0 = ready to watch. */
    private Integer Status;
    private String VideoFile;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImageFile() {
        return ImageFile;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public Integer getStatus() {
        return Status;
    }

    public String getVideoFile() {
        return VideoFile;
    }
}
