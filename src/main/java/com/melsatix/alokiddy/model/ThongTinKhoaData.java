/*
 * Holds the Data object of a ThongTinKhoa response, each field bound by @SerializedName to a JSON
 * key. The accessors store and return values unchanged.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinKhoaData {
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
     * Typed as Object, so Gson fills it with whatever the JSON holds: null, a String, a Double for
     * numbers, or a LinkedTreeMap or ArrayList for objects and arrays. Callers must check its
     * runtime type before casting.
     */
    @SerializedName("ImageFileApp")
    @Expose
    private Object imageFileApp;
    @SerializedName("FullTimeByCate")
    @Expose
    private Integer fullTimeByCate;
    /**
     * NumberCompleted and Tuoi are Strings while Id, Ctype and FullTimeByCate are Integers; Gson
     * still reads a JSON number into a String field, but callers doing arithmetic must parse these
     * two.
     */
    @SerializedName("NumberCompleted")
    @Expose
    private String numberCompleted;
    @SerializedName("Tuoi")
    @Expose
    private String tuoi;
    /**
     * The Java name dateExpire differs from its JSON key NgayHetHan, so searching the JSON for the
     * field name will not find it; the value stays an unparsed String.
     */
    @SerializedName("NgayHetHan")
    @Expose
    private String dateExpire;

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

    public String getNumberCompleted() {
        return numberCompleted;
    }

    public void setNumberCompleted(String numberCompleted) {
        this.numberCompleted = numberCompleted;
    }

    public String getTuoi() {
        return tuoi;
    }

    public void setTuoi(String tuoi) {
        this.tuoi = tuoi;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public void setDateExpire(String dateExpire) {
        this.dateExpire = dateExpire;
    }
}
