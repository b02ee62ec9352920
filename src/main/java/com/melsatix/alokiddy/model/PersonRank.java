/*
 * Holds one ranking entry that Gson fills from JSON: each private field is bound to a capitalised
 * JSON key by @SerializedName. The getters and setters only read and write those fields, with no
 * checks or conversions.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonRank {
    @SerializedName("MemberId")
    @Expose
    private Integer memberId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("Imagefile")
    @Expose
    private String imagefile;
    /**
     * Point uses Integer rather than int, so a missing Point stays null, and a caller that unboxes
     * it to int would throw NullPointerException.
     */
    @SerializedName("Point")
    @Expose
    private Integer point;
    @SerializedName("Thoigian")
    @Expose
    private Integer thoigian;
    @SerializedName("SoPhanDaHoc")
    @Expose
    private Integer soPhanDaHoc;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImagefile() {
        return imagefile;
    }

    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getThoigian() {
        return thoigian;
    }

    public void setThoigian(Integer thoigian) {
        this.thoigian = thoigian;
    }

    public Integer getSoPhanDaHoc() {
        return soPhanDaHoc;
    }

    public void setSoPhanDaHoc(Integer soPhanDaHoc) {
        this.soPhanDaHoc = soPhanDaHoc;
    }
}
