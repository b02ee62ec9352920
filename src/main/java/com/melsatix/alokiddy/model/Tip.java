/*
 * One tip: Name, ImageFile and NoiDung, all strings exposed through getters only.
 */
package com.melsatix.alokiddy.model;

public class Tip {
    private String Name;
    private String ImageFile;
    private String NoiDung;

    public String getName() {
        return Name;
    }

    public String getImageFile() {
        return ImageFile;
    }

    public String getNoiDung() {
        return NoiDung;
    }
}
