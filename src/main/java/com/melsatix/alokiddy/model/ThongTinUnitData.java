/*
 * Gson-mapped unit details that share their first six keys with ThongTinKhoaData, ending with
 * SoPhanDaHoc instead of NumberCompleted, Tuoi and NgayHetHan.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinUnitData {
    /**
     * Boxed Integers stay null when their keys are missing, and unboxing one to int without a
     * check throws NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Ctype")
    @Expose
    private Integer ctype;
    @SerializedName("ImageFile")
    @Expose
    private String imageFile;
    /**
     * Object-typed like its counterpart in ThongTinKhoaData, so its runtime class depends on the
     * JSON value and must be checked before casting.
     */
    @SerializedName("ImageFileApp")
    @Expose
    private Object imageFileApp;
    @SerializedName("FullTimeByCate")
    @Expose
    private Integer fullTimeByCate;
    /**
     * A String here, whereas PersonRank maps the same key SoPhanDaHoc to an Integer; code moving
     * the value between the two must convert it.
     */
    @SerializedName("SoPhanDaHoc")
    @Expose
    private String soPhanDaHoc;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCtype() {
        return ctype;
    }

    public void setCtype(Integer ctype) {
        this.ctype = ctype;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public Object getImageFileApp() {
        return imageFileApp;
    }

    public void setImageFileApp(Object imageFileApp) {
        this.imageFileApp = imageFileApp;
    }

    public Integer getFullTimeByCate() {
        return fullTimeByCate;
    }

    public void setFullTimeByCate(Integer fullTimeByCate) {
        this.fullTimeByCate = fullTimeByCate;
    }

    public String getSoPhanDaHoc() {
        return soPhanDaHoc;
    }

    public void setSoPhanDaHoc(String soPhanDaHoc) {
        this.soPhanDaHoc = soPhanDaHoc;
    }
}
