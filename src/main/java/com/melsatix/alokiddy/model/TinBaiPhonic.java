/*
 * Holds one item with its array of CauHoiPhonic entries and implements Serializable, so Java
 * serialization also writes the cauhoi array and its elements, whose class must be Serializable
 * too.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class TinBaiPhonic implements Serializable {
    private String Id;
    private String Name;
    private String Introduction;
    private String SortOrder;
    private String cType;
    /**
     * cauhoi is null until set.
     */
    private CauHoiPhonic[] cauhoi;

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

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made through it alter this
     * object.
     */
    public CauHoiPhonic[] getCauhoi() {
        return cauhoi;
    }

    public void setCauhoi(CauHoiPhonic[] cauhoi) {
        this.cauhoi = cauhoi;
    }
}
