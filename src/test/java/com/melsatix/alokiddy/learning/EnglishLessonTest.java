/*
 * Drives English lessons through the app's screens under Robolectric. A category tile opens the
 * lesson map, a unit tap opens the part list, and a part opens LessonDetailActivity, whose
 * ViewPager holds one fragment per page. The static helpers chain these steps and run the main
 * looper ahead with idleFor, so that clicks, delayed listening and self-closing popups happen
 * inside the test. marks reads the progress strip. unitProgress and pagePassed ask the service
 * layer and block in waitFor until a callback fills an AtomicReference.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.LessonMapTest.follow;
import static com.melsatix.alokiddy.learning.LessonMapTest.tap;
import static com.melsatix.alokiddy.learning.SyncRankTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.database.ScoreDatabase;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailAdapter;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.ProgressListUnitResponse;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.services.ServiceLessonDetail;
import com.melsatix.alokiddy.services.ServiceProgressUnit;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Every test here runs on a 900 by 700 dp screen, so the layouts resolve the resources for that
 * size each time.
 */
@Config(qualifiers = "w900dp-h700dp")
public class EnglishLessonTest extends AppTest {

    /**
     * Runs before each test. A null where clause makes delete remove every row of the score table.
     */
    @Before
    public void freshLocalScores() {
        // The app's local score store outlives a test in the shared sandbox, unlike a fresh install's.
        ScoreDatabase.getInstance().getWritableDatabase().delete("score", null, null);
    }

    /**
     * Taps the unit at that zero-based position on the category's map, so parts("614", 0) opens
     * the first unit of category 614. The intent that tap returns then brings up the part list.
     */
    static PartLessonActivity parts(String categoryId, int unit) {
        ListLessonActivity map = openTile(home(), EnglishFragment.class, categoryId);
        return open(PartLessonActivity.class, tap(map, unit));
    }

    /**
     * Settling first lets the part list fill before its cell is clicked, and follow asserts that
     * LessonDetailActivity was started. The second settle creates the pages before a caller asks
     * the adapter for a fragment.
     */
    static LessonDetailActivity openPart(PartLessonActivity parts, int part) {
        settle();
        cell(parts.findViewById(R.id.rcvList), part).performClick();
        LessonDetailActivity lesson = follow(LessonDetailActivity.class);
        settle();
        return lesson;
    }

    /**
     * Scrolling binds the row and the 50 ms idle lays it out. If no holder is bound for pos after
     * that, findViewHolderForAdapterPosition returns null and the test ends with an exception
     * here.
     */
    static View item(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Records one answer on a speaking page: the mic, then the recogniser's hypotheses. */
    static void speak(BaseFragment page, int question, String... heard) {
        item(page.getView().findViewById(R.id.rcvList), question).findViewById(R.id.imvVoice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // Type49 listens half a second after the tap
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        // The recogniser sits in the page's private field speech, so its shadow can fire onResults
        // as if listening had ended with these hypotheses.
        shadowOf((SpeechRecognizer) ReflectionHelpers.getField(page, "speech")).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the pronunciation popup closes itself
    }

    /**
     * Copies each ProgressModel's type in strip order. In these tests 3 follows a right answer, 2
     * a wrong one and 1 a question not yet answered.
     */
    static List<Integer> marks(LessonDetailActivity lesson) {
        List<Integer> out = new ArrayList<>();
        for (ProgressModel m : lesson.progressAdapter.getList()) out.add(m.type);
        return out;
    }

    /**
     * Gives the latest dialog's text only while it is showing and an empty string otherwise, so a
     * closed dialog fails the caller's contains check with the text as its message.
     */
    static String shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()).toString() : "";
    }

