/*
 * One entry of CourseResponseData's list, pairing a ThongTinKhoa with a DanhSachUnitTheoKhoa,
 * whose "Data" list holds UnitTheoKhoa items. Each part comes from its own JSON key and is null
 * when that key is absent, so callers walking down the tree check each level.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DanhSachKhoaHoc {

    @Expose
    @SerializedName("danhsachunittheokhoa")
    private DanhSachUnitTheoKhoa danhSachUnitTheoKhoa;
    @Expose
    @SerializedName("thongtinkhoa")
    private ThongTinKhoa thongTinKhoa;

    public ThongTinKhoa getThongTinKhoa() {
        return thongTinKhoa;
    }

    public void setThongTinKhoa(ThongTinKhoa thongTinKhoa) {
        this.thongTinKhoa = thongTinKhoa;
    }

    public DanhSachUnitTheoKhoa getDanhSachUnitTheoKhoa() {
        return danhSachUnitTheoKhoa;
    }

    public void setDanhSachUnitTheoKhoa(DanhSachUnitTheoKhoa danhSachUnitTheoKhoa) {
        this.danhSachUnitTheoKhoa = danhSachUnitTheoKhoa;
    }
}
