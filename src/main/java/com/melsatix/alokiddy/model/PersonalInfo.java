/*
 * Carries a user's profile and score values, all as Strings; each getter returns its field
 * unchanged and each setter overwrites it with no parsing, defaulting or checks, so null and empty
 * values pass straight through.
 */
package com.melsatix.alokiddy.model;

public class PersonalInfo {
    /**
     * Field names keep their capitalised spelling and there are no serialization annotations, so a
     * mapper that binds JSON keys to field names, as Gson does by default, matches these names
     * exactly, case included; renaming a field changes the key it reads.
     */
    private String Id;
    private String Imagefile;
    private String FullName;
    /**
     * Gender and GenderName are stored independently: setting one does not update the other, so
     * callers must keep the pair consistent.
     */
    private String Gender;
    private String GenderName;
    private String DateOfBirth;
    private String Email;
    private String Phone;
    private String Address;
    /**
     * TotalMoney is a String rather than a number, so any arithmetic or formatting needs the
     * caller to parse it and handle null or non-numeric text.
     */
    private String TotalMoney;
    /**
     * EnglishLevel and EnglishLevelName, like the gender pair, are independent fields with nothing
     * deriving one from the other.
     */
    private String EnglishLevel;

    private String EnglishLevelName;

    /**
     * These six values are Strings like the rest; nothing here converts or totals them, so summing
     * them needs parsing first.
     */
    private String dienthanhtich;
    private String tongdiemtagt;
    private String tongdiemtachuyennganh;
    private String tongdiemtatinhhuong;
    private String tongdiemphatam;

    private String tongdiemnguphap;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImagefile() {
        return Imagefile;
    }

    /**
     * The parameter is spelled imageFile but it writes the Imagefile field, and Imagefile is the
     * name a name-based mapper would see.
     */
    public void setImagefile(String imageFile) {
        Imagefile = imageFile;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getEnglishLevel() {
        return EnglishLevel;
    }

    public void setEnglishLevel(String englishLevel) {
        EnglishLevel = englishLevel;
    }

    public String getEnglishLevelName() {
        return EnglishLevelName;
    }

    public void setEnglishLevelName(String englishLevelName) {
        EnglishLevelName = englishLevelName;
    }

    public String getDienthanhtich() {
        return dienthanhtich;
    }

    public void setDienthanhtich(String dienthanhtich) {
        this.dienthanhtich = dienthanhtich;
    }

    public String getTongdiemtagt() {
        return tongdiemtagt;
    }

    public void setTongdiemtagt(String tongdiemtagt) {
        this.tongdiemtagt = tongdiemtagt;
    }

    public String getTongdiemtachuyennganh() {
        return tongdiemtachuyennganh;
    }

    public void setTongdiemtachuyennganh(String tongdiemtachuyennganh) {
        this.tongdiemtachuyennganh = tongdiemtachuyennganh;
    }

    public String getTongdiemtatinhhuong() {
        return tongdiemtatinhhuong;
    }

    public void setTongdiemtatinhhuong(String tongdiemtatinhhuong) {
        this.tongdiemtatinhhuong = tongdiemtatinhhuong;
    }

    public String getTongdiemphatam() {
        return tongdiemphatam;
    }

    public void setTongdiemphatam(String tongdiemphatam) {
        this.tongdiemphatam = tongdiemphatam;
    }

    public String getTongdiemnguphap() {
        return tongdiemnguphap;
    }

    public void setTongdiemnguphap(String tongdiemnguphap) {
        this.tongdiemnguphap = tongdiemnguphap;
    }
}
