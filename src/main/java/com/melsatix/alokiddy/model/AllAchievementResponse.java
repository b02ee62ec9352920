/*
 * Maps an achievement response: a status code and message, the string under "xepdang", and two
 * PersonRank lists read from "data" and "memberthanhtich".
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllAchievementResponse {
/**
 * Both lists start null and stay null when the JSON lacks their key, so check before iterating.
 */
@Expose
@SerializedName("data")
    private List<PersonRank> listRank=null;
    @Expose
@SerializedName("xepdang")
private String xepdang;

    @Expose
    @SerializedName("memberthanhtich")
    private List<PersonRank> memberthanhtich=null;


    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PersonRank> getListRank() {
        return listRank;
    }

    public void setListRank(List<PersonRank> listRank) {
        this.listRank = listRank;
    }

    public String getXepdang() {
        return xepdang;
    }

    public void setXepdang(String xepdang) {
        this.xepdang = xepdang;
    }


    public List<PersonRank> getMemberthanhtich() {
        return memberthanhtich;
    }

    public void setMemberthanhtich(List<PersonRank> memberthanhtich) {
        this.memberthanhtich = memberthanhtich;
    }
}
