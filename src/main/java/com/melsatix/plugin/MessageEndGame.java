package com.melsatix.plugin;

/**
 * Posted on the bus when a game ends; msg is the result the game reports.
 */
public class MessageEndGame {
    private String msg;

    public MessageEndGame(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
