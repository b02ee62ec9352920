package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.WebGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MathLessonTest extends AppTest {

    @Test
    public void mathsUnitPlaysVideoAndWebGameThenChecksQuizAnswersAndPostsThem() {
        MainTwoActivity home = home("math1");
        home.findViewById(R.id.tabMath).performClick();
        ListLessonActivity map = openTile(home, MathFragment.class, "10");
        tap(map.findViewById(R.id.rcvList), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        RecyclerView partList = parts.findViewById(R.id.rcvList);
        assertEquals("video, game and quiz tabs", 3, partList.getAdapter().getItemCount());
        tap(partList, 0);
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        settle();
        assertEquals("Video bài giảng", lesson.tvTitle.getText().toString());

        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertEquals("Trò chơi đếm số", lesson.tvTitle.getText().toString());
        WebGameActivity game = next(WebGameActivity.class);
        WebView web = game.findViewById(R.id.webview);
        assertEquals("http://media.example/games/count10/index.html", shadowOf(web).getLastLoadedUrl());
        game.findViewById(R.id.imgClosePopup).performClick();
        assertTrue(game.isFinishing());

        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertEquals("Nhìn tranh và chọn đáp án", lesson.tvDescription.getText().toString());
        View quiz = quizPage(lesson, 0);
        answer(quiz, "3");
        quiz.findViewById(R.id.frNext).performClick();
        settle();
        answer(quiz, "6");
        assertEquals("right, then wrong", "32", marks(lesson));

        ((ViewPager) lesson.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        assertEquals("Chọn đáp án đúng", lesson.tvDescription.getText().toString());
        assertEquals("11", marks(lesson));
        View quiz2 = quizPage(lesson, 1);
        answer(quiz2, "9");
        quiz2.findViewById(R.id.frNext).performClick();
        settle();
        answer(quiz2, "5");
        assertEquals("33", marks(lesson));
        lesson.findViewById(R.id.lnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        ProgressBar bar = map.findViewById(R.id.progressBar);
        waitFor("the finished quiz's points on the map", () -> bar.getProgress() == 2);
        assertEquals(5, bar.getMax());
    }

    static String marks(LessonDetailActivity lesson) {
        StringBuilder marks = new StringBuilder();
        for (ProgressModel m : lesson.progressAdapter.getList()) marks.append(m.type);
        return marks.toString();
    }

    /** Picks the option on the quiz's current question and checks it. */
    static void answer(View quiz, String option) {
        textView(quiz, option).performClick();
        settle();
        quiz.findViewById(R.id.btnCheck).performClick();
        settle();
    }

    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
