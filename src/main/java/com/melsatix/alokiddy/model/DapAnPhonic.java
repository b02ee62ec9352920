/*
 * Serializable record of one answer: string id, name, media file names, a TrueOrFase value,
 * correct and display order, and three boolean flags. The strings are stored as given; the flags
 * start false on construction and change only through their setters.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;

public class DapAnPhonic  implements Serializable {
    private String Id;
    private String Name;
    private String Imagefile;
    private String Videofile;
    private String TrueOrFase;
    /**
     * Both orders are strings, so comparing them as text ranks "10" before "2"; parse them to
     * numbers before sorting or matching positions.
     */
    private String CorrectOrder;
    private String DisplayOrder;
   /**
    * The accessors give bean names play, listen and result, not the field names, which matters to
    * property-based tools.
    */
   private boolean IsPlay=false;
   private boolean IsListen=false;
   private  boolean IsResult=false;

    public boolean isPlay() {
        return IsPlay;
    }

    public void setPlay(boolean play) {
        IsPlay = play;
    }

    public boolean isListen() {
        return IsListen;
    }

    public void setListen(boolean listen) {
        IsListen = listen;
    }

    public boolean isResult() {
        return IsResult;
    }

    public void setResult(boolean result) {
        IsResult = result;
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

    public String getTrueOrFase() {
        return TrueOrFase;
    }

    public void setTrueOrFase(String trueOrFase) {
        TrueOrFase = trueOrFase;
    }

    public String getCorrectOrder() {
        return CorrectOrder;
    }

    public void setCorrectOrder(String correctOrder) {
        CorrectOrder = correctOrder;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }
}
