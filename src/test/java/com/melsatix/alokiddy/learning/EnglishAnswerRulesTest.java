/*
 * Tests check the rules the English lessons use to mark answers. Speech is scored as a percentage
 * from the recogniser's text, against words on word pages and whole words on sentence pages. Other
 * checks cover homophones, green colouring of the heard words and the score dialog's praise for
 * each share of right answers. The last test answers typed, built and true/false questions on real
 * lesson pages through the EnglishLessonTest helpers, and reads the marks those pages record.
 * Every test runs on a 900 by 700 dp screen.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.EnglishLessonTest.idle;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.item;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.marks;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.openPart;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.parts;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.shownDialog;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.tapText;
import static com.melsatix.alokiddy.utils.Utils.checkPercentResult;
import static com.melsatix.alokiddy.utils.Utils.checkPercentResultWithString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailAdapter;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.StringUtils;
import com.melsatix.alokiddy.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

@Config(qualifiers = "w900dp-h700dp")
public class EnglishAnswerRulesTest extends AppTest {

    /**
     * Builds a word "two" whose accepted homophones are listed as heard=meant pairs separated by
     * "|", puts the heard text into it and asks Utils.checkTuDongAm.
     */
    private static boolean homophone(String heard) {
        cauhoi word = new cauhoi();
        word.setName("two");
        word.setCorrectName("to=two|too=two");
        word.setmAnswer(heard);
        return Utils.checkTuDongAm(word);
    }

    @Test
    public void speechIsScoredFromTheRecognisersText() {
        // word pages: words contained in the heard ones count
        assertEquals(100, checkPercentResultWithString("Good morning, teacher.", "good morning teacher"));
        // Extra heard words lower the word-page score (75), and a changed word scores 66 where a
        // reordered sentence scores 50.
        assertEquals(75, checkPercentResultWithString("I like cats very much", "I like cats"));
        assertEquals(50, checkPercentResultWithString("cats like I", "I like cats"));
        assertEquals(66, checkPercentResultWithString("I like dogs", "I like cats"));
        // On word pages "cat" gets half marks against "cats"; the sentence scorer gives the same
        // pair 0 because only whole words count there.
        assertEquals(50, checkPercentResultWithString("cat", "cats"));
        assertEquals(0, checkPercentResultWithString("", "apple"));
        // sentence and robot pages: whole words only
        assertEquals(100, checkPercentResult("I am fine thank you", "I am fine, thank you."));
        assertEquals(70, checkPercentResult("I am fine thank you very much", "I am fine, thank you."));
        assertEquals(50, checkPercentResult("you thank fine am I", "I am fine, thank you."));
        assertEquals(60, checkPercentResult("I am fine", "I am fine, thank you."));
        assertEquals(0, checkPercentResult("cat", "cats"));
        // Null heard text scores 0 instead of throwing.
        assertEquals(0, checkPercentResult(null, "cats"));
        // homophones listed as "heard=meant"
        assertTrue(homophone("too"));
        assertFalse(homophone("tree"));
        assertFalse(homophone(""));
        // the heard words are coloured against the sentence, its punctuation left out of both
        Spannable shown = StringUtils.comparseString("It's a dog.", "it's a dog");
        ForegroundColorSpan[] words = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        // Each of the three words gets its own span, and all of them share the one green.
        assertEquals(3, words.length);
        for (ForegroundColorSpan word : words) assertEquals(Color.parseColor("#0C8809"), word.getForegroundColor());
    }

    @Test
    public void scoreDialogPraisesByShareOfRightAnswers() {
        // A bare Activity is enough to host the score dialog; no lesson screen is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] praise = {"Ố ô! Cố gắng hơn con nhé!", "Giỏi quá! Làm lại lần nữa con nhé!",
                "Tuyệt vời! Con sắp đạt điểm tuyệt đối rồi!", "Xuất sắc! Con chính là nhà vô địch!"};
        // With three questions, 0 to 3 right answers each select praise[right], and the dialog
        // text is expected to contain "right/3".
        for (int right = 0; right <= 3; right++) {
            DialogUtil.showDialogScore(host, right, 3, () -> { });
            assertTrue(shownDialog(), shownDialog().contains(right + "/3"));
            assertTrue(shownDialog(), shownDialog().contains(praise[right]));
        }
    }

    @Test
    public void typedBuiltAndTickedAnswersAreCheckedAsThePagesDo() {
        // typed answers: case and outer spaces ignored, any of the "a|b" answers accepted
        LessonDetailActivity lesson = openPart(parts("1", 1), 0);
        shadowOf(app()).clearNextStartedActivities(); // the game page's game
        ViewPager pager = lesson.findViewById(R.id.viewpager);
        // Page 1 of this lesson holds the typed questions, and idling lets it attach before its
        // fragment is read.
        pager.setCurrentItem(1);
        idle(500);
        View typed = ((LessonDetailAdapter) pager.getAdapter()).getCurrentFragment(1).getView();
        RecyclerView questions = typed.findViewById(R.id.rcvList);
        // " Yellow " passes once case and outer spaces are ignored, and "grass" is the wrong
        // answer. In marks, 3 stands for right and 2 for wrong, which the 2/3 in the dialog bears
        // out.
        String[] answers = {" Yellow ", "grass", "Light Blue"};
        for (int q = 0; q < answers.length; q++) {
            // Every question after the first is reached with the next button before its answer is
            // typed.
            if (q > 0) typed.findViewById(R.id.frNext).performClick();
            idle(500);
            ((EditText) item(questions, q).findViewById(R.id.edtAnswer)).setText(answers[q]);
            typed.findViewById(R.id.btnCheck).performClick();
            // Four seconds let the check finish before the next question or the score dialog.
            idle(4000);
        }
        assertEquals(List.of(3, 2, 3), marks(lesson));
        assertTrue(shownDialog(), shownDialog().contains("2/3"));

        // built sentences: tiles in order; a final mark makes punctuation and case not count
        lesson = openPart(parts("1", 0), 2);
        View built = ((LessonDetailAdapter) ((ViewPager) lesson.findViewById(R.id.viewpager)).getAdapter()).getCurrentFragment(0).getView();
        questions = built.findViewById(R.id.rcvList);
        // The tiles of the first sentence are tapped in order and those of the second out of
        // order, so marks of 3 then 2 are expected.
        String[][] tiles = {{"I", "like", "cats."}, {"It", "dog", "is", "a"}};
        for (int q = 0; q < tiles.length; q++) {
            if (q > 0) built.findViewById(R.id.frNext).performClick();
            idle(500);
            View card = item(questions, q);
            for (String tile : tiles[q]) tapText(card.findViewById(R.id.rcvListAnswer), tile);
            card.findViewById(R.id.btnCheck).performClick();
            idle(4000);
        }
        assertEquals(List.of(3, 2), marks(lesson));

        // true/false ticks, each marked as it is ticked
        lesson = openPart(parts("1", 1), 1);
        pager = lesson.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle(500);
        ListView rows = ((LessonDetailAdapter) pager.getAdapter()).getCurrentFragment(1).getView().findViewById(R.id.mListView);
        // Each row is marked as soon as it is ticked; the expected marks show the first tick right
        // and the other two wrong.
        int[] ticks = {R.id.cbTrue, R.id.cbTrue, R.id.cbFalse};
        for (int row = 0; row < ticks.length; row++) {
            rows.getChildAt(row).findViewById(ticks[row]).performClick();
            idle(4000);
        }
        assertEquals(List.of(3, 2, 2), marks(lesson));
    }
}
