/*
 * Holds one user's profile as mutable string fields, each with a getter and setter, and publishes
 * a set of string constants that give each value an external key name. Nothing in the class links
 * a constant to its field, so any code that reads or writes an Account by key does that mapping
 * itself. Values are stored exactly as given, with no parsing, trimming or null checks, and every
 * field stays null until its setter runs.
 */
package com.melsatix.alokiddy.model;

public class Account {

    /**
     * Key names for the record's identity and audit values; each matches the spelling of a field
     * further down (Id, CreatedById, CreatedDate, UpdatedById, UpdatedDate).
     */
    public static final String mId = "Id";
    public static final String mCreatedById = "CreatedById";
    public static final String mCreatedDate = "CreatedDate";
    public static final String mUpdatedById = "UpdatedById";
    public static final String mUpdatedDate = "UpdatedDate";

    /**
     * Key names for the profile values. Several differ from their field names, e.g. key "UserName"
     * for field user_name and "Imagefile" for image_file, so a rename on one side does not carry
     * over to the other.
     */
    public static final String mUserName = "UserName";
    public static final String mPassword = "Password";
    public static final String mFullName = "FullName";
    public static final String mEmail = "Email";
    public static final String mLastVisited = "LastVisited";
    public static final String mStatus = "Status";
    /**
     * The key is the plural "Logins" while the field and accessors use Login, so code that maps by
     * key must use this constant rather than the accessor name.
     */
    public static final String mLogins = "Logins";
    public static final String mPhone = "Phone";
    public static final String mRate = "Rate";
    public static final String mImagefile = "Imagefile";
    /**
     * Unlike the other keys this one is all lowercase, so a case-sensitive lookup under "GiaoVien"
     * would not match it.
     */
    public static final String mGiaoVien = "giaovien";
    public static final String mFacebook_uid = "Facebook_uid";
    public static final String mGoogle_uid = "Google_uid";
    public static final String mEnglishLevel = "EnglishLevel";
    public static final String mDateOfBirth = "DateOfBirth";
    public static final String mIsHideDOB = "IsHideDOB";
    public static final String mGender = "Gender";
    public static final String mDateCreated = "DateCreated";
    public static final String mAddress = "Address";
    public static final String mGenderName = "GenderName";
    public static final String mCountLike = "CountLike";
    public static final String mMemberCode = "MemberCode";
    public static final String mTotalMoney = "TotalMoney";

    /**
     * Numeric codes 0, 1 and 2, one per account type. No field in this class holds such a code, so
     * the value is kept by whoever uses these constants.
     */
    public static final int AccountTypeEmail = 0;
    public static final int AccountTypeFacebook = 1;
    public static final int AccountTypeGmail = 2;

    /**
     * Every field is a String, even counts, money, ratings and dates, so callers parse them before
     * arithmetic or ordering; compared as text, "10" sorts before "9".
     */
    private String user_name;
    private String password;
    private String full_name;
    private String email;
    private String last_visit;
    /**
     * Capitalized field; its setter assigns it without this., which works only because the
     * parameter is the lowercase login and does not shadow it.
     */
    private String Login;
    private String status;
    private String phone;
    private String rate;
    private String image_file;
    private String giao_vien;
    private String Facebook_uid;
    private String Google_uid;
    private String EnglishLevel;
    private String DateOfBirth;
    private String IsHideDOB;
    private String Gender;
    private String DateCreated;
    private String Address;
    private String GenderName;
    private String CountLike;
    private String MemberCode;
    private String TotalMoney;
    /**
     * Identity and audit fields, returned as stored; CreatedDate and UpdatedDate are separate from
     * DateCreated above, and no code here keeps them in step.
     */
    private String Id;
    private String CreatedById;
    private String CreatedDate;
    private String UpdatedById;
    private String UpdatedDate;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLast_visit() {
        return last_visit;
    }

    public void setLast_visit(String last_visit) {
        this.last_visit = last_visit;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getImage_file() {
        return image_file;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public String getGiao_vien() {
        return giao_vien;
    }

    public void setGiao_vien(String giao_vien) {
        this.giao_vien = giao_vien;
    }

    /**
     * Facebook_uid and Google_uid are independent; nothing here requires one, both or neither to
     * be set.
     */
    public String getFacebook_uid() {
        return Facebook_uid;
    }

    public void setFacebook_uid(String facebook_uid) {
        Facebook_uid = facebook_uid;
    }

    public String getGoogle_uid() {
        return Google_uid;
    }

    public void setGoogle_uid(String google_uid) {
        Google_uid = google_uid;
    }

    public String getEnglishLevel() {
        return EnglishLevel;
    }

    public void setEnglishLevel(String englishLevel) {
        EnglishLevel = englishLevel;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getIsHideDOB() {
        return IsHideDOB;
    }

    public void setIsHideDOB(String isHideDOB) {
        IsHideDOB = isHideDOB;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getGenderName() {
        return GenderName;
    }

    public void setGenderName(String genderName) {
        GenderName = genderName;
    }

    public String getCountLike() {
        return CountLike;
    }

    public void setCountLike(String countLike) {
        CountLike = countLike;
    }

    public String getMemberCode() {
        return MemberCode;
    }

    public void setMemberCode(String memberCode) {
        MemberCode = memberCode;
    }

    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCreatedById() {
        return CreatedById;
    }

    public void setCreatedById(String createdById) {
        CreatedById = createdById;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getUpdatedById() {
        return UpdatedById;
    }

    public void setUpdatedById(String updatedById) {
        UpdatedById = updatedById;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }
}
