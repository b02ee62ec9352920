/*
 * A mutable, serializable record for one cauhoi entry. It holds text and media Strings, a dapan
 * array kept by reference, and many int, boolean and String flags that callers set and read. Each
 * accessor reads or writes exactly one field, and no method checks input or derives one field from
 * another. Keeping related flags consistent is therefore up to callers, for example isCheckTrue
 * against isCheckFalse, or IsCorrect against idAnswerCorrect. Several setters depart from the
 * usual setX naming, as noted at their fields.
 */
package com.melsatix.alokiddy.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * L???p model ?????i t?????ng c??u h???i
 *
 */
public class cauhoi implements Serializable {
    private String Id;
    private String Name;
    private String CorrectName;
    private String Imagefile;
    private String Videofile;
    private String Introduction;
    /**
     * These three ints start at 0 and are stored without range checks. Nothing in the class reads
     * them, so any meaning as codes comes from callers.
     */
    private int BackgroudEnable = 0;
    private int TxtColor = 0;
    private int GoneRec = 0;
    /**
     * Kept as a String, apart from the boolean isTrue and IsCorrect. Nothing here converts between
     * them, so a caller needing a boolean must parse this and set those flags itself.
     */
    private String TrueOrFase;
    private String VideoSample;
    private String VideoGiaiThich;

