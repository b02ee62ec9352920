/*
 * Reads and writes one private SharedPreferences file through two entry points. Static methods
 * open the file from a caller's Context, and singleton methods open it from MyApplication, so a
 * value saved through either is seen by both. Every write uses apply(), which updates the
 * in-memory copy at once and writes to disk in the background. Object values pass through a single
 * Gson: saveJson serializes, and getJson parses with a TypeToken type so that generic element
 * types survive. A missing JSON key yields null, while the singleton's string, int and boolean
 * getters fall back to "", 0 and false.
 */
package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;
import com.melsatix.alokiddy.model.LocationText;
import com.melsatix.alokiddy.model.LocationType4;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The app's saved settings, in one preferences file. The static methods take a Context; the
 * instance methods (getInstance()) use the application. Lists and maps are stored as JSON.
 */
public class SharePrefUtil {
    /**
     * Every method reads this one file, so renaming it would leave all saved settings behind.
     */
    private static final String PREF_NAME = "com.melsatix.alokiddy.share";
    /**
     * The singleton methods take raw keys instead of these constants, so a raw key equal to one of
     * these strings reads and writes the same entry.
     */
    private static final String KEY_LOGIN = "key_login";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String FULL_NAME = "full_name";
    private static final String PASSWORD = "password";
    private static final String NAME_LESSON = "name_lesson";
    private static final String DIRECTION_LESSON = "direction_lesson";
    private static final String CTYPE_LESSON = "ctype_lesson";

    private static final SharePrefUtil ourInstance = new SharePrefUtil();
    /**
     * One Gson instance serves all conversions; Gson keeps no per-call state.
     */
    private final Gson gson = new Gson();

    public static SharePrefUtil getInstance() {
        return ourInstance;
    }

