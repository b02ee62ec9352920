/*
 * Wraps a LessonDetail read from key "Data" and an array of TabTinbai.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class ChiTiet {
    @SerializedName("Data")
    public LessonDetail lessonDetail;
    /**
     * Field name equals its type name and has no key annotation.
     */
    private TabTinbai[] TabTinbai;

    public TabTinbai[] getTabTinbai() {
        return TabTinbai;
    }

    public void setTabTinbai(TabTinbai[] tinbais) {
        this.TabTinbai = tinbais;
    }

}
