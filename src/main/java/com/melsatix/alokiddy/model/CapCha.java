/*
 * Holds the single string read from the JSON key "CapchaRegister" in the field capCha.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class CapCha {
    @SerializedName("CapchaRegister")
    private String capCha;

    public String getCapCha() {
        return capCha;
    }

    public void setCapCha(String capCha) {
        this.capCha = capCha;
    }
}
