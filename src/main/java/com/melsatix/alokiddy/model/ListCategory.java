package com.melsatix.alokiddy.model;

public class ListCategory {
    private String Id;
    private String Name;
    private String Description;
    private String cType;
    private String ImageFileApp;
    /** "1" locked, "0" open; set from the lock list by DataManager. */
    private String islock;
    /** "0" = still being updated. */
    private String DangCapNhat;
    private String ImgName;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public String getcType() {
        return cType;
    }

    public String getImageFileApp() {
        return ImageFileApp;
    }

    public String getDangCapNhat() {
        return DangCapNhat;
    }

    public String getImgName() {
        return ImgName;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    public boolean islock() {
        return "1".equals(islock);
    }

    /** Boolean, as the "islock" extra is read back with getBoolean. */
    public boolean getIslock() {
        return islock();
    }
}
