/*
 * Drives a phonics unit end to end through the app's screens: log in, open the category's map,
 * pick the first phonics unit and its first part, then step with the next button from the video
 * page to the game page and on to the speaking pages. The game is ended by a win message posted on
 * the bus, and speaking answers reach the page through its speech recognizer, injected by speak.
 * Closing the lesson through the exit dialog must raise the unit's progress bar to 1 of 6.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.openPart;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.lesson.phonic.Type0Fragment;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhonicsLessonTest extends AppTest {

    @Test
    public void phonicsUnitPlaysVideoGameAndSpeakingPagesThenPostsTheGamePoint() {
        MainTwoActivity home = home();
        logIn("phonic1");
        ListLessonActivity map = openTile(home, EnglishFragment.class, "28");
        // Phonics categories list their units in rcvListPhonic rather than rcvList, and openTile
        // waits on whichever of the two is visible.
        tap(map.findViewById(R.id.rcvListPhonic), 0);
        PartLessonActivity parts = next(PartLessonActivity.class);
        RecyclerView partList = parts.findViewById(R.id.rcvList);
        assertEquals(3, partList.getAdapter().getItemCount());
        LessonDetailActivity lesson = openPart(parts, 0);
        View root = lesson.getWindow().getDecorView();
        assertEquals("Video chữ A", lesson.tvTitle.getText().toString());
        assertTrue(pages(lesson).get(0) instanceof Type0Fragment);

        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertEquals("Trò chơi chữ A", lesson.tvTitle.getText().toString());
        // peekNextStartedActivity leaves the intent queued, so next can still open the game from
        // it; the extra names the game to load.
        assertEquals("phonic_a_game", shadowOf(app()).peekNextStartedActivity().getStringExtra("TAG_GAME"));
        GameActivity game = next(GameActivity.class);
        // Posting a win message on the shared bus ends the game without playing it.
        BusStation.getBus().post(new MessageEndGame("win"));
        settle();
        assertTrue("a won game closes", game.isFinishing());

        lesson.findViewById(R.id.lnNext).performClick();
        settle();
        assertTrue(texts(root).containsAll(List.of("Luyện nói chữ A", "KẾT THÚC", "Đọc từ", "Đọc câu")));
        // The decor view is measured and laid out at 1280 by 720 so the grids create their row
        // views; without this, getChildAt(0) in speak would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        // After the next click, pages returns the speaking pages: the first is given a word, the
        // second a sentence.
        GridView words = speak(pages(lesson).get(0), "apple");
        assertEquals(3, words.getAdapter().getCount());
        assertEquals(View.VISIBLE, words.getChildAt(0).findViewById(R.id.imgCorrect).getVisibility());
        GridView sentences = speak(pages(lesson).get(1), "an ant is in a apple");
        assertEquals(View.VISIBLE, sentences.getChildAt(0).findViewById(R.id.imgIncorrect).getVisibility());
        // Reading the same row again replaces the incorrect mark, so a retry is judged afresh.
        speak(pages(lesson).get(1), "an ant is on an apple");
        assertEquals(View.VISIBLE, sentences.getChildAt(0).findViewById(R.id.imgCorrect).getVisibility());

        lesson.findViewById(R.id.lnClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        ProgressBar progress = map.findViewById(R.id.progressBar);
        // The point is posted only after the exit dialog confirms, and it arrives asynchronously,
        // so the bar is polled.
        waitFor("the won game's point on the map", () -> progress.getProgress() == 1);
        assertEquals(6, progress.getMax());
    }

    /** Records the first row of a speaking page; the speech service hears the given text. */
    static GridView speak(Fragment page, String heard) {
        GridView grid = page.getView().findViewById(R.id.gridview);
        // Row 0's voice icon starts the recording whose result is checked by the caller.
        grid.getChildAt(0).findViewById(R.id.imvVoice).performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(heard)));
        // The page must keep its recognizer in a field named speech; reflection reads it so the
        // shadow can deliver the results bundle to the page's listener as if recognition had
        // finished.
        shadowOf((SpeechRecognizer) ReflectionHelpers.getField(page, "speech")).triggerOnResults(results);
        settle();
        return grid;
    }
}
