/*
 * Serializable phonic lesson holding an Id and a BaiHocPhonic array; BaiHocPhonic must also be
 * serializable for writing to succeed.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class LessonDetailPhonic implements Serializable {
    private String Id;
    private BaiHocPhonic[] baihoc;

    public String getId() {
        return Id;
    }

    public BaiHocPhonic[] getBaihoc() {
        return baihoc;
    }
}
