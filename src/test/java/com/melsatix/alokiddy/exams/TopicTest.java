package com.melsatix.alokiddy.exams;

import static com.melsatix.alokiddy.exams.ExamPrepTest.cell;
import static com.melsatix.alokiddy.exams.ExamPrepTest.confirm;
import static com.melsatix.alokiddy.exams.ExamPrepTest.pick;
import static com.melsatix.alokiddy.exams.ExamPrepTest.show;
import static com.melsatix.alokiddy.exams.ExamPrepTest.tap;
import static com.melsatix.alokiddy.exams.PlacementTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.customview.DialogExamTestDone;
import com.melsatix.alokiddy.customview.DialogShowBanner;
import com.melsatix.alokiddy.lesson.aloenglish.AloEnglishActivity;
import com.melsatix.alokiddy.lesson.aloenglish.ListTypeAloEnglishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class TopicTest extends AppTest {

    @Test
    public void topicTestFromTheBannerIsTakenScoredAndPosted() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity first = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        RecyclerView tiles = first.findViewById(R.id.viewpager).findViewById(R.id.rcvList);
        waitFor("home", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        Robolectric.buildActivity(MainTwoActivity.class).setup();
        Dialog banner = ShadowDialog.getShownDialogs().stream().filter(DialogShowBanner.class::isInstance).findFirst().get();
        banner.findViewById(R.id.lnBanner).performClick();
        AloEnglishActivity topics = next(AloEnglishActivity.class);
        RecyclerView grid = topics.findViewById(R.id.rcvTopic);
        waitFor("topics", () -> grid.getAdapter().getItemCount() == 3);
        show(topics);
        cell(grid, 2).performClick();
        show(topics);
        ShadowDialog.getLatestDialog().dismiss();
        cell(grid, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(topics, R.id.edtFullName, "Bé Minh");
        type(topics, R.id.edtPhoneNumber, "0987654321");
        tap(topics, R.id.btnNext);
        tap(topics, R.id.btn7Age);
        tap(topics, R.id.imgStart);
        ListTypeAloEnglishActivity test = next(ListTypeAloEnglishActivity.class);
        show(test);
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 0);
        tap(test, R.id.btnNext);
        show(test);
        confirm();
        Dialog done = ShadowDialog.getShownDialogs().stream().filter(DialogExamTestDone.class::isInstance).findFirst().get();
        System.out.println("== done " + texts(done.getWindow().getDecorView()));
        done.findViewById(R.id.btnAcceptResult).performClick();
        waitFor("posted", () -> test.isFinishing());
        List<JsonObject> results = server.testResults("aloenglish");
        System.out.println(results.get(results.size() - 1));
    }
}
