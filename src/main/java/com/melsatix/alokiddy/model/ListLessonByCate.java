/*
 * One lesson listed under a category. Flags and counts are kept as the strings or ints received,
 * and a nested ChiTiet holds further detail. Tongdiem is the only field with a setter, so it is
 * the one value callers can replace after loading.
 */
package com.melsatix.alokiddy.model;

public class ListLessonByCate {
    private String Id;
    private String Name;
    /** "true" when free. */
    private String IsFree;
    /** Not 0 for a periodical test. */
    private int Kiemtradinhky;
    /**
     * SoTab is held as a string, so callers must parse it themselves before doing arithmetic.
     */
    private String SoTab;
    private String ImageFileApp;
    private String ImageFile;
    /**
     * Tongdiem is also a string and is replaced as a whole through setTongdiem.
     */
    private String Tongdiem;
    private ChiTiet chitiet;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getIsFree() {
        return IsFree;
    }

    public int getKiemtradinhky() {
        return Kiemtradinhky;
    }

    public String getSoTab() {
        return SoTab;
    }

    public String getImageFileApp() {
        return ImageFileApp;
    }

    public String getImageFile() {
        return ImageFile;
    }

    public String getTongdiem() {
        return Tongdiem;
    }

    public void setTongdiem(String tongdiem) {
        Tongdiem = tongdiem;
    }

    public ChiTiet getChitiet() {
        return chitiet;
    }
}
