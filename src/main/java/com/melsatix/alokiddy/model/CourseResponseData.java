/*
 * Top of a Gson-mapped tree: a list of DanhSachKhoaHoc under key "danhsachkhoahoc", left null when
 * that key is missing.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseResponseData {

    @Expose
    @SerializedName("danhsachkhoahoc")
    private List<DanhSachKhoaHoc> listDanhSachKhoaHoc = null;

    public List<DanhSachKhoaHoc> getListDanhSachKhoaHoc() {
        return listDanhSachKhoaHoc;
    }

    public void setListDanhSachKhoaHoc(List<DanhSachKhoaHoc> listDanhSachKhoaHoc) {
        this.listDanhSachKhoaHoc = listDanhSachKhoaHoc;
    }

}
