/*
 * Wraps the ListLiveClass list read from key "listLiveClass"; the field starts null and stays null
 * if that key is absent.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataLive {
    @Expose
    @SerializedName("listLiveClass")
    private List<ListLiveClass> listLiveClass=null;

    public List<ListLiveClass> getListLiveClass() {
        return listLiveClass;
    }

    public void setListLiveClass(List<ListLiveClass> listLiveClass) {
        this.listLiveClass = listLiveClass;
    }
}
