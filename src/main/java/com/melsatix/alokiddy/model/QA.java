/*
 * Holds one question-and-answer record that Gson fills from JSON, each field bound by
 * @SerializedName to its key. The accessors read and write the fields with no checks.
 */
package com.melsatix.alokiddy.model;

import com.google.gson.annotations.SerializedName;

public class QA {

    /**
     * Id is a primitive int, so a missing Id deserialises to 0 rather than null, and that 0 cannot
     * be told apart from a real zero id.
     */
    @SerializedName("Id")
    private int id;

    @SerializedName("QuestionContent")
    private String questionContent;

    @SerializedName("AnswerContent")
    private String answerContent;

    /**
     * Traloi, AnswerContent and UserAnswer are separate keys mapped to separate fields; nothing
     * here relates one to another.
     */
    @SerializedName("Traloi")
    private String traloi;

    @SerializedName("UserAnswer")
    private String userAnswer;

    /**
     * Both date fields stay raw Strings; nothing here parses them, so format handling is left to
     * callers.
     */
    @SerializedName("NgayHoi")
    private String ngayHoi;

    @SerializedName("NgayTraLoi")
    private String ngayTraLoi;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getTraloi() {
        return traloi;
    }

    public void setTraloi(String traloi) {
        this.traloi = traloi;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getNgayHoi() {
        return ngayHoi;
    }

    public void setNgayHoi(String ngayHoi) {
        this.ngayHoi = ngayHoi;
    }

    public String getNgayTraLoi() {
        return ngayTraLoi;
    }

    public void setNgayTraLoi(String ngayTraLoi) {
        this.ngayTraLoi = ngayTraLoi;
    }
}
