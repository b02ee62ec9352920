/*
 * Follows one maths unit from the Math tab. Its first part plays a video, the next starts a
 * WebGameActivity, and the third holds two quiz pages answered through answer. marks tracks each
 * question on the strip. After the exit dialog, the points reach the progress bar of the map
 * opened at the start.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.marks;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.openPart;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.tapText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.WebGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MathLessonTest extends AppTest {

    @Test
    public void mathsUnitPlaysVideoAndWebGameThenChecksQuizAnswersAndPostsThem() {
        MainTwoActivity home = home();
        logIn("math1");
        home.findViewById(R.id.tabMath).performClick();
        ListLessonActivity map = openTile(home, MathFragment.class, "10");
        tap(map.findViewById(R.id.rcvList), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        RecyclerView partList = parts.findViewById(R.id.rcvList);
        assertEquals("video, game and quiz tabs", 3, partList.getAdapter().getItemCount());
        LessonDetailActivity lesson = openPart(parts, 0);
        assertEquals("Video bài giảng", lesson.tvTitle.getText().toString());

        // lnNext on the video part moves to the game part, whose title replaces the video's.
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertEquals("Trò chơi đếm số", lesson.tvTitle.getText().toString());
        WebGameActivity game = next(WebGameActivity.class);
        WebView web = game.findViewById(R.id.webview);
        // The game page loads its game into the WebView of WebGameActivity, and closing the popup
        // finishes that activity.
        assertEquals("http://media.example/games/count10/index.html", shadowOf(web).getLastLoadedUrl());
        game.findViewById(R.id.imgClosePopup).performClick();
        assertTrue(game.isFinishing());

        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertEquals("Nhìn tranh và chọn đáp án", lesson.tvDescription.getText().toString());
        // On the first quiz page, the first answer is right and, after frNext, the second is
        // wrong.
        View quiz = quizPage(lesson, 0);
        answer(quiz, "3");
        quiz.findViewById(R.id.frNext).performClick();
        settle();
        answer(quiz, "6");
        assertEquals("right, then wrong", List.of(3, 2), marks(lesson));

        ((ViewPager) lesson.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        assertEquals("Chọn đáp án đúng", lesson.tvDescription.getText().toString());
        // A page not yet answered shows 1 for each question.
        assertEquals(List.of(1, 1), marks(lesson));
        View quiz2 = quizPage(lesson, 1);
        answer(quiz2, "9");
        quiz2.findViewById(R.id.frNext).performClick();
        settle();
        answer(quiz2, "5");
        assertEquals(List.of(3, 3), marks(lesson));
        // lnNext on the last page raises the exit dialog, and its exit sends the quiz points.
        lesson.findViewById(R.id.lnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        ProgressBar bar = map.findViewById(R.id.progressBar);
        // The map's bar is refreshed with the posted points, so the test waits for 2 and then
        // checks the maximum of 5.
        waitFor("the finished quiz's points on the map", () -> bar.getProgress() == 2);
        assertEquals(5, bar.getMax());
    }

    /** Picks the option on the quiz's current question and checks it. */
    static void answer(View quiz, String option) {
        // Settling after the tap lets the pick register before the check button judges it.
        tapText(quiz, option);
        settle();
        quiz.findViewById(R.id.btnCheck).performClick();
        settle();
    }

}
