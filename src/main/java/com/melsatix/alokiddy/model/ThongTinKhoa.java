/*
 * Gson wrapper whose single field takes the object under the JSON key Data; if that key is absent
 * getThongTinKhoaData returns null.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThongTinKhoa {

    @SerializedName("Data")
    @Expose
    private ThongTinKhoaData thongTinKhoaData;

    public ThongTinKhoaData getThongTinKhoaData() {
        return thongTinKhoaData;
    }

    public void setThongTinKhoaData(ThongTinKhoaData thongTinKhoaData) {
        this.thongTinKhoaData = thongTinKhoaData;
    }
}
