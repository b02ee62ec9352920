package com.melsatix.alokiddy.model;

public class ResponsePostScore {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
