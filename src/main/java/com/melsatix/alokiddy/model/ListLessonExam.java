/*
 * One exam entry with integer flags and scores, plus a list of DetailExam parts. Only ImageFileApp
 * and Point can be changed after loading; all other fields are read-only.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListLessonExam {
    private int Id;
    private String Name;
    /** Placement test: 0 example, 1-3 level. */
    private int Type;
    /** 1 = free. */
    private int IsFree;
    /** 0 = still being updated, 1 = open. */
    private int DangCapNhat;
    private String ImageFileApp;
    /**
     * Point can be reassigned through setPoint, while TotalPoint has no setter and keeps its
     * loaded value.
     */
    private int Point;
    private int TotalPoint;
    /**
     * Gson reads the capitalised JSON key "DetailExam" into this lowercase field.
     */
    @SerializedName("DetailExam")
    private ArrayList<DetailExam> detailExam;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public int getIsFree() {
        return IsFree;
    }

    public int getDangCapNhat() {
        return DangCapNhat;
    }

    public String getImageFileApp() {
        return ImageFileApp;
    }

    /**
     * Lets callers replace the image value, for example after choosing a different image source.
     */
    public void setImageFileApp(String imageFileApp) {
        ImageFileApp = imageFileApp;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public int getTotalPoint() {
        return TotalPoint;
    }

    public ArrayList<DetailExam> getDetailExam() {
        return detailExam;
    }
}
