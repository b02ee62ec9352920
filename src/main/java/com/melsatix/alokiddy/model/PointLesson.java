/*
 * Public-field holder for an Id, a tongdiem string and a DiemChiTiet object, with no accessors.
 */
package com.melsatix.alokiddy.model;

public class PointLesson {

    public String Id;
    public String tongdiem;
    public DiemChiTiet diemchitiet;
}
