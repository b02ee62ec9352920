/*
 * Builds random strings and compares a written sentence with an original one, colouring the
 * written text word by word or character by character. The three comparseString variants share the
 * same steps: strip punctuation from origin, lowercase both texts, split them on whitespace, then
 * either compare words position by position when the counts agree or test each written word for
 * membership in origin. Words that differ at the same position go to checkChar for per-character
 * spans. Span offsets are found by searching write from lastEnd of the spans collected so far, so
 * spans must be added left to right. Spans are applied only once the whole list is built.
 */
package com.melsatix.alokiddy.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.melsatix.alokiddy.model.TextComparse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class StringUtils {

    private static String TAG = "=======" + StringUtils.class.getSimpleName();

    public static String random(int length) {
        Random random = new Random();
        StringBuilder buffer = new StringBuilder();
        // The length is drawn from 0 to length minus 1, so a length of 1 always yields an empty
        // string, and a length of zero or less makes nextInt throw IllegalArgumentException.
        int len = random.nextInt(length);

        // Each character is 32 plus a draw below 96, giving character codes 32 through 127.
        for (int i = 0; i < len; ++i)
            buffer.append((char) (32 + (random.nextInt(128 - 32))));

        return buffer.toString();
    }

    /**
     * The marks left out of a heard or written word before it is compared, the same ones that are
     * stripped from the original sentence.
     */
    private static final String PUNCTUATION = "[.?!',]";

    /**
     * getRandomString draws from this string uniformly, one independent pick per position.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnmABCDEGHIJKLMNOPQ";


    /**
     * The result always has exactly sizeOfRandomString characters, and zero yields an empty
     * string. A negative size fails in the StringBuilder constructor with
     * NegativeArraySizeException.
     */
    public static String getRandomString(int sizeOfRandomString) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }

    /**
     * @param origin original text
     * @param write post text
     */
    public static boolean writeEqualsOrigin(String origin, String write)
    {
        // Only case and surrounding whitespace are ignored, so inner spacing and punctuation must
        // match exactly. A null argument throws NullPointerException.
        return origin.toLowerCase().trim().equals(write.toLowerCase().trim());
    }

    /**
     * Colours each word of write in the view: blue where it matches origin, red where it differs.
     * Punctuation is left out of both when words are compared, so a written "dog." equals "dog".
     */
    public static void comparseString(Context context, TextView textView, String origin, String write)
    {
        // Holds every span until the end; lastEnd scans this list to find where the next word
        // search starts.
        List<TextComparse> listSpanText = new ArrayList<>();

        String regexWord = "\\.";

        // The span text is built from write before it is lowercased, so the user's casing is
        // shown. Offsets computed on the lowercased copy line up only while lowercasing keeps the
        // length.
        Spannable text = new SpannableString(write);
        // replaceAll takes a regex, so the dot is escaped, because a bare dot would match every
        // character. The replace calls below are literal and need no escaping.
        origin = origin.replaceAll(regexWord, "");
        origin = origin.replace("?","");
        origin = origin.replace("!","");
        origin = origin.replace("'","");
        origin = origin.replace(",","");

        origin = origin.toLowerCase();
        write = write.toLowerCase();

        String temp[] = origin.split("\\s+");  //Danh sách những từ trong câu gốc, được tách bằng khoảng cách
        String temp2[] = write.split("\\s+");  //Danh sách những từ trong câu đã viết, được tách bằng khoảng cách
        // With equal word counts, written word i is judged only against origin word i.
        if(temp.length == temp2.length) {
            for (int i = 0; i < temp.length; i++) {
                // Only the written word is stripped here, because origin already had these marks
                // removed above.
                if (temp2[i].replaceAll(PUNCTUATION, "").equals(temp[i])) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    // The start is the furthest span end so far plus one separator. This holds only
                    // when words are separated by single spaces and there is no leading
                    // whitespace.
                    if (listSpanText.size() == 0)
                        textComparse.start = 0;
                    else
                        textComparse.start = lastEnd(listSpanText) + 1;



                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                } else {
                    // The written word is passed unstripped, so trailing punctuation in it is
                    // coloured by checkChar too.
                    checkChar(listSpanText, write, temp[i], temp2[i]);
                }

            }
        }
        else {
            // With differing word counts, a written word counts as correct if it equals any word
            // of origin.
            for(int i =  0; i < temp2.length; i++)
            {
                // Membership ignores position and repetition, so a word written twice is matched
                // each time. For origin "the cat" and write "the big cat", "the" and "cat" get
                // blue and "big" gets red.
                if(Arrays.asList(temp).contains(temp2[i].replaceAll(PUNCTUATION, "")))
                {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    // indexOf searches from the furthest span end so far, so a repeated word
                    // maps to its own position in write.
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
                else {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    // A red span covers the whole written word; no per-character comparison is
                    // done when the counts differ.
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
            }
        }
        for (TextComparse textComparse : listSpanText)
            text.setSpan(textComparse.mParcelableSpan, textComparse.start, textComparse.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }
    /**
     * Works like the TextView variant, except that matched words in the equal-count branch are
     * located with indexOf rather than by counting one separator.
     */
    public static void comparseString2(Context context, EditText editText, String origin, String write)
    {
        List<TextComparse> listSpanText = new ArrayList<>();

        String regexWord = "\\.";

        Spannable text = new SpannableString(write);
        origin = origin.replaceAll(regexWord, "");
        origin = origin.replace("?","");
        origin = origin.replace("!","");
        origin = origin.replace("'","");
        origin = origin.replace(",","");

        origin = origin.toLowerCase();
        write = write.toLowerCase();

        String temp[] = origin.split("\\s+");  //Danh sách những từ trong câu gốc, được tách bằng khoảng cách
        String temp2[] = write.split("\\s+");  //Danh sách những từ trong câu đã viết, được tách bằng khoảng cách
        if(temp.length == temp2.length) {

            for (int i = 0; i < temp.length; i++) {
                if (temp2[i].replaceAll(PUNCTUATION, "").equals(temp[i])) {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    // Searching from lastEnd finds the word wherever it lies, so runs of several
                    // spaces still give correct offsets. In "i  am", "am" is found at 3.
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                } else {
                    checkChar(listSpanText, write, temp[i], temp2[i]);
                }

            }
        }
        else {
            for(int i =  0; i < temp2.length; i++)
            {
                if(Arrays.asList(temp).contains(temp2[i].replaceAll(PUNCTUATION, "")))
                {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
                else {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
            }
        }
        for (TextComparse textComparse : listSpanText)
            text.setSpan(textComparse.mParcelableSpan, textComparse.start, textComparse.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because the spans are exclusive at both ends, characters later typed at a span boundary
        // in the EditText stay uncoloured.
        editText.setText(text);
    }

    public static Spannable comparseString(String origin, String write)
    {
        // Either null input gives an empty result instead of failing in toLowerCase.
        if(origin == null || write == null)
            return new SpannableString("");
        List<TextComparse> listSpanText = new ArrayList<>();

        String regexWord = "\\.";

        Spannable text = new SpannableString(write);
        origin = origin.replaceAll(regexWord, "");
        origin = origin.replace("?","");
        origin = origin.replace("!","");
        origin = origin.replace("'","");
        origin = origin.replace(",","");

        origin = origin.toLowerCase();
        write = write.toLowerCase();

        String temp[] = origin.split("\\s+");  //Danh sách những từ trong câu gốc, được tách bằng khoảng cách
        String temp2[] = write.split("\\s+");  //Danh sách những từ trong câu đã viết, được tách bằng khoảng cách
        if(temp.length == temp2.length) {

            for (int i = 0; i < temp.length; i++) {
                if (temp2[i].replaceAll(PUNCTUATION, "").equals(temp[i])) {
                    // This colour matches the one checkChar uses for matching characters, so
                    // whole-word and per-character matches look the same in this variant.
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0C8809"));
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                } else {
                    checkChar(listSpanText, write, temp[i], temp2[i]);
                }

            }
        }
        else {
            for(int i =  0; i < temp2.length; i++)
            {
                if(Arrays.asList(temp).contains(temp2[i].replaceAll(PUNCTUATION, "")))
                {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#0C8809"));
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
                else {
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
                    TextComparse textComparse = new TextComparse();
                    textComparse.mParcelableSpan = fcs;
                    textComparse.start = write.indexOf(temp2[i], lastEnd(listSpanText));
                    textComparse.end = textComparse.start + temp2[i].length();
                    listSpanText.add(textComparse);
                }
            }
        }
        for (TextComparse textComparse : listSpanText)
        {
            // setSpan rejects an end before the start, so such spans are dropped and the remaining
            // ones still apply.
            if(textComparse.end < textComparse.start)
                continue;
            text.setSpan(textComparse.mParcelableSpan, textComparse.start, textComparse.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Adds per-character spans for one mismatched word, located by its first occurrence in write
     * after the spans added so far.
     * Matching characters get the match colour, others red. Example: origin "cat", written "cart"
     * gives a red tail "t" (offset 3..4), "c" and "a" matched, and "r" red.
     */
    private static void checkChar(List<TextComparse> listSpanText,  String write, String origin, String write_word)
    {
        // The search starts at the furthest span end so far, so an earlier copy of the same word
        // is not picked again.
        int at = write.indexOf(write_word, lastEnd(listSpanText));
        // When the written word is at least as long as the origin word, characters beyond the
        // origin's length are coloured red as one tail span, and the overlapping prefix is
        // compared character by character. For origin "dot" and written "dog,", the comma at
        // offsets 3 to 4 is red, "d" and "o" match and "g" is red.
        if(write_word.length() >= origin.length()) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            TextComparse textComparse = new TextComparse();
            textComparse.mParcelableSpan = fcs;
            // The tail span is added before the per-character spans, so the last list element is
            // not the furthest end. This is why lastEnd takes a maximum.
            textComparse.start = at + origin.length();
            textComparse.end = at + write_word.length();
            listSpanText.add(textComparse);
            for (int i = 0; i < origin.length(); i++) {

                // Characters are compared only at equal indices, so one inserted letter shifts
                // every later character to red.
                if (origin.charAt(i) == write_word.charAt(i)) {
                    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#0C8809"));
                    TextComparse textComparse2 = new TextComparse();
                    textComparse2.mParcelableSpan = fcs2;
                    if(listSpanText.size() == 0)
                        textComparse2.start = 0;
                    else
                        textComparse2.start = listSpanText.get(listSpanText.size() - 1).end + 1;

                    textComparse2.start = at + i;
                    textComparse2.end = at + i + 1;
                    listSpanText.add(textComparse2);
                } else {
                    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.RED);
                    TextComparse textComparse2 = new TextComparse();
                    textComparse2.mParcelableSpan = fcs2;
                    textComparse2.start = at + i;
                    textComparse2.end = at + i + 1;
                    listSpanText.add(textComparse2);
                }
            }
        }
        else {
            // A shorter written word is compared only over its own length, so the origin's extra
            // characters get no span. For origin "cats" and written "cat", all three characters
            // match.
            for(int i = 0; i < write_word.length(); i++)
            {
                if(origin.charAt(i) == write_word.charAt(i))
                {
                    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#0C8809"));
                    TextComparse textComparse2 = new TextComparse();
                    textComparse2.mParcelableSpan = fcs2;
                    textComparse2.start = at + i;
                    textComparse2.end = at + i + 1;
                    listSpanText.add(textComparse2);
                }
                else {
                    ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.RED);
                    TextComparse textComparse2 = new TextComparse();
                    textComparse2.mParcelableSpan = fcs2;
                    textComparse2.start = at + i;
                    textComparse2.end = at + i + 1;
                    listSpanText.add(textComparse2);
                }
            }
        }
    }
    private static int lastEnd(List<TextComparse> listSpanText)
    {
        // Returns 0 for an empty list, so the first search starts at the beginning of write.
        // Taking the maximum end keeps a search from going backwards after checkChar adds spans
        // out of order.
        int end = 0;
        for (TextComparse textComparse : listSpanText)
            end = Math.max(end, textComparse.end);
        return end;
    }

    private static SpannableString setStringResult(String content){

        SpannableString spannableString = new SpannableString(content);

        // Both spans cover offsets 0 to 5, so content must have at least five characters or
        // setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 5, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, 0);
        return spannableString;
    }

}
