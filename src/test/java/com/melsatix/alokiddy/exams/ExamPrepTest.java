/*
 * Drives the exam screens end to end under Robolectric. Each test opens a category list from the
 * home Exam tab through examList, taps an exam cell, answers parts with pick, fill, speak or typed
 * text, then checks the score, dialogs and stored data. The helpers follow one pattern: act on a
 * view, then idle the main looper so posted work and dialogs exist before the next assertion.
 * confirm presses btnExit on the latest dialog, so it must follow a step that showed one.
 * PlacementTest reuses tap, text, pick, fill and confirm.
 */
package com.melsatix.alokiddy.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.lesson.exam.ExamVideoActivity;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Exam prep (job C1): an exam from the Exam tab, with the gate, resume and per-type scoring rules it rests on. */
public class ExamPrepTest extends AppTest {

    /**
     * Trace of 6/9: part 1 gives 1 of 2, and part 2 gives 1 of 2 because "A Ball!" is accepted
     * despite its case and marks. Part 3 gives 1 of 1, part 4 gives 2 of 2 and part 5 gives 1 of
     * 2. That is 1+1+1+2+1 = 6 right out of 2+2+1+2+2 = 9 questions.
     */
    @Test
    public void freeExamFromExamTabIsScoredReviewedPostedRankedAndLeadsToTheNext() {
        logIn("exam_taker");
        ListLessonActivity list = examList("726");
        RecyclerView exams = list.findViewById(R.id.rcvList);
        cell(exams, 1).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        // part 1, choices: right, wrong
        pick(exam, 1);
        tap(exam, R.id.btnNext);
        pick(exam, 0);
        tap(exam, R.id.btnNext);
        // part 2, typed: an accepted answer in other case and marks, a wrong one
        assertEquals("Part 2: Look and write", text(exam, R.id.tvTitle));
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("A Ball!");
        tap(exam, R.id.btnNext);
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("four");
        tap(exam, R.id.btnNext);
        // part 3, pictures: right
        pick(exam, 1);
        tap(exam, R.id.btnNext);
        // part 4, blanks: both right
        fill(exam, 0, "cat");
        fill(exam, 1, "black");
        assertEquals("I have a (1)cat. It is (2)black.", text(exam, R.id.tvQuestion));
        tap(exam, R.id.btnNext);
        // part 5, questions on a text: one right, one left out, then the results
        RecyclerView questions = exam.findViewById(R.id.rcvListQuestion);
        // Question 0 of part 5 takes choice 1; question 1 stays unanswered and counts as not
        // right.
        cell(cell(questions, 0).findViewById(R.id.rcvListNumber), 1).performClick();
        tap(exam, R.id.btnNext);
        confirm();
        assertEquals("6/9", text(exam, R.id.tvTotalResult));
        // a result opens its question for review
        RecyclerView results = exam.findViewById(R.id.rcvResultExam);
        // Result row 1 is part 2, and its cell 1 is the second question, answered "four". The
        // review shows the question, that answer and the accepted alternatives joined by a bar.
        cell(cell(results, 1).findViewById(R.id.rcvResult), 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> review = texts(exam.getWindow().getDecorView());
        assertTrue(review.toString(), review.containsAll(Arrays.asList("How many cats are there?", "four", "three|3")));
        exam.onBackPressed();
        assertEquals(View.VISIBLE, exam.findViewById(R.id.llResultExam).getVisibility());
        // the list shows the points the server now holds, and the category ranking counts them
        waitFor("points on the list", () -> texts(cell(exams, 1)).contains("6/9"));
        tap(list, R.id.btnAchievement);
        Dialog ranking = ShadowDialog.getShownDialogs().stream().filter(DialogAchievement.class::isInstance).findFirst().get();
        waitFor("ranking", () -> text(ranking, R.id.tvPoint).equals("Đã xuất sắc đạt 6"));
        ranking.dismiss();
        // the next exam opens as a tap would open it
        tap(exam, R.id.btnNextLessonExam);
        confirm();
        assertTrue(exam.isFinishing());
        shadowOf(list).receiveResult(exam.getIntent(), shadowOf(exam).getResultCode(), null);
        assertEquals("Part 1: Look and say", text(next(ListTypeExamActivity.class), R.id.tvTitle));
    }

    @Test
    public void spokenPartsAreGradedByAlternativesVideoAndGamePartsLeadToTheResult() throws Exception {
        ListLessonActivity list = examList("726");
        cell(list.findViewById(R.id.rcvList), 2).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        speak(exam, "An apple!");
        tap(exam, R.id.btnNext);
        speak(exam, "i can swim");
        tap(exam, R.id.btnNext);
        // the story video, watched to its end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(exam, R.id.btnStart);
        ShadowActivity.IntentForResult video = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals("/exam/video/story1.mp4", video.intent.getBundleExtra("extra").getString("URL_VIDEO"));
        ExamVideoActivity player = Robolectric.buildActivity(ExamVideoActivity.class, video.intent).setup().get();
        waitFor("video ready", () -> ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState() == Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the video played to its end", player.isFinishing());
        // The video screen's result is passed back by hand so the exam moves on to the game part.
        shadowOf(exam).receiveResult(video.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the game, which reports its end through the plugin bus
        tap(exam, R.id.btnStart);
        GameActivity game = next(GameActivity.class);
        // The game result "3|4" is shown as 3 right out of 4 in the congratulation message.
        BusStation.getBus().post(new MessageEndGame("3|4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals("Chúc mừng con!\nCon đã hoàn thành 3/4 câu Part 4: Play a game Đề thi thử số 2.", text(ShadowDialog.getLatestDialog(), R.id.tvMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The total stays 2/2: the two spoken answers count, while the video and the game's 3/4 do
        // not add to it. Each spoken part's first mark must be the tick drawable.
        assertEquals("2/2", text(exam, R.id.tvTotalResult));
        RecyclerView results = exam.findViewById(R.id.rcvResultExam);
        for (int part = 0; part < 2; part++) {
            ImageView mark = cell(cell(results, part).findViewById(R.id.rcvResult), 0).findViewById(R.id.imgCheck);
            assertEquals("part " + part, R.mipmap.ic_true_exam, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * The list opens locked. Cells 3 and 4 both bring the buy dialog; cell 4 is also updating, so
     * the lock check wins. Cell 2 is free, and RESULT_OK from it makes the list move to the paid
     * next exam, so no activity starts and the buy dialog appears instead.
     */
    @Test
    public void freeExamsOpenPaidOnesOfferTheBuyDialogUpdatingOnesTheUpdatingDialog() {
        ListLessonActivity list = examList("726");
        assertEquals("Để mua khóa học, ba mẹ vui lòng liên hệ", tapExam(list, 3));
        assertEquals("locked comes before updating", "Để mua khóa học, ba mẹ vui lòng liên hệ", tapExam(list, 4));
        // after a free exam the next one, paid, offers the buy dialog instead of opening
        assertEquals(null, tapExam(list, 2));
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        shadowOf(list).receiveResult(exam.getIntent(), Activity.RESULT_OK, null);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Hotline: 0000 000 000"));

        // in an open category a paid exam opens, and an updating one shows the updating dialog, after a tap or an exam
        ListLessonActivity open = Robolectric.buildActivity(ListLessonActivity.class, new Intent(list.getIntent()).putExtra("islock", false)).setup().get();
        RecyclerView exams = open.findViewById(R.id.rcvList);
        waitFor("exams", () -> exams.getAdapter().getItemCount() > 1);
        assertEquals("Nội dung đang được cập nhật. Con quay lại sau nhé!", tapExam(open, 4));
        assertEquals(null, tapExam(open, 3));
        exam = next(ListTypeExamActivity.class);
        assertEquals(7263, exam.getIntent().getIntExtra("lession id", 0));
        shadowOf(open).receiveResult(exam.getIntent(), Activity.RESULT_OK, null);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        assertEquals("Nội dung đang được cập nhật. Con quay lại sau nhé!", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
    }

    /**
     * leaveInPart2 leaves exam 7261 in part 2, with the first answer of part 1 right. A fresh list
     * then offers to resume at part 2.
     */
    @Test
    public void aMemberIsOfferedToResumeAtThePartLeftWithEarlierAnswersKept() {
        logIn("exam_resumer");
        ListLessonActivity list = examList("726");
        ListTypeExamActivity exam = leaveInPart2(list);
        ListLessonActivity again = Robolectric.buildActivity(ListLessonActivity.class, list.getIntent()).setup().get();
        waitFor("resume prompt", () -> dialogWith(R.id.btnYes) != null);
        assertEquals("Con đang làm Part 2 - Đề thi thử số 1 - Luyện thi Starters, con có muốn làm tiếp không ?",
                text(dialogWith(R.id.btnYes), R.id.tvNotify));
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        exam = next(ListTypeExamActivity.class);
        assertEquals("Part 2: Look and write", text(exam, R.id.tvTitle));
        // The typed "ball" is not restored, but part 1's answer is kept. Skipping the remaining
        // parts therefore gives 1/9.
        assertEquals("the part left starts again", "", text(exam, R.id.edAnswer));
        for (int part = 2; part <= 5; part++) {
            // Each pass taps Next until a dialog is showing, which walks past one part's
            // unanswered questions, then confirms the move; four passes cover parts 2 to 5.
            do tap(exam, R.id.btnNext); while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            confirm();
        }
        assertEquals("the answer of part 1 still counts", "1/9", text(exam, R.id.tvTotalResult));

        // logged out, an exam left half done is not offered again
        SharePrefUtil.setKeyLogin(app(), "no");
        leaveInPart2(again);
        ShadowDialog.reset();
        Robolectric.buildActivity(ListLessonActivity.class, list.getIntent()).setup();
        waitFor("list", () -> SharePrefUtil.getInstance().getInt("next_post_type_exam_726_7261") == 0);
        assertEquals(null, dialogWith(R.id.btnYes));
    }

    /**
     * Part 2's first question accepts "It is a ball." as its third alternative. Every other
     * question is skipped, so the total is exactly 1/9 and only that mark is checked.
     */
    @Test
    public void aTypedAnswerMatchingItsThirdAlternativeIsMarkedRightOnly() {
        ListLessonActivity list = examList("726");
        cell(list.findViewById(R.id.rcvList), 1).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        for (int part = 1; part <= 5; part++) {
            if (part == 2) ((EditText) exam.findViewById(R.id.edAnswer)).setText("It is a ball.");
            do tap(exam, R.id.btnNext); while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            confirm();
        }
        assertEquals("1/9", text(exam, R.id.tvTotalResult));
        ImageView mark = cell(cell(exam.findViewById(R.id.rcvResultExam), 1).findViewById(R.id.rcvResult), 0).findViewById(R.id.imgCheck);
        assertEquals(R.mipmap.ic_true_exam, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /**
     * A 727 exam is left after one answer, then a 726 exam is opened. Back on the 727 list the
     * half-done exam is still offered, and Yes opens lesson 7271.
     */
    @Test
    public void anExamLeftHalfDoneIsOfferedAgainAfterALaterExamOfALongerCategory() {
        logIn("exam_switcher");
        ListLessonActivity movers = examList("727");
        cell(movers.findViewById(R.id.rcvList), 0).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        pick(exam, 0);
        tap(exam, R.id.btnNext);
        tap(exam, R.id.rlExit);
        confirm();
        cell(examList("726").findViewById(R.id.rcvList), 2).performClick();
        next(ListTypeExamActivity.class);
        examList("727");
        waitFor("resume prompt", () -> dialogWith(R.id.btnYes) != null);
        dialogWith(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertEquals(7271, next(ListTypeExamActivity.class).getIntent().getIntExtra("lession id", 0));
    }

    /** Opens exam 7261, answers the first question and moves on to part 2, then leaves it. */
    static ListTypeExamActivity leaveInPart2(ListLessonActivity list) {
        // Cell 1 is exam 7261. The second Next, with question 2 of part 1 unanswered, asks to
        // confirm leaving the part. Exit also needs a confirm and finishes the exam. The list's
        // onResume is then run by reflection so its resume-time checks take place.
        cell(list.findViewById(R.id.rcvList), 1).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        pick(exam, 1);
        tap(exam, R.id.btnNext);
        tap(exam, R.id.btnNext);
        assertEquals(app().getString(R.string.confirm_next_type_message), text(ShadowDialog.getLatestDialog(), R.id.tvNotify));
        confirm();
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("ball");
        tap(exam, R.id.rlExit);
        confirm();
        assertTrue(exam.isFinishing());
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        return exam;
    }

    /**
     * First shown dialog that is still showing and holds a view with the given id, or null when
     * none does; it finds the resume prompt by btnYes.
     */
    static Dialog dialogWith(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null);
    }

    /** Taps an exam of the list; the title of the dialog it brought up instead of an exam, or null. */
    static String tapExam(ListLessonActivity list, int position) {
        // Clearing the shown dialogs makes getLatestDialog null unless this tap raised one. The
        // dialog is dismissed before its title is read; the title view still holds its text.
        ShadowDialog.reset();
        cell(list.findViewById(R.id.rcvList), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) return null;
        dialog.dismiss();
        return text(dialog, R.id.tvTitle);
    }

    /**
     * Checks that a speech recognition intent was started for a result. It answers with RESULT_OK,
     * the URI of an empty temp .amr file, and the phrase followed by "other" as alternatives.
     */
    static void speak(Activity exam, String heard) throws Exception {
        tap(exam, R.id.imgRecording);
        ShadowActivity.IntentForResult asked = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        File audio = File.createTempFile("speech", ".amr");
        Intent result = new Intent().setData(Uri.fromFile(audio))
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard, "other")));
        shadowOf(exam).receiveResult(asked.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Any root that is not an Activity is cast to Dialog; another type, or a view that is not a
     * TextView, throws ClassCastException.
     */
    static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static ListLessonActivity examList(String category) {
        MainTwoActivity home = home();
        home.findViewById(R.id.tabExam).performClick();
        tile(tiles(home, ExamFragment.class), category).performClick();
        ListLessonActivity list = next(ListLessonActivity.class);
        RecyclerView exams = list.findViewById(R.id.rcvList);
        // Waiting for more than one item makes sure the cell positions the tests tap exist.
        waitFor("exams", () -> exams.getAdapter().getItemCount() > 1);
        return list;
    }

    static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Answer cells count from 0; idling lets the selection take effect before Next.
     */
    static void pick(Activity a, int answer) {
        cell(a.findViewById(R.id.rcvListAnswer), answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps blank n of a fill-in text, then the card with that word. */
    static void fill(Activity a, int blank, String word) {
        // Clicking span number blank opens a dialog of word cards. Every card whose texts include
        // word is clicked, so duplicate cards would all be clicked.
        TextView text = a.findViewById(R.id.tvQuestion);
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        spans[blank].onClick(text);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.rcvListAnswer);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            View card = cell(cards, i);
            if (texts(card).contains(word)) card.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

}
