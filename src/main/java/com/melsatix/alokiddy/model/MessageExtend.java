package com.melsatix.alokiddy.model;

/**
 * Bus event carrying one flag.
 */
public class MessageExtend {
    private boolean check;

    public MessageExtend(boolean check) {
        this.check = check;
    }

    public boolean getCheck() {
        return check;
    }
}
