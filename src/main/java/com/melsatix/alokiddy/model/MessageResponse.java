/*
 * A BaseResponse whose JSON "data" array Gson reads into a list of Mail items.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse extends BaseResponse {
    @SerializedName("data")
    private List<Mail> mailList;

    public List<Mail> getMailList() {
        return mailList;
    }
}
