package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;

import androidx.fragment.app.Fragment;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

public class PhonicsLessonTest extends AppTest {
    @Test
    public void phonicsUnitPlaysVideoGameAndSpeakingPagesThenPostsItsPoint() {
        MainTwoActivity home = home("phonic1");
        ListLessonActivity map = openTile(home, EnglishFragment.class, "28");
        tap(map.findViewById(R.id.rcvListPhonic), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        RecyclerView partList = parts.findViewById(R.id.rcvList);
        System.out.println("parts " + partList.getAdapter().getItemCount() + " " + texts(parts.getWindow().getDecorView()));
        tap(partList, 0);
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        settle();
        View root = lesson.getWindow().getDecorView();
        System.out.println("lesson " + texts(root));
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        System.out.println("game " + texts(root));
        Intent game = shadowOf(app()).peekNextStartedActivity();
        assertEquals("phonic_a_game", game.getStringExtra("TAG_GAME"));
        GameActivity gameScreen = next(GameActivity.class);
        BusStation.getBus().post(new MessageEndGame("win"));
        settle();
        assertTrue(gameScreen.isFinishing());
        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        System.out.println("speak " + texts(root));
        ViewPager pages = lesson.findViewById(R.id.viewpagerPhonic);
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Fragment word = lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        System.out.println("frags " + lesson.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments());
        GridView words = word.getView().findViewById(R.id.gridview);
        System.out.println("words " + words.getAdapter().getCount() + " " + words.getChildCount() + texts(words));
        words.getChildAt(0).findViewById(R.id.imvVoice).performClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Apple")));
        shadowOf((SpeechRecognizer) ReflectionHelpers.getField(word, "speech")).triggerOnResults(heard);
        settle();
        System.out.println("words " + texts(words) + words.getChildAt(0).findViewById(R.id.imgCorrect).getVisibility());
        lesson.findViewById(R.id.lnClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        ProgressBar progress = map.findViewById(R.id.progressBar);
        waitFor("map progress", () -> progress.getProgress() == 1);
        System.out.println("map " + progress.getProgress() + "/" + progress.getMax());
    }
}
