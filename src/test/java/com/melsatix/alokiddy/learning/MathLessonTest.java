package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.MathFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MathLessonTest extends AppTest {
    static android.widget.TextView textView(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return (android.widget.TextView) root;
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.widget.TextView t = textView(((android.view.ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void mathsUnitShowsVideoWebGameAndQuizzes() {
        MainTwoActivity home = home("math1");
        home.findViewById(R.id.tabMath).performClick();
        ListLessonActivity map = openTile(home, MathFragment.class, "10");
        System.out.println("map " + texts(map.getWindow().getDecorView()));
        tap(map.findViewById(R.id.rcvList), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        RecyclerView partList = parts.findViewById(R.id.rcvList);
        System.out.println("parts " + partList.getAdapter().getItemCount() + " " + texts(parts.getWindow().getDecorView()));
        tap(partList, 0);
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        settle();
        View root = lesson.getWindow().getDecorView();
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        Fragment quiz = lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        View q = quiz.getView();
        System.out.println("quiz " + texts(q));
        answer(q, "3");
        q.findViewById(R.id.frNext).performClick();
        settle();
        answer(q, "6");
        System.out.println("progress " + types(lesson) + " " + texts(root));
        ((androidx.viewpager.widget.ViewPager) lesson.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        System.out.println("after swipe " + types(lesson) + " " + texts(root));
        View q2 = lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        answer(q2, "9");
        q2.findViewById(R.id.frNext).performClick();
        settle();
        answer(q2, "5");
        System.out.println("progress2 " + types(lesson) + " " + texts(root));
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        System.out.println("dialog " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        ProgressBar bar = map.findViewById(R.id.progressBar);
        waitFor("map progress", () -> bar.getProgress() > 0);
        System.out.println("map " + bar.getProgress() + "/" + bar.getMax());
    }

    static String types(LessonDetailActivity lesson) {
        StringBuilder types = new StringBuilder();
        for (com.melsatix.alokiddy.lesson.ProgressModel m : lesson.progressAdapter.getList()) types.append(m.type);
        return types.toString();
    }

    static void answer(View quiz, String option) {
        textView(quiz, option).performClick();
        settle();
        quiz.findViewById(R.id.btnCheck).performClick();
        settle();
    }
}
