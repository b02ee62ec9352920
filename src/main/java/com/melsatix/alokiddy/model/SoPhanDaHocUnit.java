/*
 * Gson-bound pair of Strings from the JSON keys Id and SoPhanDaHoc, used as the element type of
 * the listUnit list in ProgressListUnitResponse.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class SoPhanDaHocUnit {
    @SerializedName("Id")
    private String id;
    @SerializedName("SoPhanDaHoc")
    private String soPhanDaHoc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSoPhanDaHoc() {
        return soPhanDaHoc;
    }

    public void setSoPhanDaHoc(String soPhanDaHoc) {
        this.soPhanDaHoc = soPhanDaHoc;
    }
}
