/*
 * Gson wrapper that puts the JSON object under the key Data into a ThongTinUnitData, left null
 * when the key is absent.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class ThongTinUnit {
    @SerializedName("Data")
    private ThongTinUnitData data;

    public ThongTinUnitData getData() {
        return data;
    }

    public void setData(ThongTinUnitData data) {
        this.data = data;
    }
}
