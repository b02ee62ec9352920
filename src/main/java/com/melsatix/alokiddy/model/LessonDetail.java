/*
 * Serializable lesson record holding an Id and a TabTinbai array; TabTinbai must also be
 * serializable for writing to succeed.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class LessonDetail implements Serializable {
    private String Id;
    private TabTinbai[] TabTinbai;

    public String getId() {
        return Id;
    }

    public TabTinbai[] getTabTinbai() {
        return TabTinbai;
    }
}
