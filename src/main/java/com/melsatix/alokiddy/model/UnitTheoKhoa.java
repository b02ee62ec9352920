/*
 * Gson wrapper that maps the JSON key thongtinunit to a ThongTinUnit, which in turn holds a
 * ThongTinUnitData under Data.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class UnitTheoKhoa {
    @SerializedName("thongtinunit")
    private ThongTinUnit thongTinUnit;

    public ThongTinUnit getThongTinUnit() {
        return thongTinUnit;
    }

    public void setThongTinUnit(ThongTinUnit thongTinUnit) {
        this.thongTinUnit = thongTinUnit;
    }
}