    /**
     * Reads the isFocus field declared below. Fields without an initializer start at the Java
     * defaults: false for booleans and null for Strings.
     */
    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isClear() {
        return isClear;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public String getmAnswer() {
        return mAnswer;
    }

    public void setmAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    private boolean isFocus;

    /**
     * The list is stored and returned by reference, so adding to the list obtained from getObjText
     * changes this object. It stays null until setObjText runs.
     */
    public ArrayList<String> getObjText() {
        return objText;
    }

    public void setObjText(ArrayList<String> objText) {
        this.objText = objText;
    }

    private ArrayList<String> objText;
    private boolean isClear;
    private String mAnswer;
    /**
     * Kept by reference and null until setDapan runs. Serializing a cauhoi includes this array,
     * which works because dapan implements Serializable.
     */
    private com.melsatix.alokiddy.model.dapan[] dapan;
    /**
     * Public and also reachable through getPOSITION and setPOSITION, so code may write it
     * directly. A value of -1 means it was either never assigned or was set to -1 on purpose.
     */
    public int POSITION = -1;
    /**
     * isCheckTrue and isCheckFalse are independent, and nothing stops both from being true at
     * once. Their setters are setIsCheckTrue and setIsCheckFalse.
     */
    private boolean isCheckTrue = false;
    private boolean isCheckFalse = false;
    /**
     * The only boolean here that starts true, so a new cauhoi counts as enabled until
     * setIsEnable(false) runs. Its getter is isEnable.
     */
    private boolean IsEnable = true;
    private boolean IsEnableTest = false;
    private boolean IsPlay = false;
    private boolean IsListen = false;
    private String recoding;
    private boolean IsResult = false;
    private boolean IsCorrect = false;
    private boolean isShow = false;
    private boolean isFinish = false;
    private boolean isPress = false;
    private boolean isTrue = false;
    private boolean isAnswered = false;
    /**
     * Starts as the empty string rather than null, so equals or length can be called on it before
     * any setter runs, unless setIdAnswerCorrect is later given null.
     */
    private String idAnswerCorrect = "";
    private String namethesame;
    /**
     * Both are ints starting at 0, unlike the String SortOrder in baihoc. Entries left unset
     * therefore tie when sorted by either field.
     */
    private int Orderview = 0;
    private int SortOrder = 0;
    private String ImageAnswer;
    private boolean isDrop;
    /**
     * isChecked and isCheck are separate fields with accessors isChecked/setChecked and
     * isCheck/setCheck. Writing one leaves the other unchanged.
     */
    private boolean isChecked;
    private boolean isCheck;
    private String GiaiThich;
    private String AudioExp;
    /**
     * isExpPlay and isExplainPlay are likewise distinct. Nothing in this class ties either flag to
     * AudioExp or VideoGiaiThich.
     */
    private boolean isExpPlay;
    private boolean isExplainPlay;

    public boolean isEnableTest() {
        return IsEnableTest;
    }

    public void setEnableTest(boolean enableTest) {
        IsEnableTest = enableTest;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public String getRecoding() {
        return recoding;
    }

    public void setRecoding(String recoding) {
        this.recoding = recoding;
    }

    public int getPOSITION() {
        return POSITION;
    }

    public void setPOSITION(int POSITION) {
        this.POSITION = POSITION;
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

    /**
     * The getter for BackgroudEnable is separated from its setter by the VideoSample accessors, so
     * find both when renaming the field.
     */
    public int getBackgroudEnable() {
        return BackgroudEnable;
    }

    public String getVideoSample() {
        return VideoSample;
    }

    public void setVideoSample(String videoSample) {
        VideoSample = videoSample;
    }

    public void setBackgroudEnable(int backgroudEnable) {
        BackgroudEnable = backgroudEnable;
    }

    public boolean isEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.IsEnable = isEnable;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean isCorrect() {
        return IsCorrect;
    }

    public void setCorrect(boolean correct) {
        IsCorrect = correct;
    }

    public boolean isResult() {
        return IsResult;
    }

    public void setResult(boolean result) {
        IsResult = result;
    }

    public boolean isListen() {
        return IsListen;
    }

    /**
     * Pairs with isListen. Like setIsPress and setIsEnable, this setter keeps the Is prefix, so
     * its name does not mirror the getter's.
     */
    public void setIsListen(boolean listen) {
        IsListen = listen;
    }

    public boolean isPlay() {
        return IsPlay;
    }

    public void setPlay(boolean play) {
        IsPlay = play;
    }

    public boolean isPress() {
        return isPress;
    }

    public void setIsPress(boolean isPress) {
        this.isPress = isPress;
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

    public com.melsatix.alokiddy.model.dapan[] getDapan() {
        return dapan;
    }

    public void setDapan(com.melsatix.alokiddy.model.dapan[] dapan) {
        this.dapan = dapan;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public String getIdAnswerCorrect() {
        return idAnswerCorrect;
    }

    public void setIdAnswerCorrect(String idAnswerCorrect) {
        this.idAnswerCorrect = idAnswerCorrect;
    }

    public String getNamethesame() {
        return namethesame;
    }

    public void setNamethesame(String namethesame) {
        this.namethesame = namethesame;
    }

    public int getOrderview() {
        return Orderview;
    }

    public void setOrderview(int orderview) {
        Orderview = orderview;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getImageAnswer() {
        return ImageAnswer;
    }

    public void setImageAnswer(String imageAnswer) {
        ImageAnswer = imageAnswer;
    }

    public boolean isDrop() {
        return isDrop;
    }

    public void setDrop(boolean drop) {
        isDrop = drop;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getGiaiThich() {
        return GiaiThich;
    }

    public void setGiaiThich(String giaiThich) {
        GiaiThich = giaiThich;
    }

    public String getAudioExp() {
        return AudioExp;
    }

    public void setAudioExp(String audioExp) {
        AudioExp = audioExp;
    }

    public boolean isExpPlay() {
        return isExpPlay;
    }

    public void setExpPlay(boolean expPlay) {
        isExpPlay = expPlay;
    }

    public boolean isExplainPlay() {
        return isExplainPlay;
    }

    public void setExplainPlay(boolean explainPlay) {
        isExplainPlay = explainPlay;
    }

    public String getVideoGiaiThich() {
        return VideoGiaiThich;
    }

    public void setVideoGiaiThich(String videoGiaiThich) {
        VideoGiaiThich = videoGiaiThich;
    }
}
