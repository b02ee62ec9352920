/*
 * Static helpers for a lesson and quiz app. They normalize learners' typed or spoken answers and
 * grade them against expected text, either as colored HTML markup or as a percentage. They also
 * style score strings, pick countdown lengths per lesson fragment, load images with Glide,
 * schedule a daily reminder alarm, clear saved exam progress, and convert units and times. The
 * class keeps no fields; the state it touches lives in the SharePrefUtil and DataManager
 * singletons, in shared-preference keys that other code must build the same way.
 */
package com.melsatix.alokiddy.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.lesson.english.Type17Fragment;
import com.melsatix.alokiddy.lesson.english.Type1Fragment;
import com.melsatix.alokiddy.lesson.english.Type21Fragment;
import com.melsatix.alokiddy.lesson.english.Type22Fragment;
import com.melsatix.alokiddy.lesson.english.Type23Fragment;
import com.melsatix.alokiddy.lesson.english.Type24Fragment;
import com.melsatix.alokiddy.lesson.english.Type25Fragment;
import com.melsatix.alokiddy.lesson.english.Type2Fragment;
import com.melsatix.alokiddy.lesson.english.Type4Fragment;
import com.melsatix.alokiddy.lesson.english.Type5Fragment;
import com.melsatix.alokiddy.lesson.english.Type7Fragment;
import com.melsatix.alokiddy.lesson.english.Type8Fragment;
import com.melsatix.alokiddy.lesson.english.Type99Fragment;
import com.melsatix.alokiddy.lesson.math.Type15MathFragment;
import com.melsatix.alokiddy.lesson.math.Type28MathFragment;
import com.melsatix.alokiddy.lesson.math.Type5MathFragment;
import com.melsatix.alokiddy.model.DetailExam;
import com.melsatix.alokiddy.model.MessageNotify;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.receiver.LocalBroadcastReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Holds stateless helpers only; each method gets everything it needs from its arguments or from
 * the preference and data singletons.
 */
public class Utils {

    /**
     * The flag comes from whichever bool resource set the current configuration selects, so it
     * changes only through resource qualifiers.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Divides by the screen density and keeps the fraction, unlike pxToDp; for example 300 px at
     * density 2.0 gives 150.0 dp.
     */
    public static float dpFromPx(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * True only when every question reports answered; an empty list counts as done and a null list
     * throws.
     */
    public static boolean checkDone(ArrayList<cauhoi> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isAnswered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Normalizes an answer for loose comparison by lowercasing, removing periods, question and
     * exclamation marks, underscores, commas and the apostrophe variants, then trimming the ends.
     * For example "Hello, World!" becomes "hello world". Inner runs of spaces are kept, and null
     * gives an empty string.
     */
    public static String formatAnswer(String s) {
        if (s == null) {
            return "";
        }
        // The period needs the escaped pattern because replaceAll treats its argument as a regex,
        // where a bare dot matches any character; the plain replace calls are literal.
        return s.toLowerCase().replaceAll("\\.", "").replace("?", "").replace("!", "").replace("_", "").replace("´", "").replace("‘", "").replace("’", "").replace("\'", "").replace(",", "").trim();
    }

    /**
     * Turns both curly single quotes into the ASCII apostrophe so typed and stored text compare
     * equal; null gives an empty string.
     */
    public static String replaceSpecialCharacter(String s) {
        if (s != null) {
            return s.replace("’", "'").replace("‘", "'");
        }
        return "";
    }

    /**
     * Same all-must-pass scan as checkDone but over the result flag; an empty list returns true.
     */
    public static boolean fillAllResult(ArrayList<cauhoi> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isResult()) {
                return false;
            }

        }
        return true;
    }

