package com.melsatix.alokiddy.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.interfaces.IPostScore;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.ResponsePostScore;
import com.melsatix.alokiddy.model.SyncResponse;
import com.melsatix.alokiddy.services.ServiceSync;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.ThongTinKhoaData;
import com.melsatix.alokiddy.services.ServiceGetAchievement;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SyncRankTest extends AppTest {

    @Test
    public void unitPointsAreTheSumOfItsPartsAndItPassesAtSixtyPercentOfItsTabs() {
        MainTwoActivity home = home("sum1");
        home.findViewById(R.id.tabMath).performClick();
        ListLessonActivity map = openTile(home, MathFragment.class, "11");
        tap(map.findViewById(R.id.rcvList), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        ProgressBar bar = map.findViewById(R.id.progressBar);

        LessonDetailActivity lesson = openPart(parts, 1);
        MathLessonTest.answer(quizPage(lesson, 0), "5");
        lesson.findViewById(R.id.lnClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        waitFor("1 point posted on closing", () -> bar.getProgress() == 1);
        assertEquals(4, bar.getMax());
        assertEquals("1 of 2 tabs (50 %) fails", "0/2", course(3, "11").getNumberCompleted());

        lesson = openPart(parts, 1);
        ((ViewPager) lesson.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        MathLessonTest.answer(quizPage(lesson, 1), "9");
        lesson.findViewById(R.id.lnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        waitFor("1 + 1 points posted on finishing", () -> bar.getProgress() == 2);
        assertEquals("2 of 2 tabs passes", "1/2", course(3, "11").getNumberCompleted());
    }

    @Test
    public void rankingsAskToLogInThenShowTheMembersPointsMinutesAndRankPerCourseAndExam() {
        MainTwoActivity home = home(null);
        ListLessonActivity map = openTile(home, EnglishFragment.class, "1");
        map.findViewById(R.id.btnAchievement).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertTrue(ranking instanceof DialogAchievement);
        assertTrue(texts(ranking.getWindow().getDecorView()).contains("Bé hãy đăng nhập\nđể được xếp hạng thành tích"));
        ranking.findViewById(R.id.imvClose).performClick();

        signUp(map, "rank1");
        AtomicBoolean synced = new AtomicBoolean();
        Services.doSync("2", "1", "101", "7", "3", "3", "1", new ServiceSync.ISyncListener() {
            @Override
            public void onSuccess(SyncResponse response) {
                synced.set(true);
            }

            @Override
            public void onError(String error) {
            }
        });
        waitFor("lesson synced", synced::get);
        settle();
        map.findViewById(R.id.btnAchievement).performClick();
        List<String> all = rankingTexts();
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Chúc mừng bé Bé rank1", "Đã xuất sắc đạt 3", "với 7 phút học", "Bé rank1")));
        assertTrue(all.stream().anyMatch(t -> t.startsWith("Bé đang xếp hạng ")));

        home.findViewById(R.id.tabExam).performClick();
        ListLessonActivity exams = openTile(home, ExamFragment.class, "726");
        exams.findViewById(R.id.btnAchievement).performClick();
        assertTrue("English points do not count in an exam ranking", rankingTexts().contains("Đã xuất sắc đạt 0"));
        AtomicBoolean scored = new AtomicBoolean();
        Services.postScore("726", "7261", 8, 300, new IPostScore() {
            @Override
            public void onSuccess(ResponsePostScore response) {
                scored.set(true);
            }

            @Override
            public void onError(String error) {
            }
        });
        waitFor("exam scored", scored::get);
        exams.findViewById(R.id.btnAchievement).performClick();
        assertTrue(rankingTexts().containsAll(Arrays.asList("Đã xuất sắc đạt 8", "với 5 phút học")));
    }

    static List<String> rankingTexts() {
        Dialog ranking = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogAchievement) ranking = d;
        TextView rank = ranking.findViewById(R.id.tvRank);
        waitFor("ranking", () -> rank.length() > 0);
        RecyclerView list = ranking.findViewById(R.id.rcvRank);
        laidOut(list);
        List<String> all = texts(ranking.getWindow().getDecorView());
        ranking.dismiss();
        return all;
    }

    static LessonDetailActivity openPart(PartLessonActivity parts, int part) {
        settle();
        tap(parts.findViewById(R.id.rcvList), part);
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        settle();
        return lesson;
    }

    static View quizPage(LessonDetailActivity lesson, int page) {
        return lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(page).getView();
    }

    /** The home screen (English page, or Maths page for course 1) with a new member signed up through its dialog. */
    static MainTwoActivity home(String member) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        if (member != null) signUp(home, member);
        return home;
    }

    static void signUp(Activity activity, String member) {
        DialogSignInSignUp dialog = new DialogSignInSignUp(activity);
        dialog.setShowRegister(true);
        dialog.show();
        TextView captcha = dialog.findViewById(R.id.tvCaptcha);
        waitFor("captcha", () -> captcha.length() > 0);
        type(dialog, R.id.edRegUserName, member);
        type(dialog, R.id.edRegPassword, "secret1");
        type(dialog, R.id.edRegFullName, "Bé " + member);
        type(dialog, R.id.edCaptcha, captcha.getText().toString());
        dialog.findViewById(R.id.btnRegister).performClick();
        waitFor("logged in", () -> SharePrefUtil.getInstance().isLogin() && !dialog.isShowing());
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Taps the home tile of the category (on the home's current page) and returns its lesson map once its units show. */
    static ListLessonActivity openTile(MainTwoActivity home, Class<? extends Fragment> page, String categoryId) {
        RecyclerView tiles = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) tiles = f.getView().findViewById(R.id.rcvList);
        RecyclerView list = tiles;
        waitFor("home tiles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<ListCategory> items = ReflectionHelpers.getField(list.getAdapter(), "mItems");
        int pos = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) != null && categoryId.equals(items.get(i).getId())) pos = i;
        list.scrollToPosition(pos);
        tap(list, pos);
        ListLessonActivity map = next(ListLessonActivity.class);
        RecyclerView units = map.findViewById(map.findViewById(R.id.rcvList).getVisibility() == View.VISIBLE ? R.id.rcvList : R.id.rcvListPhonic);
        waitFor("units on the map", () -> units.getAdapter().getItemCount() > 0);
        return map;
    }

    /** The logged-in member's course card of a category as the parents' area reads it (type 2 English, 3 Maths). */
    static ThongTinKhoaData course(int type, String categoryId) {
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

    /** Lays a list out wide enough that its first items have views to tap. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 800);
        return list;
    }

    static void tap(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
