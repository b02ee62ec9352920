package com.melsatix.alokiddy.exams;

import static com.melsatix.alokiddy.exams.ExamPrepTest.confirm;
import static com.melsatix.alokiddy.exams.ExamPrepTest.fill;
import static com.melsatix.alokiddy.exams.ExamPrepTest.pick;
import static com.melsatix.alokiddy.exams.ExamPrepTest.show;
import static com.melsatix.alokiddy.exams.ExamPrepTest.tap;
import static com.melsatix.alokiddy.exams.ExamPrepTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.customview.DialogExamTestDone;
import com.melsatix.alokiddy.lesson.placementtest.ExamTestActivity;
import com.melsatix.alokiddy.lesson.placementtest.ListTypeExamTestActivity;
import com.melsatix.alokiddy.model.ListCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class PlacementTest extends AppTest {

    @Test
    public void placementTestFromEnglishTabRunsTheLevelForTheAgeAndPostsTheResult() {
        ExamTestActivity form = englishTile("PLACEMENT_TEST", ExamTestActivity.class);
        type(form, R.id.edtFullName, "Bé Lan");
        type(form, R.id.edtPhoneNumber, "0912000111");
        tap(form, R.id.btnNext);
        tap(form, R.id.btn10Age);
        show(form);
        tap(form, R.id.btnNext);
        tap(form, R.id.btnTest);
        ListTypeExamTestActivity test = next(ListTypeExamTestActivity.class);
        waitFor("the test", () -> test.detailExams != null);
        show(test);
        pick(test, 1);
        tap(test, R.id.btnNext);
        pick(test, 0);
        tap(test, R.id.btnNext);
        show(test);
        ((EditText) test.findViewById(R.id.edAnswer)).setText("Kite.");
        tap(test, R.id.btnNext);
        show(test);
        pick(test, 1);
        tap(test, R.id.btnNext);
        show(test);
        fill(test, 0, "play");
        fill(test, 1, "play");
        tap(test, R.id.btnNext);
        show(test);
        confirm();
        show(test);
        RecyclerView questions = test.findViewById(R.id.rcvListQuestion);
        ExamPrepTest.cell(ExamPrepTest.cell(questions, 0).findViewById(R.id.rcvListNumber), 1).performClick();
        tap(test, R.id.btnNext);
        show(test);
        confirm();
        Dialog done = ShadowDialog.getShownDialogs().stream().filter(DialogExamTestDone.class::isInstance).findFirst().get();
        System.out.println("== done " + texts(done.getWindow().getDecorView()));
        done.findViewById(R.id.btnAcceptResult).performClick();
        waitFor("posted", () -> test.isFinishing());
        List<JsonObject> results = server.testResults("examtest");
        System.out.println(results.get(results.size() - 1));
    }

    static <T extends Activity> T englishTile(String name, Class<T> screen) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.viewpager).findViewById(R.id.rcvList);
        waitFor("English tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        List<ListCategory> items = ReflectionHelpers.getField(tiles.getAdapter(), "mItems");
        int pos = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) != null && name.equals(items.get(i).getName())) pos = i;
        tiles.scrollToPosition(pos);
        ExamPrepTest.cell(tiles, pos).performClick();
        return next(screen);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
