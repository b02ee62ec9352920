package com.melsatix.alokiddy.model;

/**
 * Bus event carrying the phonic page picked and its kind ("type0", "type1", "type2Math", or null).
 */
public class MessagePhonics {
    private BaiHocPhonic baiHocPhonic;
    private String type;

    public MessagePhonics(BaiHocPhonic baiHocPhonic) {
        this.baiHocPhonic = baiHocPhonic;
    }

    public MessagePhonics(BaiHocPhonic baiHocPhonic, String type) {
        this.baiHocPhonic = baiHocPhonic;
        this.type = type;
    }

    public BaiHocPhonic getBaiHocPhonic() {
        return baiHocPhonic;
    }

    public String getType() {
        return type;
    }
}
