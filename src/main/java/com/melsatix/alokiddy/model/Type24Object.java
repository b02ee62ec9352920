/*
 * Tracks one name against its correct name with two flags. Nothing here compares mName with
 * mCorrectName, so isTrue and isResponsed change only when their setters are called.
 */
package com.melsatix.alokiddy.model;

public class Type24Object {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    String mName;
    String mCorrectName;
    boolean isTrue = false;
    boolean isResponsed = false;

    public boolean isResponsed() {
        return isResponsed;
    }

    public void setResponsed(boolean responsed) {
        isResponsed = responsed;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmCorrectName() {
        return mCorrectName;
    }

    public void setmCorrectName(String mCorrectName) {
        this.mCorrectName = mCorrectName;
    }


    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }
}
