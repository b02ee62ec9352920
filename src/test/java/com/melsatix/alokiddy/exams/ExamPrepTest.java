package com.melsatix.alokiddy.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import com.melsatix.alokiddy.lesson.exam.ExamVideoActivity;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.plugin.BusStation;
import com.melsatix.plugin.MessageEndGame;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.io.File;
import java.time.Duration;
import com.google.android.exoplayer2.Player;
import com.melsatix.alokiddy.utils.ExoPlayerVideoHandler;
import java.util.ArrayList;
import java.util.Arrays;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.ListTypeExamActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.ExamFragment;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.model.Account;
import com.melsatix.alokiddy.model.CapCha;
import com.melsatix.alokiddy.model.SignUpData;
import com.melsatix.alokiddy.services.ServiceGetCapCha;
import com.melsatix.alokiddy.services.ServiceLogin;
import com.melsatix.alokiddy.services.ServiceRegister;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ExamPrepTest extends AppTest {

    @Test
    public void freeExamFromExamTabIsScoredPostedAndRanked() {
        logIn("exam_taker");
        ListLessonActivity list = examList(0);
        RecyclerView exams = list.findViewById(R.id.rcvList);
        cell(exams, 1).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        // part 1, choices: right then wrong
        pick(exam, 1);
        tap(exam, R.id.btnNext);
        pick(exam, 0);
        tap(exam, R.id.btnNext);
        show(exam);
        // part 2, typed: right (one of the alternatives, other case and marks) then wrong
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("A ball!");
        tap(exam, R.id.btnNext);
        ((EditText) exam.findViewById(R.id.edAnswer)).setText("four");
        tap(exam, R.id.btnNext);
        show(exam);
        // part 3, pictures: right
        pick(exam, 1);
        tap(exam, R.id.btnNext);
        show(exam);
        // part 4, blanks: both right
        fill(exam, 0, "cat");
        fill(exam, 1, "black");
        show(exam);
        tap(exam, R.id.btnNext);
        show(exam);
        // part 5, questions on a text: one right, one left out
        RecyclerView questions = exam.findViewById(R.id.rcvListQuestion);
        cell(cell(questions, 0).findViewById(R.id.rcvListNumber), 1).performClick();
        tap(exam, R.id.btnNext);
        show(exam);
        confirm();
        assertEquals("6/9", text(exam, R.id.tvTotalResult));
        // the review of a typed answer
        RecyclerView results = exam.findViewById(R.id.rcvResultExam);
        cell(cell(results, 1).findViewById(R.id.rcvResult), 1).performClick();
        show(exam);
        exam.onBackPressed();
        show(exam);
        // the list shows the points the server now holds, and the category ranking counts them
        waitFor("points on the list", () -> texts(cell(exams, 1)).contains("6/9"));
        tap(list, R.id.btnAchievement);
        Dialog ranking = ShadowDialog.getShownDialogs().stream().filter(DialogAchievement.class::isInstance).findFirst().get();
        waitFor("ranking", () -> text(ranking, R.id.tvPoint).equals("Đã xuất sắc đạt 6"));
        show(list);
        ranking.dismiss();
        // the next exam opens as a tap would open it
        tap(exam, R.id.btnNextLessonExam);
        show(exam);
        confirm();
        assertTrue(exam.isFinishing());
        shadowOf(list).receiveResult(exam.getIntent(), shadowOf(exam).getResultCode(), null);
        ListTypeExamActivity second = next(ListTypeExamActivity.class);
        assertEquals(7262, second.getIntent().getIntExtra("lession id", 0));
        show(second);
    }

    @Test
    public void spokenPartsAreGradedByAlternativesVideoAndGamePartsLeadOn() throws Exception {
        ListLessonActivity list = examList(0);
        cell(list.findViewById(R.id.rcvList), 2).performClick();
        ListTypeExamActivity exam = next(ListTypeExamActivity.class);
        speak(exam, "An apple!");
        tap(exam, R.id.btnNext);
        show(exam);
        speak(exam, "i can swim");
        tap(exam, R.id.btnNext);
        show(exam);
        // the story video, watched to its end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        tap(exam, R.id.btnStart);
        ShadowActivity.IntentForResult video = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals("/exam/video/story1.mp4", video.intent.getBundleExtra("extra").getString("URL_VIDEO"));
        ExamVideoActivity player = Robolectric.buildActivity(ExamVideoActivity.class, video.intent).setup().get();
        waitFor("video ready", () -> ExoPlayerVideoHandler.getInstance().getPlayer().getPlaybackState() == Player.STATE_READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the video played to its end", player.isFinishing());
        shadowOf(exam).receiveResult(video.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        show(exam);
        // the game, which reports its end through the plugin bus
        tap(exam, R.id.btnStart);
        GameActivity game = next(GameActivity.class);
        BusStation.getBus().post(new MessageEndGame("3|4"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        show(exam);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(exam, R.id.tvTotalResult));
        RecyclerView results = exam.findViewById(R.id.rcvResultExam);
        for (int part = 0; part < 2; part++) {
            ImageView mark = cell(cell(results, part).findViewById(R.id.rcvResult), 0).findViewById(R.id.imgCheck);
            assertEquals("part " + part, R.mipmap.ic_true_exam, shadowOf(mark.getDrawable()).getCreatedFromResId());
        }
    }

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

    static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    // ---- helpers ----

    static ListLessonActivity examList(int tile) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        home.findViewById(R.id.tabExam).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().getFragments().stream().filter(ExamFragment.class::isInstance).findFirst().get();
        RecyclerView tiles = page.getView().findViewById(R.id.rcvList);
        waitFor("exam tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        cell(tiles, tile).findViewById(R.id.clItem).performClick();
        ListLessonActivity list = next(ListLessonActivity.class);
        RecyclerView exams = list.findViewById(R.id.rcvList);
        waitFor("exams", () -> exams.getAdapter().getItemCount() > 1);
        return list;
    }

    static void show(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + texts(a.getWindow().getDecorView()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) System.out.println("== dialog " + texts(d.getWindow().getDecorView()));
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    static View cell(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    static void logIn(String name) {
        CapCha[] captcha = new CapCha[1];
        Services.getCaptcha(new ServiceGetCapCha.ICapCha() {
            @Override public void onSuccess(CapCha response) { captcha[0] = response; }
            @Override public void onError(String message) { }
        });
        waitFor("captcha", () -> captcha[0] != null);
        boolean[] registered = new boolean[1];
        Services.register(name, "secret1", "Bé " + name, name + "@mail.example", "0912345678", captcha[0].getCapCha(),
                new ServiceRegister.IRegisterListener() {
                    @Override public void onSuccess(SignUpData signUpData) { registered[0] = true; }
                    @Override public void onError(String message) { }
                });
        waitFor("registered", () -> registered[0]);
        Account[] account = new Account[1];
        Services.login(name, "secret1", new ServiceLogin.IGetLogin() {
            @Override public void onSuccess(Account a) { account[0] = a; }
            @Override public void onError(String message) { }
        });
        waitFor("logged in", () -> account[0] != null);
        SharePrefUtil.setKeyLogin(app(), "yes");
        SharePrefUtil.setUserID(app(), account[0].getId());
        SharePrefUtil.setUserName(app(), name);
        SharePrefUtil.setFullName(app(), account[0].getFull_name());
        SharePrefUtil.setPassword(app(), Utils.md5("secret1"));
    }
}
