/*
 * A BaseResponse whose JSON "data" array Gson reads into a list of Tip items, which getTipList
 * exposes.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearnWithChildResponse extends BaseResponse {
    @SerializedName("data")
    private List<Tip> tipList;

    public List<Tip> getTipList() {
        return tipList;
    }
}
