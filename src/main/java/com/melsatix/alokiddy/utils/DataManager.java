/*
 * Keeps app-wide state in one instance that is created when the class loads: the category lists
 * read from SharePrefUtil, the lock lists, lesson maps filled by callers, and version strings for
 * each topic. Lock and version data both arrive as "key=value" strings. setListDataLock parses the
 * lock entries into mapVersion. updateLock copies each lock value onto the matching ListCategory
 * objects, and initVersion stores version values in named fields. The isOld checks compare those
 * fields with the versions saved in SharePrefUtil. initData must run before updateLock, or there
 * are no categories to update.
 */
package com.melsatix.alokiddy.utils;

import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DataManager {

    // singletone patern
    private static final DataManager ourInstance = new DataManager();

    // list category
    public Vector<ListCategory> listCategoryEnglish;
    /**
     * Like the English list, this stays null until initData runs, and updateLock skips any list
     * that is null or empty.
     */
    public Vector<ListCategory> listCategoryMath;
    public Vector<ListCategory> listCategoryExam;

    // giá trị khóa theo key (key=value)
    public HashMap<String, String> mapVersion = new HashMap<>();

    // Xác định bài học đã khóa hay chưa
    public List<String> listDataLock = null;

    // khi chưa đăng nhập thì xài list này
    public List<String> listDataLockOld = null;

    // map lưu trữ bài học của các loại category
    public HashMap<String, Vector<ListLessonByCate>> mapListLesson = new HashMap<>();
    /**
     * These lesson maps start empty, and no method in this class reads or writes them; callers
     * fill and read them directly.
     */
    public HashMap<String, Vector<ListLessonExam>> mapListLessonExam = new HashMap<>();
    public HashMap<String, Vector<ListLessonPhonicByCate>> mapListLessonPhonic = new HashMap<>();

    // singletone pattern
    public static DataManager getInstance() {
        // Returns the one instance created when the class loads, so every caller reads and changes
        // the same public fields.
        return ourInstance;
    }

    // constructor để khởi tạo
    private DataManager() {
    }

    // khởi tạo dữ liệu
    public void initData() {

        // Gán dữ liệu của các danh mục
        listCategoryEnglish = SharePrefUtil.getInstance().getHomeEn();
        // Each assignment replaces the list reference. updateLock later sets lock values on the
        // ListCategory objects inside these vectors.
        listCategoryMath = SharePrefUtil.getInstance().getHomeMath();
        listCategoryExam = SharePrefUtil.getInstance().getHomeExam();
    }

    // Thiết lập danh sách xem cac bài học bị khóa hay không
    public void setListDataLock(List<String> listDataLock) {
        // The list is kept by reference, so updateLock sees any later change the caller makes to
        // it.
        this.listDataLock = listDataLock;

        // listDataLockOld is set only while it is still null, so it keeps the first list ever
        // passed in. updateLock falls back to it when the user is not logged in.
        if (listDataLockOld == null)
            this.listDataLockOld = listDataLock;

        // put hash map
        mapVersion.clear();
        // Each entry is split on '=', so "cate_en_3=1" maps key "cate_en_3" to value "1". A later
        // duplicate key overwrites an earlier one. An entry with no '=' throws
        // ArrayIndexOutOfBoundsException at array[1]. A null list throws NullPointerException
        // here, after listDataLock is already set and mapVersion cleared.
        for (String item : listDataLock) {
            String array[] = item.split("=");
            mapVersion.put(array[0], array[1]);
        }
    }

    // get lock with key
    public String getLockWithKey(String key) {
        // Returns null for a key that was not in the last list given to setListDataLock, or if
        // that method was never called.
        return mapVersion.get(key);
    }

    // cập nhật khóa cho list danh mục
    public void updateLock() {

        List<String> listData = null;

        // Logged-in users get the latest lock list; otherwise the first list ever received is
        // used.
        if (SharePrefUtil.getInstance().isLogin()) {
            listData = listDataLock;
        } else {

            // khi người dùng chưa đăng nhập thì xử lý thế này
            listData = listDataLockOld;
        }

        // Duyệt danh sách khóa
        if (listData != null) {
            // Every entry is tested against all three category lists. Keys are matched with
            // contains rather than a prefix test, and an entry with no '=' throws at array[1].
            for (int i = 0; i < listData.size(); i++) {

                // Tách dữ liệu
                String array[] = listData.get(i).split("=");

                // cập nhật khóa list en
                if (listCategoryEnglish != null && listCategoryEnglish.size() > 0) {

                    // tiếng anh
                    if (array[0].contains("cate_en_")) {

                        // The id is the third '_' segment: "cate_en_364=0" gives key "364", and
                        // only English categories with id "364" and cType "2" get islock "0".
                        final String key = array[0].split("_")[2];
                        for (int j = 0; j < listCategoryEnglish.size(); j++) {
                            if (listCategoryEnglish.get(j).getId() != null) {
                                if (listCategoryEnglish.get(j).getId().equals(key) && listCategoryEnglish.get(j).getcType().equals("2")) {
                                    listCategoryEnglish.get(j).setIslock(array[1]);
                                }
                            }
                        }
                    } else if (array[0].contains("cate_phonic_")) {

                        // Phonic entries update the same English list, but only categories whose
                        // cType is "1". For example, "cate_phonic_28=1" sets islock "1" on the
                        // category with id "28" and cType "1".
                        final String key = array[0].split("_")[2];
                        for (int j = 0; j < listCategoryEnglish.size(); j++) {
                            if (listCategoryEnglish.get(j).getId() != null) {
                                if (listCategoryEnglish.get(j).getId().equals(key) && listCategoryEnglish.get(j).getcType().equals("1")) {
                                    listCategoryEnglish.get(j).setIslock(array[1]);
                                }
                            }
                        }
                    }
                }

                // Update list math
                if (listCategoryMath != null && listCategoryMath.size() > 0) {
                    // Math and exam categories are matched by id alone, with no cType check, and
                    // every category with that id is updated.
                    if (array[0].contains("cate_mat_")) {
                        final String key = array[0].split("_")[2];
                        for (int j = 0; j < listCategoryMath.size(); j++) {
                            if (listCategoryMath.get(j).getId() != null) {
                                if (listCategoryMath.get(j).getId().equals(key)) {
                                    listCategoryMath.get(j).setIslock(array[1]);

                                }
                            }
                        }
                    }
                }

                // Update list exam
                if (listCategoryExam != null && listCategoryExam.size() > 0) {
                    // "cate_lt_726=1" gives key "726" and sets islock "1" on each exam category
                    // whose id is "726".
                    if (array[0].contains("cate_lt_")) {
                        final String key = array[0].split("_")[2];
                        for (int j = 0; j < listCategoryExam.size(); j++) {
                            if (listCategoryExam.get(j).getId() != null) {
                                if (listCategoryExam.get(j).getId().equals(key)) {
                                    listCategoryExam.get(j).setIslock(array[1]);

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////
    /////////            LƯU TRỮ PHIÊN BẢN HOME VÀ DANH MỤC
    ///////////////////////////////////////////////////////////

    // các phần sẽ lưu trữ các version của từng bài học

    // HOME {home_mat, home_en, home_lt, home_lv}
    public String home_mat;
    /**
     * The home and category version fields stay null until initVersion gets their key, and a null
     * field makes the matching isOld check return false.
     */
    public String home_en;
    public String home_lt;
    public String home_lv;

    // LIST CHỦ ĐỀ TIẾNG ANH
    public String cate_en_1;
    public String cate_en_2;
    public String cate_en_3;
    public String cate_en_4;
    public String cate_en_5;
    public String cate_en_6;
    public String cate_en_364;
    public String cate_en_447;
    public String cate_en_468;
    public String cate_en_469;
    public String cate_en_573;
    public String cate_en_614;
    public String cate_en_615;

    // PHONIC
    public String cate_phonic_1;
    public String cate_phonic_28;

    /**
     * Filled only from the key "hone_phonic", spelled exactly as here.
     */
    public String hone_phonic;

    // Toán học
    public String cate_mat_10;
    public String cate_mat_11;
    public String cate_mat_12;
    public String cate_mat_13;
    public String cate_mat_20;
    public String cate_mat_23;

    // luyện thi
    public String cate_lt_726;
    public String cate_lt_727;

    // hàm thiết lập version của các topic
    public void initVersion(List<String> listVersion) {

        // neu version hoặc danh sách null -> thoát
        if (listVersion == null || listVersion.size() == 0)
            return;

        // lặp toàn bộ version
        for (int i = 0; i < listVersion.size(); i++) {

            // tách version
            String arr[] = listVersion.get(i).split("=");

            // xác định key
            switch (arr[0]) {

                // Only keys listed as cases are stored; all others are ignored. The value is
                // arr[1] when present: "home_en=5" stores "5". "home_en=" and "home_en" both split
                // to a single element and store null, clearing any earlier value. A repeated key
                // keeps the last value in the list.
                case "home_mat":
                    home_mat = arr.length > 1 ? arr[1] : null;
                    break;

                case "home_en":
                    home_en = arr.length > 1 ? arr[1] : null;
                    break;

                case "home_lt":
                    home_lt = arr.length > 1 ? arr[1] : null;
                    break;

                case "home_lv":
                    home_lv = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_1":
                    cate_en_1 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_2":
                    cate_en_2 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_3":
                    cate_en_3 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_4":
                    cate_en_4 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_5":
                    cate_en_5 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_6":
                    cate_en_6 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_364":
                    cate_en_364 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_447":
                    cate_en_447 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_468":
                    cate_en_468 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_469":
                    cate_en_469 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_573":
                    cate_en_573 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_614":
                    cate_en_614 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_en_615":
                    cate_en_615 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_phonic_1":
                    cate_phonic_1 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_phonic_28":
                    cate_phonic_28 = arr.length > 1 ? arr[1] : null;
                    break;

                case "hone_phonic":
                    hone_phonic = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_10":
                    cate_mat_10 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_11":
                    cate_mat_11 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_12":
                    cate_mat_12 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_13":
                    cate_mat_13 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_20":
                    cate_mat_20 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_mat_23":
                    cate_mat_23 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_lt_726":
                    cate_lt_726 = arr.length > 1 ? arr[1] : null;
                    break;

                case "cate_lt_727":
                    cate_lt_727 = arr.length > 1 ? arr[1] : null;
                    break;
            }
        }
    }

    // kiểm tra version home tiếng anh
    public boolean isOldHomeEn() {

        // A null current version counts as not old, so the check reports false until initVersion
        // supplies home_en.
        if (home_en == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerHomeEn();
        // True when the saved version differs from the current one: saved "3" with home_en "4"
        // gives true, and equal strings give false.
        return !homeSave.equals(home_en);
    }

    // kiểm tra version home (dùng version home tiếng anh)
    public boolean isOldHomeEx() {

        // Reads home_en and the saved English home version just as isOldHomeEn does, so for the
        // same state both give the same answer.
        if (home_en == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerHomeEn();
        return !homeSave.equals(home_en);
    }

    // kiểm tra version home toán học
    public boolean isOldHomeMat() {

        if (home_mat == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerHomeMat();
        return !homeSave.equals(home_mat);
    }

    // kiểm tra version home luyện thi
    public boolean isOldHomeExam() {

        // The exam home check reads home_lt, the value stored under key "home_lt".
        if (home_lt == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerHomeExam();
        return !homeSave.equals(home_lt);
    }

    // 1
    public boolean isOldCateEn1() {

        // Each category check follows the same rule: false while its field is null, otherwise true
        // when the version saved for that category differs from the field.
        if (cate_en_1 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn1();
        return !homeSave.equals(cate_en_1);
    }

    // 2
    public boolean isOldCateEn2() {

        if (cate_en_2 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn2();
        return !homeSave.equals(cate_en_2);
    }

    // 3
    public boolean isOldCateEn3() {

        if (cate_en_3 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn3();
        return !homeSave.equals(cate_en_3);
    }

    // 4
    public boolean isOldCateEn4() {

        if (cate_en_4 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn4();
        return !homeSave.equals(cate_en_4);
    }

    // 5
    public boolean isOldCateEn5() {

        if (cate_en_5 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn5();
        return !homeSave.equals(cate_en_5);
    }

    // 6
    public boolean isOldCateEn6() {

        if (cate_en_6 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn6();
        return !homeSave.equals(cate_en_6);
    }

    // 364
    public boolean isOldCateEn364() {

        if (cate_en_364 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerEn364();
        return !homeSave.equals(cate_en_364);
    }

    // phonic 1
    public boolean isOldPhonic1() {

        if (cate_phonic_1 == null)
            return false;

        String homeSave = SharePrefUtil.getInstance().getVerPhonic1();
        return !homeSave.equals(cate_phonic_1);
    }

    // phonic 28 (so với version phonic 1 đã lưu)
    public boolean isOldPhonic28() {

        if (cate_phonic_28 == null)
            return false;

        // This compares against the saved phonic-1 version. If that saved value equals
        // cate_phonic_28, the result is not old, even when isOldPhonic1 reports old.
        String homeSave = SharePrefUtil.getInstance().getVerPhonic1();
        return !homeSave.equals(cate_phonic_28);
    }
}
