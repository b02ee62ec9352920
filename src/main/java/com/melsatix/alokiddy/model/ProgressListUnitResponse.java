/*
 * Extends BaseResponse with two Gson-bound fields: the JSON key data goes into a String, and the
 * key listUnit, not soPhanDaHocUnitList, fills the SoPhanDaHocUnit list.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgressListUnitResponse extends BaseResponse {
    @SerializedName("data")
    private String data;
    /**
     * If listUnit is absent from the JSON the list stays null, so callers must check it before
     * iterating.
     */
    @SerializedName("listUnit")
    private List<SoPhanDaHocUnit> soPhanDaHocUnitList;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<SoPhanDaHocUnit> getSoPhanDaHocUnitList() {
        return soPhanDaHocUnitList;
    }

    public void setSoPhanDaHocUnitList(List<SoPhanDaHocUnit> soPhanDaHocUnitList) {
        this.soPhanDaHocUnitList = soPhanDaHocUnitList;
    }
}
