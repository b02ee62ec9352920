/*
 * Holds the UnitTheoKhoa list read from key "Data"; with no initializer it is null when the key is
 * missing.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DanhSachUnitTheoKhoa {

    @Expose
    @SerializedName("Data")
    private List<UnitTheoKhoa> listThongTinUnit;

    public List<UnitTheoKhoa> getListThongTinUnit() {
        return listThongTinUnit;
    }

    public void setListThongTinUnit(List<UnitTheoKhoa> listThongTinUnit) {
        this.listThongTinUnit = listThongTinUnit;
    }

}
