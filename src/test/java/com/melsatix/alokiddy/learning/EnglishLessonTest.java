package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.LessonMapTest.follow;
import static com.melsatix.alokiddy.learning.LessonMapTest.layOut;
import static com.melsatix.alokiddy.learning.LessonMapTest.openFromHome;
import static com.melsatix.alokiddy.learning.LessonMapTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnglishLessonTest extends AppTest {

    @After
    public void close() {
        new LessonMapTest().closeAll();
    }

    static PartLessonActivity parts(String categoryId, int unit) {
        ListLessonActivity map = openFromHome(categoryId);
        return LessonMapTest.open(PartLessonActivity.class, tap(map, unit));
    }

    static LessonDetailActivity openPart(PartLessonActivity parts, int part) {
        RecyclerView list = parts.findViewById(R.id.rcvList);
        layOut(list);
        list.findViewHolderForAdapterPosition(part).itemView.performClick();
        LessonDetailActivity lesson = follow(LessonDetailActivity.class);
        settle();
        return lesson;
    }

    static View item(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Records one answer on a speaking page: the mic, then the recogniser's hypotheses. */
    static void speak(BaseFragment page, int question, String... heard) {
        item(page.getView().findViewById(R.id.rcvList), question).findViewById(R.id.imvVoice).performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        shadowOf((SpeechRecognizer) ReflectionHelpers.getField(page, "speech")).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the pronunciation popup closes itself
    }

    static List<Integer> marks(LessonDetailActivity lesson) {
        List<Integer> out = new ArrayList<>();
        for (ProgressModel m : lesson.progressAdapter.getList()) out.add(m.type);
        return out;
    }

    static String shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()).toString() : "";
    }

    @Test
    public void speakingUnitScoresWordsWithHomophonesAndSentences() {
        LessonDetailActivity lesson = openPart(parts("614", 0), 0);
        ViewPager pager = lesson.findViewById(R.id.viewpager);
        LessonDetailAdapter pages = (LessonDetailAdapter) pager.getAdapter();
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tabbarLuyenNoi).getVisibility());
        assertTrue(lesson.btnWord.isSelected());

        BaseFragment words = pages.getCurrentFragment(0);
        speak(words, 0, "apple");
        speak(words, 1, "to");                 // "two" said as its homophone
        speak(words, 2, "I like or range");    // a one-word answer keeps the last word heard
        assertEquals(List.of(3, 3, 2), marks(lesson));
        assertTrue(shownDialog(), shownDialog().contains("2/3"));

        lesson.btnSentence.performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lesson.btnSentence.isSelected());
        BaseFragment sentences = pages.getCurrentFragment(1);
        speak(sentences, 0, "good morning teacher");
        speak(sentences, 1, "I am fine");
        assertEquals(List.of(3, 2), marks(lesson));
        assertTrue(shownDialog(), shownDialog().contains("1/2"));
    }

    //@Test
    public void everyPartOpensItsPages() {
        String[][] units = {{"1", "0"}, {"1", "1"}, {"1", "2"}, {"614", "0"}};
        for (String[] u : units) {
            PartLessonActivity parts = parts(u[0], Integer.parseInt(u[1]));
            int n = ((RecyclerView) parts.findViewById(R.id.rcvList)).getAdapter().getItemCount();
            for (int p = 0; p < n; p++) {
                LessonDetailActivity lesson = openPart(parts, p);
                ViewPager pager = lesson.findViewById(R.id.viewpager);
                LessonDetailAdapter adapter = (LessonDetailAdapter) pager.getAdapter();
                for (int i = 0; i < adapter.getCount(); i++) {
                    pager.setCurrentItem(i);
                    settle();
                    System.out.println("PAGE " + u[0] + "/" + u[1] + " part " + p + " page " + i + ": "
                            + adapter.getCurrentFragment(i).getClass().getSimpleName() + " type " + adapter.getBaiHocByPosition(i).getcType()
                            + " " + texts(lesson.getWindow().getDecorView()));
                    Intent started = shadowOf(app()).getNextStartedActivity();
                    if (started != null) System.out.println("  started " + started.getComponent().getClassName());
                }
                lesson.finish();
            }
        }
    }
}
