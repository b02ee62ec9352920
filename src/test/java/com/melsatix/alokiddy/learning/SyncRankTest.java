package com.melsatix.alokiddy.learning;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.AppTest;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.ListLessonActivity;
import com.melsatix.alokiddy.activity.MainTwoActivity;
import com.melsatix.alokiddy.customview.DialogSignInSignUp;
import com.melsatix.alokiddy.model.CourseResponse;
import com.melsatix.alokiddy.model.DanhSachKhoaHoc;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.model.ThongTinKhoaData;
import com.melsatix.alokiddy.services.ServiceGetAchievement;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class SyncRankTest extends AppTest {

    /** The home screen (English page, or Maths page for course 1) with a new member signed up through its dialog. */
    static MainTwoActivity home(String member) {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainTwoActivity home = Robolectric.buildActivity(MainTwoActivity.class).setup().get();
        if (member != null) signUp(home, member);
        return home;
    }

    static void signUp(Activity activity, String member) {
        DialogSignInSignUp dialog = new DialogSignInSignUp(activity);
        dialog.setShowRegister(true);
        dialog.show();
        TextView captcha = dialog.findViewById(R.id.tvCaptcha);
        waitFor("captcha", () -> captcha.length() > 0);
        type(dialog, R.id.edRegUserName, member);
        type(dialog, R.id.edRegPassword, "secret1");
        type(dialog, R.id.edRegFullName, "Bé " + member);
        type(dialog, R.id.edCaptcha, captcha.getText().toString());
        dialog.findViewById(R.id.btnRegister).performClick();
        waitFor("logged in", () -> SharePrefUtil.getInstance().isLogin() && !dialog.isShowing());
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Taps the home tile of the category (on the home's current page) and returns its lesson map once its units show. */
    static ListLessonActivity openTile(MainTwoActivity home, Class<? extends Fragment> page, String categoryId) {
        RecyclerView tiles = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) tiles = f.getView().findViewById(R.id.rcvList);
        RecyclerView list = tiles;
        waitFor("home tiles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<ListCategory> items = ReflectionHelpers.getField(list.getAdapter(), "mItems");
        int pos = -1;
        for (int i = 0; i < items.size(); i++) if (items.get(i) != null && categoryId.equals(items.get(i).getId())) pos = i;
        list.scrollToPosition(pos);
        tap(list, pos);
        ListLessonActivity map = next(ListLessonActivity.class);
        RecyclerView units = map.findViewById(map.findViewById(R.id.rcvList).getVisibility() == View.VISIBLE ? R.id.rcvList : R.id.rcvListPhonic);
        waitFor("units on the map", () -> units.getAdapter().getItemCount() > 0);
        return map;
    }

    /** The logged-in member's course card of a category as the parents' area reads it (type 2 English, 3 Maths). */
    static ThongTinKhoaData course(int type, String categoryId) {
        AtomicReference<CourseResponse> answer = new AtomicReference<>();
        Services.doGetAchievement(type, new ServiceGetAchievement.IGetAchievement() {
            @Override
            public void onSuccess(CourseResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor("course achievements", () -> answer.get() != null);
        for (DanhSachKhoaHoc c : answer.get().getData().getListDanhSachKhoaHoc()) {
            if (String.valueOf(c.getThongTinKhoa().getThongTinKhoaData().getId()).equals(categoryId)) return c.getThongTinKhoa().getThongTinKhoaData();
        }
        throw new AssertionError("no course " + categoryId);
    }

    /** Lays a list out wide enough that its first items have views to tap. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 800);
        return list;
    }

    static void tap(RecyclerView list, int position) {
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