    /**
     * Same scan over the finish flag; an empty list returns true.
     */
    public static boolean isFinishAllQuestion(ArrayList<cauhoi> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isFinish()) {
                return false;
            }

        }
        return true;
    }

    /**
     * Returns a countdown in milliseconds, picked by the fragment's simple class name: 5*60*1000 =
     * 300000 for five minutes, 10*60*1000 = 600000 for ten, and 0 for any class not listed.
     * Matching is by exact simple name, so a subclass with its own name gets 0.
     */
    public static int getTimeCountDown(Fragment fragmentCurrent) {
        String name = fragmentCurrent.getClass().getSimpleName();
        // For the first type, the fragment must both be an instance of it and carry exactly its
        // name, so a subclass falls through to the later checks.
        if (fragmentCurrent instanceof Type1Fragment) {
            if (name.equals(Type1Fragment.class.getSimpleName())) {
                return 5 *60 * 1000;
            }
        }
        if (name.equals(Type4Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type17Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        // The two types here get ten minutes instead of five.
        if (name.equals(Type21Fragment.class.getSimpleName())) {
            return 10 *60 * 1000;
        }
        if (name.equals(Type22Fragment.class.getSimpleName())) {
            return 10 *60 * 1000;
        }
        if (name.equals(Type23Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type24Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type25Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type2Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type5Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type7Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type8Fragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }

        if (name.equals(Type5MathFragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type15MathFragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        if (name.equals(Type28MathFragment.class.getSimpleName())) {
            return 5 *60 * 1000;
        }
        // The last listed type also gets ten minutes.
        if (name.equals(Type99Fragment.class.getSimpleName())) {
            return 10 * 60 * 1000;
        }
        return 0;
    }

    /**
     * Formats whole seconds as mm:ss without capping minutes: 125 gives "02:05" and 3700 gives
     * "61:40". The cast applies to seconds before dividing, so values beyond the int range wrap.
     */
    public static String convertTime(long seconds) {
        int mins = (int) seconds / 60;
        int secs = (int) seconds - mins * 60;
        return String.format("%02d:%02d", mins, secs);
    }

    /**
     * Concatenates posAnswer, posFinish, a slash and total, leaving posAnswer uncolored, coloring
     * posFinish and the slash red and coloring total blue. For example ("3", "4", "10") yields
     * "34/10", with "4/" at indices 1 to 3 red and "10" blue.
     */
    public static Spannable getTextDisplay(String posAnswer, String posFinish, String total) {
        String out = "";
        out += posAnswer;
        int redStart = out.length();
        out += posFinish + "/";
        int blueStart = out.length();
        out += total;
        Spannable sb = new SpannableString(out);
        sb.setSpan(new ForegroundColorSpan(Color.BLUE), blueStart, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.RED), redStart, blueStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * The two-part form colors from index 0 through the slash red and the rest blue, so ("4",
     * "10") shows a red "4/" and a blue "10".
     */
    public static Spannable getTextDisplay(String posFinish, String total) {
        String out = "";
        out += posFinish + "/";
        int blueStart = out.length();
        out += total;
        Spannable sb = new SpannableString(out);
        sb.setSpan(new ForegroundColorSpan(Color.BLUE), blueStart, out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.RED), 0, blueStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


    /**
     * Drops a single trailing comma, so "a,b,," becomes "a,b,". Null and empty input are returned
     * as given.
     */
    public static String removeLastComma(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Expects a score such as "7/10"; without a slash split[1] throws. The part before the slash
     * and the slash itself end up red, and the part after it blue.
     */
    public static void displayScore(TextView tvScore, String score) {
        String[] split = score.split("/");
        Spannable data = getTextDisplay(split[0], split[1]);
        tvScore.setText(data);
    }

    /**
     * Parses the markup with Jsoup and returns the body's visible text with whitespace collapsed
     * by Jsoup; null gives an empty string.
     */
    public static String parseHtmlToText(String html) {
        if (html == null) {
            return "";
        }
        Document doc = Jsoup.parse(html);
        doc.select("a").first();
        String text = doc.body().text();
        return text;
    }

    /**
     * Wraps the word in a green font tag when it equals any accepted word ignoring case, and in a
     * red tag otherwise. The original casing of pWord is kept in the output.
     */
    public static String checkWordCorrect(String pWord, ArrayList<String> listWordCorrect) {
        String wordTemp = pWord.toLowerCase();
        for (int i = 0; i < listWordCorrect.size(); i++) {
            if (wordTemp.equalsIgnoreCase(listWordCorrect.get(i))) {
                return String.format("<font color=#16CE4D>%s</font>", pWord);
            }
        }
        return String.format("<font color=#f0255a>%s</font>", pWord);

    }

    /**
     * Builds colored HTML of the lowercased firstCheck text by comparing it with the answer word
     * by word, by position. A word equal to the answer's word at the same index is green as a
     * whole. Otherwise characters are compared up to the shorter length, and the learner's extra
     * characters are red. Words of firstCheck past the end of the answer are red entirely, while
     * extra answer words are ignored. A null or empty firstCheck returns an empty string, and a
     * null answer throws.
     */
    public static String checkCharacterCorrect(String firstCheck, String answer) {
        if (firstCheck == null || firstCheck.isEmpty()) {
            return "";
        }
        firstCheck = firstCheck.toLowerCase();
        answer = answer.toLowerCase();
        String temp = firstCheck;
        // The results of these replacements are not kept; punctuation stays in the compared words.
        temp.replace("?", "");
        temp.replace("/", "");
        temp.replace("\"", "");
        temp.replace(".", "");
        temp.replace("*", "");
        temp.replace("?", "");
        temp.replace(",", "");
        temp.replace("!", "");
        temp.replace(";", "");
        // Splitting on single spaces turns doubled spaces into empty tokens, which are then
        // compared like ordinary words.
        String[] arrWord = temp.split(" ");
        String[] arrTempAnswer = answer.split(" ");
        int wordLength = arrWord.length;
        int tempAnswerleng = arrTempAnswer.length;
        StringBuilder sb = new StringBuilder();
        // This branch runs when the answer has at least as many words, so every index into
        // arrTempAnswer stays in range.
        if (wordLength <= tempAnswerleng) {
            for (int i = 0; i < wordLength; i++) {
                String Word = arrWord[i];
                String wordTemp = arrTempAnswer[i];
                if (Word.equals(wordTemp)) {
                    sb.append(String.format("<font color=#16CE4D>%s</font>", Word));
                } else {
                    int count = Word.length();
                    int tempCount = wordTemp.length();
                    // Example: "cats" against "cat" compares c, a and t, each green, then shows
                    // the leftover "s" red through the loop below.
                    if (count >= tempCount) {
                        for (int j = 0; j < tempCount; j++) {
                            char c = Word.charAt(j);
                            char tempC = wordTemp.charAt(j);
                            if (c == tempC) {
                                sb.append(String.format("<font color=#16CE4D>%s</font>", c));
                            } else {
                                sb.append(String.format("<font color=#f0255a>%s</font>", c));
                            }
                        }
                        for (int j = tempCount; j < count; j++) {
                            char c = Word.charAt(j);
                            sb.append(String.format("<font color=#f0255a>%s</font>", c));
                        }
                    } else {
                        // When the answer word is longer, only firstCheck's characters are
                        // emitted; the answer's extra characters leave no mark.
                        for (int j = 0; j < count; j++) {
                            char c = Word.charAt(j);
                            char tempC = wordTemp.charAt(j);
                            if (c == tempC) {
                                sb.append(String.format("<font color=#16CE4D>%s</font>", c));
                            } else {
                                sb.append(String.format("<font color=#f0255a>%s</font>", c));
                            }
                        }
                    }
                }
                // Each word is followed by a space so colored words stay separated; the final trim
                // removes the last one.
                sb.append(" ");
            }
        } else {
            // The answer is shorter here, so the paired loop stops at its word count. For example
            // "cat sat" against "cap" colors c and a green and t red, and the loop below then
            // shows "sat" fully red.
            for (int i = 0; i < tempAnswerleng; i++) {
                String Word = arrWord[i];
                String wordTemp = arrTempAnswer[i];
                if (Word.equals(wordTemp)) {
                    sb.append(String.format("<font color=#16CE4D>%s</font>", Word));
                } else {
                    int count = Word.length();
                    int tempCount = wordTemp.length();
                    if (count >= tempCount) {
                        for (int j = 0; j < tempCount; j++) {
                            char c = Word.charAt(j);
                            char tempC = wordTemp.charAt(j);
                            if (c == tempC) {
                                sb.append(String.format("<font color=#16CE4D>%s</font>", c));
                            } else {
                                sb.append(String.format("<font color=#f0255a>%s</font>", c));
                            }
                        }
                        for (int j = tempCount; j < count; j++) {
                            char c = Word.charAt(j);
                            sb.append(String.format("<font color=#f0255a>%s</font>", c));
                        }
                    } else {
                        for (int j = 0; j < count; j++) {
                            char c = Word.charAt(j);
                            char tempC = wordTemp.charAt(j);
                            if (c == tempC) {
                                sb.append(String.format("<font color=#16CE4D>%s</font>", c));
                            } else {
                                sb.append(String.format("<font color=#f0255a>%s</font>", c));
                            }
                        }
                    }
                }
                sb.append(" ");
            }
            for (int i = tempAnswerleng; i < wordLength; i++) {
                sb.append(String.format("<font color=#f0255a>%s</font>", arrWord[i]));
                sb.append(" ");
            }
        }

        String putResult = sb.toString().trim();
        return putResult;
    }

    /**
     * Schedules a broadcast to LocalBroadcastReceiver at 19:30 of the current day in the default
     * time zone, repeating daily. Seconds and milliseconds are left as they were at the moment of
     * the call.
     */
    public static void createRemindDaily(Context c) {
        Intent myIntent = new Intent(c, LocalBroadcastReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 30);
        // Request code 0 with FLAG_UPDATE_CURRENT resolves every call to the same PendingIntent,
        // so the alarm manager replaces an earlier alarm for it rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Accepts titleUser when it matches name, or any comma-separated alias in nameSame, ignoring
     * case. Aliases are not trimmed, so with nameSame "cat, dog" the entry " dog" does not match
     * "dog".
     */
    public static boolean checkNameSame(String name, String nameSame, String titleUser) {
        if (name.equalsIgnoreCase(titleUser)) {
            return true;
        }
        String[] strArr = nameSame.split(",");
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i].equalsIgnoreCase(titleUser)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks a spoken answer against the question's name. The name is trimmed, stripped of the
     * listed punctuation, and its right curly quote is mapped to an apostrophe. On a direct
     * case-insensitive match it returns true. Otherwise it rewrites the stored answer using the
     * "from=to" pairs in correctName and compares again.
     */
    public static boolean checkTuDongAm(cauhoi question) {
        String title = question.getName().trim().replaceAll("[-+.^:,?!]", "").replace("’", "'");
        if (title.equalsIgnoreCase(question.getmAnswer())) {
            return true;
        } else {
            if (question.getmAnswer() != null && !question.getmAnswer().isEmpty()) {
                // Pairs are separated by "|" and the pipe is escaped because split takes a regex.
                // Entries that do not split into exactly two parts are skipped, and correctName
                // must be non-null whenever an answer is present.
                String[] strArr = question.getCorrectName().split("\\|");
                // The answer is split once, and substitutions are written back into this array, so
                // they build up across pairs. Example: name "Their car.", correctName
                // "there=their" and answer "there car" rebuild as "their car", which matches
                // "Their car".
                String[] arrAnswer = question.getmAnswer().split(" ");
                for (int i = 0; i < strArr.length; i++) {
                    String[] temp = strArr[i].split("=");
                    if (temp.length == 2) {
                        String usserAnswer = "";
                        for (int j = 0; j < arrAnswer.length; j++) {
                            if (arrAnswer[j].equalsIgnoreCase(temp[0])) {
                                arrAnswer[j] = temp[1];
                            }
                            usserAnswer += arrAnswer[j];
                            if (j != arrAnswer.length - 1) {
                                usserAnswer += " ";
                            }
                        }
                        // The question itself is mutated here, so the rewritten answer stays
                        // stored even when the final comparison returns false.
                        question.setmAnswer(usserAnswer);
                    }
                }
            } else {
                return false;
            }
            if (question.getmAnswer().equalsIgnoreCase(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins two counts as "correct/finished", for example 3 and 10 give "3/10", the form
     * displayScore splits.
     */
    public static String formatPoint(int postTrue, int postFinish) {
        return postTrue + "/" + postFinish;
    }

    /**
     * Builds a cache key from a course-specific prefix plus className. Course 0 gives
     * "cate_phonic_" for type "1" and "cate_en_" for any other type, course 1 gives "cate_mat_",
     * and course 4 gives "cate_exam_". Any other id gives className alone, so (0, "1", "A") yields
     * "cate_phonic_A". The type is read only for course 0, where a null type throws.
     */
    public static String getKey(int courseId, String type, String className) {
        String key = "";
        if (courseId == 0) {
            if (type.equals("1")) {
                key = "cate_phonic_";
            } else {
                key = "cate_en_";
            }
        } else if (courseId == 1) {
            key = "cate_mat_";
        } else if (courseId == 4) {
            key = "cate_exam_";
        }
        key += className;
        return key;
    }

    /**
     * True when the version saved under "ver" plus className differs from the version DataManager
     * holds for that class, meaning the cached category should be reloaded.
     */
    public static boolean isOldCate(String className) {
        return !SharePrefUtil.getInstance().getString("ver" + className).equals(DataManager.getInstance().mapVersion.get(className));
    }

    /**
     * Loads with center cropping and no crossfade, bound to the view's context so Glide ties the
     * request to it. The raw cast lets dontAnimate's generic return type reach into.
     */
    public static void loadImage(ImageView imageView, String url) {
        RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(url)
                .centerCrop();
        ((RequestBuilder) requestBuilder.dontAnimate()).into(imageView);

    }

    /**
     * Same load with Glide's default scaling and transitions.
     */
    public static void loadImageForm1(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static String md5(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255 so negative bytes don't
                // print as ffffffxx. The loop below pads single digits, so byte 10 becomes "0a"
                // and -1 becomes "ff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps type strings "2" to "17" to mipmap icons; null, "1" and any unlisted value fall back to
     * l1.
     */
    public static int typeToResource(String type) {
        if (type == null) {
            return R.mipmap.l1;
        }
        switch (type) {
            case "2":
                return R.mipmap.l7;
            case "3":
                return R.mipmap.l8;
            case "4":
                return R.mipmap.l2;
            case "5":
                return R.mipmap.l9;
            case "6":
                return R.mipmap.l5;
            case "7":
                return R.mipmap.l10;
            case "8":
                return R.mipmap.l3;
            case "9":
                return R.mipmap.l6;
            case "10":
                return R.mipmap.l11;
            case "11":
                return R.mipmap.l12;
            case "12":
                return R.mipmap.l13;
            case "13":
                return R.mipmap.l14;
            case "14":
                return R.mipmap.l15;
            case "15":
                return R.mipmap.l16;
            case "16":
                return R.mipmap.luyendochieu;
            case "17":
                return R.mipmap.luyentuvung;
        }
        return R.mipmap.l1;
    }


    /**
     * Sets clickability, not the enabled state, on the view and recursively on every descendant,
     * depth-first.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setClickable(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Returns the adapter position of the view the SnapHelper would snap to, or NO_POSITION when
     * there is no layout manager or no snap view.
     */
    public static int getSnapPosition(SnapHelper snapHelper, RecyclerView recycler) {
        if (recycler.getLayoutManager() == null) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return RecyclerView.NO_POSITION;
        } else {
            return layoutManager.getPosition(view);
        }
    }

    /**
     * Reads the JSON list saved under "message_notify" with Gson and returns the message of the
     * first entry whose day string equals today. Today is written as two-digit day, two-digit
     * month and four-digit year with no separators. Missing or unparsable-to-null data and no
     * match both give an empty string.
     */
    public static String getMessageToday() {
        String json = SharePrefUtil.getInstance().getString("message_notify");
        List<MessageNotify> listNotifyDisplay = new Gson().fromJson(json, new TypeToken<List<MessageNotify>>() {
        }.getType());
        String currentString = new SimpleDateFormat("ddMMyyyy").format(new Date());
        if (listNotifyDisplay == null) {
            return "";
        }
        for (MessageNotify mMessageNotify : listNotifyDisplay) {
            if (mMessageNotify.getDay().equals(currentString)) {
                return mMessageNotify.getMessage();
            }
        }
        return "";
    }

    /**
     * Uses the system display metrics, so no context is needed, and truncates: 301 px at density
     * 2.0 gives 150.
     */
    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * Truncates as well: 15 dp at density 2.625 is 39.375 and returns 39.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Shows numberCorrect in the app's green, the slash in gray5 and total in red, so 7 and 10
     * display as "7/10" in three colors.
     */
    public static void setTextPoint(Context context, TextView mTextView, int numberCorrect, int total) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        String content = String.valueOf(numberCorrect);
        SpannableString spContent = new SpannableString(content);
        spContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), 0, content.length(), 0);
        sp.append(spContent);
        SpannableString div = new SpannableString("/");
        div.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray5)), 0, 1, 0);
        sp.append(div);
        String totalStr = String.valueOf(total);
        SpannableString totalSpan = new SpannableString(totalStr);
        totalSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, totalStr.length(), 0);
        sp.append(totalSpan);
        mTextView.setText(sp, TextView.BufferType.SPANNABLE);
    }

    /**
     * Treats a word as present only when its first occurrence is bounded by spaces or the string
     * ends. Later occurrences are not examined, and punctuation next to the word counts as a
     * non-boundary.
     */
    private static boolean checkWordExistence(String word, String sentence) {
        if (sentence.contains(word)) {
            int startIndex = sentence.indexOf(word);
            int endIndex = startIndex + word.length();
            boolean checkStart = (startIndex == 0 || sentence.charAt(startIndex - 1) == ' ');
            boolean checkEnd = (endIndex == sentence.length() || sentence.charAt(endIndex) == ' ');
            return checkStart && checkEnd;
        }
        return false;
    }

    /**
     * Reads the ban_words.txt asset as UTF-8 on every call and splits each line on commas. Each
     * entry, lowercased, is checked against the lowercased content, and the method returns true on
     * the first hit. Entries are not trimmed, so spaces around commas become part of the word. A
     * read error is logged and returns false, and the reader is closed in every case.
     */
    public static boolean isBanWords(Context c, String content) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(c.getAssets().open("ban_words.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] arrPost = line.split(",");
                for (int i = 0; i < arrPost.length; i++) {
                    if (checkWordExistence(arrPost[i].toLowerCase(), content.toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            Log.e("readFileFromAssets", e.getMessage());
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    Log.e("readFileFromAssets", e1.getMessage());
                }
            }
        }
        return false;
    }

    public static int checkPercentResultWithString(String comment, String answer) {
        comment = comment.replaceAll("[-+.^:,?!]", "").toUpperCase().replace("’", "'");
        answer = answer.replaceAll("[-+.^:,?!]", "").toUpperCase().replace("’", "'");
        if (comment.length() == 0) {
            return 0;
        }
        int responseCorrect = 0;
        if (comment.equals(answer)) {
            return 100;
        } else {
            String[] arrComment = comment.split(" ");
            String[] arrAnswer = answer.split(" ");
            // contains is a plain substring test, so a short answer can be found inside a longer
            // comment word.
            if (arrAnswer.length < arrComment.length && comment.contains(answer)) {
                return 75;
            } else {
                if (arrAnswer.length >= arrComment.length) {
                    for (int i = 0; i < arrAnswer.length; i++) {
                        String answerStr = arrAnswer[i];
                        for (int j = 0; j < arrComment.length; j++) {
                            String commentStr = arrComment[j];
                            if (answerStr.contains(commentStr)) {
                                responseCorrect++;
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < arrComment.length; i++) {
                        String commentStr = arrComment[i];
                        for (int j = 0; j < arrAnswer.length; j++) {
                            String answerStr = arrAnswer[j];
                            if (answerStr.contains(commentStr)) {
                                responseCorrect++;
                                break;
                            }
                        }
                    }
                }
                if (responseCorrect >= arrAnswer.length) {
                    return 50;
                }
                return responseCorrect * 100 / arrAnswer.length;
            }
        }
    }

    /**
     * Like checkPercentResultWithString but punctuation becomes spaces, whitespace runs collapse,
     * and words must be equal rather than merely contained. A null or empty comment gives 0,
     * equality gives 100, and a comment with more words containing the answer gives 70. For
     * example "HELLO, WORLD" against "hello my world" matches two of three words, giving 2*100/3 =
     * 66.
     */
    public static int checkPercentResult(String comment, String answer) {
        int responseCorrect = 0;
        if (comment == null || comment.isEmpty()) {
            return responseCorrect;
        }
        // Replacing punctuation with spaces before collapsing keeps "a-b" as two words "A B"
        // instead of merging them.
        comment = comment.trim().replaceAll("[-+.^:,?!]", " ").replaceAll("\\s{2,}", " ").trim().toUpperCase();
        answer = answer.trim().replaceAll("[-+.^:,?!]", " ").replaceAll("\\s{2,}", " ").trim().toUpperCase();

        if (comment.equals(answer)) {
            responseCorrect = 100;
        } else {
            String[] arrComment = comment.split(" ");
            String[] arrAnswer = answer.split(" ");
            if (arrComment.length > arrAnswer.length && comment.contains(answer)) {
                return 70;
            } else {
                // With more answer words, each answer word is counted once if some comment word
                // equals it; otherwise comment words are counted against the answer.
                if (arrAnswer.length > arrComment.length) {
                    for (int i = 0; i < arrAnswer.length; i++) {
                        String answerStr = arrAnswer[i];
                        for (int j = 0; j < arrComment.length; j++) {
                            String commentStr = arrComment[j];
                            if (answerStr.equals(commentStr)) {
                                responseCorrect++;
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < arrComment.length; i++) {
                        String answerStr = arrComment[i];
                        for (int j = 0; j < arrAnswer.length; j++) {
                            String commentStr = arrAnswer[j];
                            if (answerStr.equals(commentStr)) {
                                responseCorrect++;
                                break;
                            }
                        }
                    }
                }
                if (responseCorrect >= arrAnswer.length) {
                    return 50;
                }
                return responseCorrect * 100 / arrAnswer.length;
            }
        }
        // Reached only after the equality branch, so it returns 100.
        return responseCorrect;
    }

    /**
     * Hides the keyboard using the window token of the given view, with no flags.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    /**
     * Resets the saved answers for one exam item under "EXAM_TYPE_" + examId + "_" + exam + "_" +
     * cType + "_" + pos. For example examId "E1", exam 2, cType "4" and pos 3 give
     * "EXAM_TYPE_E1_2_4_3". pos must be a valid index into mListExam.
     */
    public static void clearCurrentTypeExamData(ArrayList<DetailExam> mListExam, String examId, int exam, int pos) {
        String saveStateCtype = "EXAM_TYPE_" + examId + "_" + exam + "_";
        SharePrefUtil.getInstance().saveUserAnswers(saveStateCtype + mListExam.get(pos).getcType() + "_" + pos, new HashMap<>());

        // Only when the saved "ctype_exam" is 4 are the type-4 string and location list for this
        // position cleared as well.
        if (SharePrefUtil.getInstance().getInt("ctype_exam") == 4) {
            SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_%s_%d_%d", examId, exam, pos), "");
            SharePrefUtil.getInstance().saveListLocation(new ArrayList<>(), examId, exam, pos);
        }
    }

    /**
     * Clears all saved progress of one exam: the part pointer, the lesson position, every item's
     * answers under the same key scheme as clearCurrentTypeExamData, the type-4 data at the saved
     * next position, and files in the exam folder on external storage.
     */
    public static void clearSaveExamData(ArrayList<DetailExam> mListExam, String examId, int exam) {
        SharePrefUtil.getInstance().saveString(String.format("part_exam_%s_%d", examId, exam), "");
        SharePrefUtil.getInstance().saveInt("pos_lesson_exam", 0);
        String saveStateCtype = "EXAM_TYPE_" + examId + "_" + exam + "_";
        if (mListExam != null && mListExam.size() > 0) {
            for (int i = 0; i < mListExam.size(); i++) {
                SharePrefUtil.getInstance().saveUserAnswers(saveStateCtype + mListExam.get(i).getcType() + "_" + i, new HashMap<>());
            }
        }
        // The saved index must be read before it is reset to 0 below, or the type-4 data at the
        // real position would stay and index 0 would be cleared instead.
        int index = SharePrefUtil.getInstance().getInt(String.format("next_post_type_exam_%s_%d",
                examId, exam));
        SharePrefUtil.getInstance().saveString(String.format("data_type4_exam_%s_%d_%d", examId, exam, index), "");
        SharePrefUtil.getInstance().saveListLocation(new ArrayList<>(), examId, exam, index);
        SharePrefUtil.getInstance().saveInt(String.format("next_post_type_exam_%s_%d", examId, exam), 0);

        try {
            // Deletes only the direct entries of the folder; a non-empty subfolder is not removed
            // by File.delete. Any exception, including a null listing, is printed and ignored.
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Alokiddy/Exam");
            if (dir.isDirectory()) {
                File[] listFile = dir.listFiles();
                for (File file : listFile) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats in UTC so the device time zone adds no offset. Minutes wrap at an hour, so 3725000
     * ms, which is 1 h 2 min 5 s, shows "02:05".
     */
    public static String millisecondToTime(long milliseconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date resultDate = new Date(milliseconds);
        return sdf.format(resultDate);

    }

    public static boolean isPhoneNumber(String phoneNumber) {
        // The whole string must match: a leading 0, a digit from 1 to 9, then 8 or 9 more digits,
        // giving 10 or 11 digits in total with no spaces or plus sign.
        String regexStr = "[0][1-9][0-9]{8,9}";
        if (Pattern.matches(regexStr, phoneNumber))
            return true;
        return false;
    }

    /**
     * Mutes the notification stream; unMuteNotificationSound reverses it on the same stream.
     */
    public static void muteNotificationSound(Context c) {
        AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);

    }

    public static void unMuteNotificationSound(Context c) {
        AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);

    }

    /**
     * Picks a popup image by percent: below 50 gives tryharder, 50 to 69 very_good, 70 to 89
     * greatjob, and 90 or more, including values above 100, wonderful. For example 66 gives
     * very_good and 75 gives greatjob.
     */
    public static int getGifWithPercent(int percent){
        if(percent < 50){
            return R.mipmap.popup_tryharder;
        }else if(percent < 70 && percent >= 50){
            return R.mipmap.popup_very_good;
        }else if(percent < 90 && percent >= 70){
            return R.mipmap.popup_greatjob;
        }else {
            return R.mipmap.popup_wonderful;
        }
    }
}
