/*
 * Serializable, Gson-mapped detail of one exam: id, name, ordering, a type code, media file names,
 * ThoiGianThi, Diem, two text fields, a list of cauhoi items and an isLuyenDoc flag. Each field's
 * JSON key is fixed by its annotation, so Java fields and accessors can be renamed without
 * changing what is read.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailExam implements Serializable {
    /**
     * The int fields are primitives, so a missing key leaves 0 and a caller cannot tell an absent
     * value from a real 0.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("SortOrder")
    @Expose
    private int sortOrder;
    /**
     * An int here, while BaiHocPhonic keeps its cType as a String, so the two cannot be compared
     * directly.
     */
    @SerializedName("cType")
    @Expose
    private int cType;
    @SerializedName("VideofileTA")
    @Expose
    private String videofileTA;
    @SerializedName("ImageFile")
    @Expose
    private String imageFile;
    @SerializedName("ThoiGianThi")
    @Expose
    private int thoiGianThi;
    @SerializedName("Diem")
    @Expose
    private int Diem;
    @SerializedName("motahtml")
    @Expose
    private String motahtml;
    @SerializedName("introwrite")
    @Expose
    private String introwrite;
    /**
     * Declared as ArrayList and shared with callers by the accessors; Java serialization with
     * elements present requires cauhoi to be Serializable.
     */
    @SerializedName("cauhoi")
    @Expose
    private ArrayList<cauhoi> cauhoi;
    /**
     * Key isLuyenDoc is read into isReading as an int flag, so a JSON true or false here would
     * fail to parse as a number.
     */
    @SerializedName("isLuyenDoc")
    @Expose
    private int isReading;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getcType() {
        return cType;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }

    public String getVideofileTA() {
        return videofileTA;
    }

    public void setVideofileTA(String videofileTA) {
        this.videofileTA = videofileTA;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public int getThoiGianThi() {
        return thoiGianThi;
    }

    public void setThoiGianThi(int thoiGianThi) {
        this.thoiGianThi = thoiGianThi;
    }

    public int getDiem() {
        return Diem;
    }

    public void setDiem(int diem) {
        Diem = diem;
    }

    public String getIntrowrite() {
        return introwrite;
    }

    public void setIntrowrite(String introwrite) {
        this.introwrite = introwrite;
    }

    public String getMotahtml() {
        return motahtml;
    }

    public void setMotahtml(String motahtml) {
        this.motahtml = motahtml;
    }

    public ArrayList<cauhoi> getCauhoi() {
        return cauhoi;
    }

    public void setCauhoi(ArrayList<cauhoi> cauhoi) {
        this.cauhoi = cauhoi;
    }

    public int getIsReading() {
        return isReading;
    }

    public void setIsReading(int isReading) {
        this.isReading = isReading;
    }
}