    @Test
    public void speakingUnitScoresWordsWithHomophonesAndSentences() {
        // This is the first part of the first unit of category 614, with the word and sentence tab
        // bar shown and the word tab selected.
        LessonDetailActivity lesson = openPart(parts("614", 0), 0);
        ViewPager pager = lesson.findViewById(R.id.viewpager);
        LessonDetailAdapter pages = (LessonDetailAdapter) pager.getAdapter();
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tabbarLuyenNoi).getVisibility());
        assertTrue(lesson.btnWord.isSelected());

        BaseFragment words = pages.getCurrentFragment(0);
        speak(words, 0, "apple");
        speak(words, 1, "to");                 // "two" said as its homophone
        speak(words, 2, "I like or range");    // a one-word answer keeps the last word heard
        // apple and the homophone count as right and the third answer as wrong, giving 3, 3, 2,
        // and the popup counts 2 of 3.
        assertEquals(List.of(3, 3, 2), marks(lesson));
        assertTrue(shownDialog(), shownDialog().contains("2/3"));

        // The sentence tab moves the pager to page 1, and the strip then holds that page's two
        // questions.
        lesson.btnSentence.performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(lesson.btnSentence.isSelected());
        BaseFragment sentences = pages.getCurrentFragment(1);
        speak(sentences, 0, "good morning teacher");
        speak(sentences, 1, "I am fine");
        assertEquals(List.of(3, 2), marks(lesson));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the visible view showing this text (an answer, a word, a box). */
    static void tapText(View root, String text) {
        View v = find(root, text);
        // The failure message lists every text found under root, showing what was on screen
        // instead.
        assertTrue("no '" + text + "' in " + texts(root), v != null);
        v.performClick();
        // The short idle runs whatever the click posted to the main looper.
        idle(100);
    }

    /**
     * Searches depth first and returns the first match. A view that is not VISIBLE is cut off with
     * all its children, and contentEquals needs the whole text to be equal, so a partial text
     * never matches.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the server holds: the member's "done/total" for a unit. */
    static String unitProgress(String unitId) {
        // The callback may arrive on another thread, so the result goes through an
        // AtomicReference. An error message also ends the wait, making the caller's comparison
        // fail instead of hang.
        AtomicReference<String> out = new AtomicReference<>();
        Services.doGetProgressUnit("2", unitId, new ServiceProgressUnit.IProgressCategoryListener() {
            @Override public void onSuccess(ProgressListUnitResponse r) { out.set(r.getData()); }
            @Override public void onError(String e) { out.set(e); }
        });
        waitFor("unit progress", () -> out.get() != null);
        return out.get();
    }

    /** What the server holds: the member's CountPoint of one page of a unit ("1/1" once passed). */
    static String pagePassed(String unitId, String pageId) {
        AtomicReference<String> out = new AtomicReference<>();
        Services.pointLessonDetail(unitId, new ServiceLessonDetail.ILessonDetail() {
            @Override public void onSuccess(LessonDetail d) {
                // Scans every tab and page of the unit for pageId. If none matches and no error
                // comes, out stays null and the wait gets no value.
                for (TabTinbai tab : d.getTabTinbai()) for (baihoc b : tab.getBaihoc()) if (b.getId().equals(pageId)) out.set(b.getCountPoint());
            }
            @Override public void onError(String e) { out.set(e); }
        });
        waitFor("page points", () -> out.get() != null);
        return out.get();
    }

    @Test
    public void choicePagesTakeAnswersShowTheScoreAndPostTheUnitPoints() {
        // A fresh member name for each run keeps server progress from earlier runs out of the
        // checks.
        logIn("choice" + System.nanoTime());
        LessonDetailActivity lesson = openPart(parts("1", 0), 1);
        ViewPager pager = lesson.findViewById(R.id.viewpager);
        LessonDetailAdapter pages = (LessonDetailAdapter) pager.getAdapter();

        View choice = pages.getCurrentFragment(0).getView();
        tapText(choice, "a cat");
        choice.findViewById(R.id.btnCheck).performClick();
        // Four seconds let the answer's feedback finish before frNext moves on to the next
        // question.
        idle(4000);
        choice.findViewById(R.id.frNext).performClick();
        idle(1000);
        tapText(choice, "a pig");
        choice.findViewById(R.id.btnCheck).performClick();
        idle(4000);
        assertEquals(List.of(3, 2), marks(lesson));
        assertTrue(shownDialog(), shownDialog().contains("1/2"));

        lesson.findViewById(R.id.lnNext).performClick();
        idle(500);
        assertEquals(1, pager.getCurrentItem());
        View listen = pages.getCurrentFragment(1).getView();
        // The listening page judges an answer on the tap itself, with no check button.
        tapText(listen, "a dog");
        idle(4000);
        tapText(listen, "two");
        idle(4000);
        assertEquals(List.of(3, 2), marks(lesson));

        // Closing the lesson raises a dialog, and its exit button ends the lesson. The unit's
        // points are posted after that.
        lesson.findViewById(R.id.lnClose).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        // one right on each page: 2 of the unit's 3 points, a pass (>= 60 %)
        waitFor("unit points posted", () -> "2/3".equals(unitProgress("101")));
    }

    @Test
    public void gamePageCountsThePartOnlyWhenTheGameReportsItsEnd() throws Exception {
        logIn("game" + System.nanoTime());
        // The first part of the second unit is a game page, which starts GameActivity as soon as
        // it is shown.
        LessonDetailActivity lesson = openPart(parts("1", 1), 0);
        View page = ((LessonDetailAdapter) ((ViewPager) lesson.findViewById(R.id.viewpager)).getAdapter()).getCurrentFragment(0).getView();
        GameActivity game = follow(GameActivity.class);
        // The game is called with three strings: the receiving object, the method and this page's
        // game.
        assertEquals(List.of("BundleManager", "callGame", "voca_colours"), Arrays.asList(UnityPlayer.lastMessage));
        // Closing before the game reports an end still shows the done overlay, but page 20008 of
        // unit 102 stays at 0/1 on the server.
        game.findViewById(R.id.btnClose).performClick();
        idle(100);
        assertTrue(game.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBgLearnDone).getVisibility());
        assertEquals("closed before its end: not passed", "0/1", pagePassed("102", "20008"));

        page.findViewById(R.id.imvLearAgain).performClick();
        GameActivity again = follow(GameActivity.class);
        // The end message is posted on the bus from a thread other than the main one. join makes
        // sure it is posted before the waits start.
        Thread gameSide = new Thread(() -> BusStation.getBus().post(new MessageEndGame("1")));
        gameSide.start();
        gameSide.join();
        waitFor("game closed", again::isFinishing);
        waitFor("page passed", () -> "1/1".equals(pagePassed("102", "20008")));
    }

    @Test
    public void videoPagePlaysToItsEndAndCountsThePart() {
        logIn("video" + System.nanoTime());
        // The host's part: this lesson's video is served (two seconds long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The data source is read by reflection to tell the lesson video from other media.
            String uri = ReflectionHelpers.getField(source, "dataSource");
            // The lesson video lasts 2000 ms, other http sources get no media info, and every
            // other source lasts 1000 ms.
            return uri.endsWith("/video/u1_vocab.mp4") ? new ShadowMediaPlayer.MediaInfo(2000, 0)
                    : uri.startsWith("http") ? null : new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        LessonDetailActivity lesson = openPart(parts("1", 0), 0);
        View page = ((LessonDetailAdapter) ((ViewPager) lesson.findViewById(R.id.viewpager)).getAdapter()).getCurrentFragment(0).getView();
        // While the video plays, the progress strip is hidden and the page stays at 0/1.
        assertEquals("full screen while playing", View.GONE, lesson.viewProgress.getVisibility());
        assertEquals("0/1", pagePassed("101", "20001"));
        // 2500 ms passes the 2000 ms length, so playback completes, the strip returns and the done
        // overlay shows.
        idle(2500);
        assertEquals(View.VISIBLE, lesson.viewProgress.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBgLearnDone).getVisibility());
        waitFor("page passed", () -> "1/1".equals(pagePassed("101", "20001")));
    }

    @Test
    public void partsShowTheUnitProgressAndOpenOnThePagesOfTheirLessonTypes() {
        logIn("parts" + System.nanoTime());
        // After this sync, the first unit of category 1 is expected to read 2 of 3.
        sync("2", "1", "101", 3, 2, "1");

        ListLessonActivity map = openTile(home(), EnglishFragment.class, "1");
        for (int unit = 0; unit < 3; unit++) {
            PartLessonActivity parts = open(PartLessonActivity.class, tap(map, unit));
            if (unit == 0) {
                ProgressBar bar = parts.findViewById(R.id.progressBar);
                // The bar's maximum arrives with the server's answer, so it is awaited before the
                // progress is read.
                waitFor("unit progress", () -> bar.getMax() == 3);
                assertEquals(2, bar.getProgress());
                assertTrue(texts(parts.getWindow().getDecorView()).contains("Unit 1: Animals"));
            }
            // The part list has one row per tab, and each part has one page per baihoc of its tab.
            TabTinbai[] tabs = parts.lessonDetail.getTabTinbai();
            assertEquals(tabs.length, ((RecyclerView) parts.findViewById(R.id.rcvList)).getAdapter().getItemCount());
            for (int p = 0; p < tabs.length; p++) {
                LessonDetailActivity lesson = openPart(parts, p);
                shadowOf(app()).clearNextStartedActivities(); // a game page starts its game at once
                assertEquals(tabs[p].getName(), lesson.tvTitle.getText().toString());
                ViewPager pager = lesson.findViewById(R.id.viewpager);
                LessonDetailAdapter pages = (LessonDetailAdapter) pager.getAdapter();
                assertEquals(tabs[p].getBaihoc().length, pages.getCount());
                for (int i = 0; i < pages.getCount(); i++) {
                    pager.setCurrentItem(i);
                    settle();
                    BaseFragment page = pages.getCurrentFragment(i);
                    // A page's fragment class is named from its cType, so cType 49 must give
                    // Type49Fragment.
                    assertEquals("Type" + tabs[p].getBaihoc()[i].getcType() + "Fragment", page.getClass().getSimpleName());
                    assertTrue(page.isResumed() && page.getView().isShown());
                }
                // Clears the intents started while paging, so the next part's follow sees its own
                // LessonDetailActivity.
                shadowOf(app()).clearNextStartedActivities();
                lesson.finish();
            }
        }
    }
}
