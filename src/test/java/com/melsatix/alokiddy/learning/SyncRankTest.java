/*
 * Checks how learning results are counted and shown. The first test posts quiz points from a maths
 * unit, then reads the progress bar and the parents' course card. The second opens the ranking
 * dialog while logged out, then again after syncing English results and after posting an exam
 * score. The static helpers are shared with the other lesson tests through static imports:
 * openTile reaches a category's lesson map, tap and pages or quizPage drive units and lesson
 * pages, course reads a course card, and rankingTexts collects a ranking dialog's texts. Each
 * helper waits with waitFor where results arrive asynchronously.
 */
package com.melsatix.alokiddy.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.openPart;
import static com.melsatix.alokiddy.learning.LessonMapTest.follow;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.interfaces.IPostScore;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.ResponsePostScore;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.model.ThongTinKhoaData;
import com.melsatix.alokiddy.services.ServiceGetAchievement;
import com.melsatix.alokiddy.services.Services;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SyncRankTest extends AppTest {

    @Test
    public void unitPointsAreTheSumOfItsPartsAndItPassesAtSixtyPercentOfItsTabs() {
        MainTwoActivity home = home();
        logIn("sum1");
        // The maths tiles are on the Maths tab, so it is selected before openTile looks for the
        // tile on the current page.
        home.findViewById(R.id.tabMath).performClick();
        ListLessonActivity map = openTile(home, MathFragment.class, "11");
        tap(map.findViewById(R.id.rcvList), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        ProgressBar bar = map.findViewById(R.id.progressBar);

        LessonDetailActivity lesson = openPart(parts, 1);
        // Answering page 0 posts its point only when the lesson is closed through the exit dialog
        // below.
        MathLessonTest.answer(quizPage(lesson, 0), "5");
        lesson.findViewById(R.id.lnClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        waitFor("1 point posted on closing", () -> bar.getProgress() == 1);
        assertEquals(4, bar.getMax());
        // Passing needs 60 % of a unit's tabs: 1 of 2 is 50 %, so the completed count stays at
        // 0/2.
        assertEquals("1 of 2 tabs (50 %) fails", "0/2", course(3, "11").getNumberCompleted());

        lesson = openPart(parts, 1);
        ((ViewPager) lesson.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        MathLessonTest.answer(quizPage(lesson, 1), "9");
        // Next on the last page finishes the part and shows the same exit dialog as closing does.
        lesson.findViewById(R.id.lnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        waitFor("1 + 1 points posted on finishing", () -> bar.getProgress() == 2);
        // 2 of 2 tabs is 100 %, which is at least 60 %, so the completed count rises to 1/2.
        assertEquals("2 of 2 tabs passes", "1/2", course(3, "11").getNumberCompleted());
    }

    @Test
    public void rankingsAskToLogInThenShowTheMembersPointsMinutesAndRankPerCourseAndExam() {
        MainTwoActivity home = home();
        // No member is logged in yet, so the ranking dialog shows the log-in request instead of a
        // rank.
        ListLessonActivity map = openTile(home, EnglishFragment.class, "1");
        map.findViewById(R.id.btnAchievement).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking instanceof DialogAchievement);
        assertTrue(texts(ranking.getWindow().getDecorView()).contains("Bé hãy đăng nhập\nđể được xếp hạng thành tích"));
        ranking.findViewById(R.id.imvClose).performClick();

        logIn("rank1");
        // The 7 and the 3 reappear below as the minutes and the points in the ranking.
        sync("2", "1", "101", 7, 3, "1");
        settle();
        map.findViewById(R.id.btnAchievement).performClick();
        List<String> all = rankingTexts();
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Chúc mừng bé Bé rank1", "Đã xuất sắc đạt 3", "với 7 phút học", "Bé rank1")));
        assertTrue(all.stream().anyMatch(t -> t.startsWith("Bé đang xếp hạng ")));

        home.findViewById(R.id.tabExam).performClick();
        ListLessonActivity exams = openTile(home, ExamFragment.class, "726");
        exams.findViewById(R.id.btnAchievement).performClick();
        // The English points synced above are not counted, so the exam category's ranking starts
        // at 0.
        assertTrue("English points do not count in an exam ranking", rankingTexts().contains("Đã xuất sắc đạt 0"));
        AtomicBoolean scored = new AtomicBoolean();
        // The 300 seconds of study are shown as 5 minutes (300 / 60 = 5), and the 8 is shown as
        // the points.
        Services.postScore("726", "7261", 8, 300, new IPostScore() {
            @Override
            public void onSuccess(ResponsePostScore response) {
                scored.set(true);
            }

            @Override
            public void onError(String error) {
            }
        });
        // postScore answers asynchronously; onError is empty, so a failure shows only as this wait
        // never being satisfied.
        waitFor("exam scored", scored::get);
        exams.findViewById(R.id.btnAchievement).performClick();
        assertTrue(rankingTexts().containsAll(Arrays.asList("Đã xuất sắc đạt 8", "với 5 phút học")));
    }

    static List<String> rankingTexts() {
        Dialog ranking = null;
        // getShownDialogs keeps every dialog shown so far, so the loop ends on the newest
        // DialogAchievement; if none has been shown, ranking stays null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogAchievement) ranking = d;
        TextView rank = ranking.findViewById(R.id.tvRank);
        // The rank text is filled once the ranking has loaded, so a non-empty rank marks the
        // dialog as ready.
        waitFor("ranking", () -> rank.length() > 0);
        RecyclerView list = ranking.findViewById(R.id.rcvRank);
        // The list is laid out so its rows exist as child views before texts reads them.
        layOut(list);
        List<String> all = texts(ranking.getWindow().getDecorView());
        // Dismissing leaves no ranking open, so the next tap opens a fresh dialog.
        ranking.dismiss();
        return all;
    }

    static View quizPage(LessonDetailActivity lesson, int page) {
        return pages(lesson).get(page).getView();
    }

    static List<Fragment> pages(LessonDetailActivity lesson) {
        // The lesson's first fragment hosts the pager, and its child fragments are the pages
        // created so far.
        return lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
    }

    /** Taps the home tile of the category (on the home's current page) and returns its lesson map once its units show. */
    static ListLessonActivity openTile(MainTwoActivity home, Class<? extends Fragment> page, String categoryId) {
        tile(tiles(home, page), categoryId).performClick();
        ListLessonActivity map = follow(ListLessonActivity.class);
        // Phonics maps show rcvListPhonic and hide rcvList, so whichever list is visible is the
        // one to wait on.
        RecyclerView units = map.findViewById(map.findViewById(R.id.rcvList).getVisibility() == View.VISIBLE ? R.id.rcvList : R.id.rcvListPhonic);
        waitFor("units on the map", () -> units.getAdapter().getItemCount() > 0);
        settle();
        // Laying out creates the unit cells that tap clicks.
        layOut(units);
        return map;
    }

    /** The logged-in member's course card of a category as the parents' area reads it (type 2 English, 3 Maths). */
    static ThongTinKhoaData course(int type, String categoryId) {
        // doGetAchievement answers asynchronously, so the reference is polled until it is set. The
        // card is matched by its id as a string, e.g. id 11 matches categoryId "11"; an error or
        // no match fails the test.
        AtomicReference<CourseResponse> answer = new AtomicReference<>();
        Services.doGetAchievement(type, new ServiceGetAchievement.IGetAchievement() {
            @Override
            public void onSuccess(CourseResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("course achievements", () -> answer.get() != null);
        for (DanhSachKhoaHoc c : answer.get().getData().getListDanhSachKhoaHoc()) {
            if (String.valueOf(c.getThongTinKhoa().getThongTinKhoaData().getId()).equals(categoryId)) return c.getThongTinKhoa().getThongTinKhoaData();
        }
        throw new AssertionError("no course " + categoryId);
    }

    static void tap(RecyclerView list, int position) {
        cell(list, position).performClick();
    }
}
