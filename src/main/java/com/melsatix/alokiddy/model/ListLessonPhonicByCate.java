/*
 * Phonic lesson entry holding Id, Name, IsFree, SoTab and ImageFileApp as strings, plus a
 * ChiTietPhonic detail object. All fields are read-only here, and each flag stays a string for
 * callers to compare.
 */
package com.melsatix.alokiddy.model;

public class ListLessonPhonicByCate {
    private String Id;
    private String Name;
    private String IsFree;
    private String SoTab;
    private String ImageFileApp;
    private ChiTietPhonic chitiet;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getIsFree() {
        return IsFree;
    }

    public String getSoTab() {
        return SoTab;
    }

    public String getImageFileApp() {
        return ImageFileApp;
    }

    public ChiTietPhonic getChitiet() {
        return chitiet;
    }
}
