/*
 * Serializable record of one question: string id, name, correct name, media file names, a
 * TrueOrFase value, introduction text and an array of DapAnPhonic answers. Every field is null
 * until set, and none is checked or converted.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class CauHoiPhonic implements Serializable {
    private String Id;
    private String Name;
    private String CorrectName;
    private String Imagefile;
    private String Videofile;
    /**
     * TrueOrFase is kept as a string, so callers compare its text rather than reading a boolean.
     */
    private String TrueOrFase;
    private String Introduction;
    /**
     * The accessors share this array with callers, and Java serialization with elements present
     * requires DapAnPhonic to be Serializable.
     */
    private DapAnPhonic[] dapan;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCorrectName() {
        return CorrectName;
    }

    public void setCorrectName(String correctName) {
        CorrectName = correctName;
    }

    public String getImagefile() {
        return Imagefile;
    }

    public void setImagefile(String imagefile) {
        Imagefile = imagefile;
    }

    public String getVideofile() {
        return Videofile;
    }

    public void setVideofile(String videofile) {
        Videofile = videofile;
    }

    public String getTrueOrFase() {
        return TrueOrFase;
    }

    public void setTrueOrFase(String trueOrFase) {
        TrueOrFase = trueOrFase;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public DapAnPhonic[] getDapan() {
        return dapan;
    }

    public void setDapan(DapAnPhonic[] dapan) {
        this.dapan = dapan;
    }
}
