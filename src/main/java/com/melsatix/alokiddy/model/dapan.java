/*
 * A serializable data holder for one dapan entry, created empty or with only Name set. Text fields
 * are plain Strings with no parsing, while ints and booleans hold display and check state. Four
 * fields are public and also have accessors, so state can change without going through a setter.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

/**
 * L???p model cho ?????i t?????ng c??u tr??? l???i
 *
 */
public class dapan implements Serializable {
    /**
     * Sets only Name. Id and the other Strings stay null, and the remaining fields keep their
     * declared values, for example IsEnable true and POSITION -1.
     */
    public dapan(String name) {
        Name = name;
    }

    /**
     * Declaring the Name constructor removes Java's implicit no-argument constructor, so this one
     * restores new dapan() for callers that fill fields through setters.
     */
    public dapan() {
    }

    private String Id;
    private String Name;
    private String Imagefile;
    private String Videofile;
    /**
     * Both are Strings, so comparing them as text puts "10" before "9". Callers that order by them
     * numerically must parse them first.
     */
    private String DisplayOrder;
    private String CorrectOrder;
    private String TrueOrFase;
    private int BackgroudEnable = 0;
    private int TxtColor = 0;
    private int GoneRec = 0;
    /**
     * isCheckTrue and isCheckFalse are public and independent, so they can be written directly or
     * through setIsCheckTrue and setIsCheckFalse, and both may be true at once.
     */
    public boolean isCheckTrue = false;
    public boolean isCheckFalse = false;
    /**
     * Starts true, so a new dapan is enabled until setEnable(false) runs.
     */
    private boolean IsEnable = true;
    private boolean isHide;
    /**
     * Public, with -1 as the value before any caller assigns a position.
     */
    public int POSITION = -1;
    /**
     * Public, with getter isCheck and setter setIsCheck.
     */
    public boolean isCheck = false;

    public int getGoneRec() {
        return GoneRec;
    }

    public void setGoneRec(int goneRec) {
        GoneRec = goneRec;
    }

    public int getTxtColor() {
        return TxtColor;
    }

    public void setTxtColor(int txtColor) {
        TxtColor = txtColor;
    }

    public int getBackgroudEnable() {
        return BackgroudEnable;
    }

    public void setBackgroudEnable(int backgroudEnable) {
        BackgroudEnable = backgroudEnable;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setEnable(boolean enable) {
        IsEnable = enable;
    }

    public boolean isCheckTrue() {
        return isCheckTrue;
    }

    public void setIsCheckTrue(boolean checkTrue) {
        isCheckTrue = checkTrue;
    }

    public boolean isCheckFalse() {
        return isCheckFalse;
    }

    public void setIsCheckFalse(boolean checkFalse) {
        isCheckFalse = checkFalse;
    }

    public int getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(int POSITION) {
        this.POSITION = POSITION;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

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

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getCorrectOrder() {
        return CorrectOrder;
    }

    public void setCorrectOrder(String correctOrder) {
        CorrectOrder = correctOrder;
    }

    public String getTrueOrFase() {
        return TrueOrFase;
    }

    public void setTrueOrFase(String trueOrFase) {
        TrueOrFase = trueOrFase;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
