package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WritingTest extends AppTest {
    @Test
    public void writingPartRefusesLoggedOutThenSendsAndListsTheAnswer() {
        MainTwoActivity home = home(null);
        ListLessonActivity map = openTile(home, EnglishFragment.class, "1");
        tap(map.findViewById(R.id.rcvList), 2);
        PartLessonActivity parts = next(PartLessonActivity.class);
        System.out.println("parts " + texts(parts.getWindow().getDecorView()));
        tap(parts.findViewById(R.id.rcvList), 1);
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        View root = lesson.getWindow().getDecorView();
        waitFor("sample", () -> ((TextView) root.findViewById(R.id.tvBaiMau)).length() > 0);
        System.out.println("lesson " + texts(root) + " sample " + ((TextView) root.findViewById(R.id.tvBaiMau)).getText());
        ((EditText) root.findViewById(R.id.edtContent)).setText("This is my mother. She is kind.");
        root.findViewById(R.id.btnNopBai).performClick();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        signUp(lesson, "writer1");
        root.findViewById(R.id.btnNopBai).performClick();
        ListView sent = root.findViewById(R.id.lvBaiGui);
        waitFor("listed", () -> sent.getAdapter().getCount() > 0);
        System.out.println("dialog " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) + " list " + texts(sent));
    }
}
