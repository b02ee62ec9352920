/*
 * Maps one item with a name, a NgayThang string and an integer ThoiGian from JSON keys of the same
 * names.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DanhSachThoiGian {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("NgayThang")
    @Expose
    private String ngayThang;
    /**
     * Boxed Integer, so a missing or null key gives null, and assigning that to an int throws
     * NullPointerException.
     */
    @SerializedName("ThoiGian")
    @Expose
    private Integer thoiGian;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNgayThang() {
        return ngayThang;
    }

    public void setNgayThang(String ngayThang) {
        this.ngayThang = ngayThang;
    }

    public Integer getThoiGian() {
        return thoiGian;
    }

    public void setThoiGian(Integer thoiGian) {
        this.thoiGian = thoiGian;
    }
}
