/*
 * One comment entry: a numeric Id plus the author's FullName, an Imagefile, the Content text and
 * CreatedDate. Every field is read-only, and CreatedDate stays an unparsed string.
 */
package com.melsatix.alokiddy.model;

public class ListComment {
    private int Id;
    private String FullName;
    private String Imagefile;
    private String Content;
    private String CreatedDate;

    public int getId() {
        return Id;
    }

    public String getFullName() {
        return FullName;
    }

    public String getImagefile() {
        return Imagefile;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }
}
