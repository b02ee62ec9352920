/*
 * Holds one tab entry with its baihoc array plus some client-side flags. It implements
 * Serializable, so Java serialization writes every non-transient field, including the baihoc
 * elements, whose class must then be Serializable as well.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class TabTinbai implements Serializable {
    private String Id;
    private String Name;
    private String SortOrder;
    private String VideofileTA;
    private String cType;
    private baihoc[] baihoc;

    /**
     * isPress is public and also has accessors, so it can be changed either way; it defaults to
     * false.
     */
    public boolean isPress = false;
    /**
     * Neither constructor sets isHandPoint or localType; they keep false and the empty string
     * until their setters run.
     */
    private boolean isHandPoint = false;
    private String localType = "";
    
    public TabTinbai(){}

    /**
     * Sets every field except isHandPoint, localType, audioname and imagewrite. The argument order
     * differs from the field order, with cType before VideofileTA, so positional callers must
     * follow this signature.
     */
    public TabTinbai(String id, String name, String sortOrder, String cType, String VideofileTA, baihoc[] baihoc, boolean isPress) {
        this.Id = id;
        this.Name = name;
        this.SortOrder = sortOrder;
        this.cType = cType;
        this.baihoc = baihoc;
        this.VideofileTA = VideofileTA;
        this.isPress = isPress;
    }

    public boolean isPress() {
        return isPress;
    }

    public void setIsPress(boolean isPress) {
        this.isPress = isPress;
    }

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

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getVideofileTA() {
        return VideofileTA;
    }

    public void setVideofileTA(String videofileTA) {
        VideofileTA = videofileTA;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public baihoc[] getBaihoc() {
        return baihoc;
    }

    public void setBaihoc(baihoc[] baihoc) {
        this.baihoc = baihoc;
    }

    public boolean isHandPoint() {
        return isHandPoint;
    }

    public void setHandPoint(boolean handPoint) {
        isHandPoint = handPoint;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    /**
     * audioname and imagewrite are declared after the accessors but are ordinary fields,
     * serialized with the rest and null until set.
     */
    private String audioname;
    private String imagewrite;

    public String getAudioname() {
        return audioname;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public String getImagewrite() {
        return imagewrite;
    }

    public void setImagewrite(String imagewrite) {
        this.imagewrite = imagewrite;
    }
}
