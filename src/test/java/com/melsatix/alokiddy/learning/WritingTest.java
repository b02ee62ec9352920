/*
 * Checks the writing part of an English unit. The sample answer loads but stays hidden while the
 * task text is shown. A logged-out submit is refused with a toast and sends nothing. After logging
 * in, the same typed answer is sent, confirmed in a dialog and listed.
 */
package com.melsatix.alokiddy.learning;

import static com.melsatix.alokiddy.learning.SyncRankTest.*;
import static com.melsatix.alokiddy.learning.EnglishLessonTest.openPart;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.home.EnglishFragment;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WritingTest extends AppTest {

    @Test
    public void writingPartLoadsTheSampleRefusesLoggedOutThenSendsAndListsTheAnswer() {
        ListLessonActivity map = openTile(home(), EnglishFragment.class, "1");
        // The third unit (position 2) holds the writing part, which is opened below as part 1.
        tap(map.findViewById(R.id.rcvList), 2);
        PartLessonActivity parts = next(PartLessonActivity.class);
        LessonDetailActivity lesson = openPart(parts, 1);
        View root = lesson.getWindow().getDecorView();
        TextView sample = root.findViewById(R.id.tvBaiMau);
        // The sample arrives asynchronously; its text is set even though the view stays GONE.
        waitFor("sample answer", () -> sample.length() > 0);
        assertTrue(sample.getText().toString().startsWith("Bài mẫu: This is my family."));
        assertEquals("the sample stays hidden", View.GONE, sample.getVisibility());
        assertTrue(texts(root).contains("Viết 3 câu giới thiệu về gia đình con. Ví dụ: This is my mother."));

        ((EditText) root.findViewById(R.id.edtContent)).setText("This is my mother. She is kind.");
        root.findViewById(R.id.btnNopBai).performClick();
        assertEquals("Bạn cần đăng nhập để gửi bài!", ShadowToast.getTextOfLatestToast());
        ListView sent = root.findViewById(R.id.lvBaiGui);
        // The refused submit leaves the list of sent answers empty.
        assertEquals(0, sent.getAdapter().getCount());

        logIn("writer1");
        // The field still holds the text from the refused attempt, so the same answer is sent
        // without retyping.
        root.findViewById(R.id.btnNopBai).performClick();
        waitFor("the answer listed", () -> sent.getAdapter().getCount() == 1);
        // The confirmation dialog shows exactly one text.
        assertEquals(List.of("Gửi bài thành công"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals(List.of("This is my mother. She is kind."), texts(sent));
    }
}
