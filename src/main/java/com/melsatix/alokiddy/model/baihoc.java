/*
 * A plain, serializable data holder whose fields are all Strings except one array of cauhoi. Each
 * field is read and written through a matching getter and setter, with no validation, defaults or
 * derived values, so every field stays null until it is set. SortOrder and CountPoint are stored
 * as text, so callers that sort or add them must parse them first. Copies are made through clone.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

/**
 * L???p model ?????i t?????ng b??i h???c
 *
 */
public class baihoc implements Serializable, Cloneable {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;
    private String Introduction;

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getImagefile() {
        return Imagefile;
    }

    public void setImagefile(String imagefile) {
        Imagefile = imagefile;
    }

    public String getVideofile() {
        return Videofile;
    }

    public void setVideofile(String videofile) {
        Videofile = videofile;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    private String Imagefile;
    private String Videofile;
    private String SortOrder;
    private String cType;
    /**
     * The array is stored and returned as given, not copied, so changes a caller makes through
     * either accessor are seen by every holder of the same array.
     */
    private com.melsatix.alokiddy.model.cauhoi[] cauhoi;

    public com.melsatix.alokiddy.model.cauhoi[] getCauhoi() {
        return cauhoi;
    }

    public void setCauhoi(com.melsatix.alokiddy.model.cauhoi[] cauhoi) {
        this.cauhoi = cauhoi;
    }

    public String getCountPoint() {
        return CountPoint;
    }

    public void setCountPoint(String countPoint) {
        CountPoint = countPoint;
    }

    private String CountPoint;

    /**
     * Relies on Object.clone, which copies field references. Sharing the Strings does no harm
     * because they are immutable, but the clone and the source share one cauhoi array and its
     * elements.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getIntrowrite() {
        return introwrite;
    }

    public void setIntrowrite(String introwrite) {
        this.introwrite = introwrite;
    }

    private String introwrite;
}
