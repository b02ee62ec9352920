/*
 * Serializable record holding text and media file names, an ordering value, a type code, a
 * hand-point flag and an array of TinBaiPhonic children. Writing it with Java serialization while
 * the array holds elements requires TinBaiPhonic to be Serializable too.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class BaiHocPhonic implements Serializable {


    private String Id;
    private String Name;
    private String Introduction;
    private String Imagefile;
    private String Videofile;
    /**
     * SortOrder is text, so ordering by it compares character by character and puts "10" before
     * "2"; parse it to a number for numeric order.
     */
    private String SortOrder;
    private String cType;
    /**
     * The accessors are isHandPoint and setHandPoint, so property-based tools see this as
     * handPoint.
     */
    private boolean isHandPoint;
    private String audioname;
    private String imagewrite;
    /**
     * The getter and setter hand over the array itself, not a copy, so element changes made by a
     * caller show up here.
     */
    private TinBaiPhonic[] tinbai;
   /**
    * Public and also reached through isPress/setIsPress, so writes may bypass the setter; false on
    * construction.
    */
   public boolean isPress=false;

    public TinBaiPhonic[] getTinbai() {
        return tinbai;
    }

    public void setTinbai(TinBaiPhonic[] tinbai) {
        this.tinbai = tinbai;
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

    public boolean isHandPoint() {
        return isHandPoint;
    }

    public void setHandPoint(boolean handPoint) {
        isHandPoint = handPoint;
    }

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