    private SharePrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // An unset key reads as "", so callers cannot tell an empty value from a missing one.
        return prefs(context).getString(key, "");
    }

    private static void saveString(Context context, String key, String value) {
        // A read right after this call already sees the new value, because apply updates the
        // in-memory map before writing to disk.
        prefs(context).edit().putString(key, value).apply();
    }

    // ---- Context-based API ----

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * "yes" while a member is logged in, "no" otherwise.
     */
    public static String getKeyLogin(Context context) {
        // The default here is "no" rather than "", so a fresh install reads as logged out.
        return prefs(context).getString(KEY_LOGIN, "no");
    }

    public static void setKeyLogin(Context context, String value) {
        saveString(context, KEY_LOGIN, value);
    }

    public static String getUserID(Context context) {
        return getString(context, USER_ID);
    }

    public static void setUserID(Context context, String value) {
        saveString(context, USER_ID, value);
    }

    public static String getUserName(Context context) {
        return getString(context, USER_NAME);
    }

    public static void setUserName(Context context, String value) {
        saveString(context, USER_NAME, value);
    }

    public static String getFullName(Context context) {
        return getString(context, FULL_NAME);
    }

    public static void setFullName(Context context, String value) {
        saveString(context, FULL_NAME, value);
    }

    public static void setPassword(Context context, String value) {
        saveString(context, PASSWORD, value);
    }

    public static String getNameLesson(Context context) {
        return getString(context, NAME_LESSON);
    }

    public static void setNameLesson(Context context, String value) {
        saveString(context, NAME_LESSON, value);
    }

    public static String getDirectionLesson(Context context) {
        return getString(context, DIRECTION_LESSON);
    }

    public static void setDirectionLesson(Context context, String value) {
        saveString(context, DIRECTION_LESSON, value);
    }

    public static void setCtypeLesson(Context context, String value) {
        saveString(context, CTYPE_LESSON, value);
    }

    // ---- singleton API ----

    private SharedPreferences prefs() {
        // Uses the application context, so these methods need no Activity but depend on
        // MyApplication.getInstance() returning a context.
        return prefs(MyApplication.getInstance());
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean isLogin() {
        // Only the exact string "yes" counts as logged in; any other stored value, including "",
        // means logged out.
        return getKeyLogin(MyApplication.getInstance()).equals("yes");
    }

    private void saveJson(String key, Object value) {
        // Gson turns a null value into the text "null", which getJson parses back to null.
        saveString(key, gson.toJson(value));
    }

    /**
     * The object stored under key, or null when nothing (or "") is stored.
     */
    private <T> T getJson(String key, Type type) {
        String json = getString(key);
        // "" is what getString returns for a missing key, so it is treated as no value before
        // parsing. Malformed JSON makes Gson throw instead.
        return json.isEmpty() ? null : gson.fromJson(json, type);
    }

    /**
     * The answers saved under key (question index to answer); empty when none are saved.
     */
    public HashMap<Integer, String> getUserAnswers(String key) {
        // JSON object keys are strings, and the TypeToken lets Gson turn them back into Integer.
        // For example, {"0":"A","3":"C"} gives 0→A and 3→C.
        HashMap<Integer, String> answers = getJson(key, new TypeToken<HashMap<Integer, String>>() {
        }.getType());
        // Never returns null. A new empty map is not stored until saveUserAnswers is called.
        return answers != null ? answers : new HashMap<>();
    }

    public void saveUserAnswers(String key, HashMap<Integer, String> answers) {
        saveJson(key, answers);
    }

    /**
     * Answer locations of the type-52 lesson page.
     */
    public List<LocationText> getListLocation() {
        // Unlike getUserAnswers, this returns null when nothing has been saved.
        return getJson("LOCATION_TYPE_52", new TypeToken<ArrayList<LocationText>>() {
        }.getType());
    }

    public void saveListLocation(List<LocationText> list) {
        saveJson("LOCATION_TYPE_52", list);
    }

    /**
     * Answer locations of a type-4 exam part, kept like its text "data_type4_exam_...".
     */
    public List<LocationType4> getListLocation(String categoryId, int id, int pos) {
        // Shares its name with the no-argument getListLocation, but uses a different element type
        // and a computed key.
        return getJson(locationKey(categoryId, id, pos), new TypeToken<ArrayList<LocationType4>>() {
        }.getType());
    }

    public void saveListLocation(List<LocationType4> list, String categoryId, int id, int pos) {
        saveJson(locationKey(categoryId, id, pos), list);
    }

    private static String locationKey(String categoryId, int id, int pos) {
        // For example, categoryId "12", id 5 and pos 2 give "location_type4_exam_12_5_2", so each
        // triple has its own entry.
        return String.format("location_type4_exam_%s_%d_%d", categoryId, id, pos);
    }

    // Home category lists and their versions

    private static final Type CATEGORIES = new TypeToken<Vector<ListCategory>>() {
    }.getType();

    /**
     * The three home lists share the CATEGORIES type and differ only in their key; each returns
     * null until it is first saved.
     */
    public Vector<ListCategory> getHomeEn() {
        return getJson("home_en_list", CATEGORIES);
    }

    public void saveHomeEn(Vector<ListCategory> list) {
        saveJson("home_en_list", list);
    }

    public Vector<ListCategory> getHomeMath() {
        return getJson("home_mat_list", CATEGORIES);
    }

    public void saveHomeMath(Vector<ListCategory> list) {
        saveJson("home_mat_list", list);
    }

    public Vector<ListCategory> getHomeExam() {
        return getJson("home_lt_list", CATEGORIES);
    }

    public void saveHomeExam(Vector<ListCategory> list) {
        saveJson("home_lt_list", list);
    }

    // Versions are stored as "ver" + the version key, like the lesson lists ("ver" + cate key).

    public String getVerHomeEn() {
        // A version reads as "" until one is saved, so any real version compares as different from
        // it.
        return getString("verhome_en");
    }

    public void saveVerHomeEn(String version) {
        saveString("verhome_en", version);
    }

    public String getVerHomeMat() {
        return getString("verhome_mat");
    }

    public void saveVerHomeMat(String version) {
        saveString("verhome_mat", version);
    }

    public String getVerHomeExam() {
        return getString("verhome_lt");
    }

    public void saveVerHomeExam(String version) {
        saveString("verhome_lt", version);
    }

    /**
     * These have no matching setters here, so each returns "" until its full key is written
     * through saveString.
     */
    public String getVerEn1() {
        return getString("vercate_en_1");
    }

    public String getVerEn2() {
        return getString("vercate_en_2");
    }

    public String getVerEn3() {
        return getString("vercate_en_3");
    }

    public String getVerEn4() {
        return getString("vercate_en_4");
    }

    public String getVerEn5() {
        return getString("vercate_en_5");
    }

    public String getVerEn6() {
        return getString("vercate_en_6");
    }

    public String getVerEn364() {
        return getString("vercate_en_364");
    }

    public String getVerPhonic1() {
        return getString("vercate_phonic_1");
    }

    // Lesson lists cached per category key (Utils.getKey)

    public Vector<ListLessonByCate> getListLessonByKey(String key) {
        // The key gets a prefix, so key "en_1" is stored as "list_lesson_en_1". The method returns
        // null when that category was never cached.
        return getJson("list_lesson_" + key, new TypeToken<Vector<ListLessonByCate>>() {
        }.getType());
    }

    public void saveListLessonByCate(String key, Vector<ListLessonByCate> list) {
        saveJson("list_lesson_" + key, list);
    }

    public Vector<ListLessonPhonicByCate> getListLessonPhonicByKey(String key) {
        // Phonic lists use their own prefix and element type, so they are kept apart from the
        // plain lesson lists of the same category.
        return getJson("list_lesson_phonic_" + key, new TypeToken<Vector<ListLessonPhonicByCate>>() {
        }.getType());
    }

    public void saveListLessonByCatePhonic(String key, Vector<ListLessonPhonicByCate> list) {
        saveJson("list_lesson_phonic_" + key, list);
    }

    /**
     * Shared by the per-key exam lists and the placement test data, which hold the same element
     * type.
     */
    private static final Type EXAMS = new TypeToken<Vector<ListLessonExam>>() {
    }.getType();

    public Vector<ListLessonExam> getListLessonExam(String key) {
        return getJson("list_lesson_exam_" + key, EXAMS);
    }

    /**
     * The arguments come as list then key, the reverse of saveListLessonByCate.
     */
    public void saveListLessonExam(Vector<ListLessonExam> list, String key) {
        saveJson("list_lesson_exam_" + key, list);
    }

    public Vector<ListLessonExam> getPlacementTestData() {
        // A single entry, not keyed by category.
        return getJson("placement_test_data", EXAMS);
    }

    public void savePlacementTestData(Vector<ListLessonExam> list) {
        saveJson("placement_test_data", list);
    }

    public ArrayList<DetailExam> getAloEnglishData() {
        // Stored as an ArrayList rather than a Vector, and this getter's type must match what
        // saveAloEnglishData wrote.
        return getJson("alo_english_data", new TypeToken<ArrayList<DetailExam>>() {
        }.getType());
    }

    public void saveAloEnglishData(ArrayList<DetailExam> list) {
        saveJson("alo_english_data", list);
    }
}
