/*
 * Opens a four-column grid of practice lessons for one category passed in the intent, fetches them
 * from the service and hands them to ListPracticeAdapter. onCreate first works out the cell size
 * and whether non-free lessons are locked, then builds the UI and starts the request. A tap comes
 * back through onClickPart, which either opens the buy dialog or launches a practice screen chosen
 * by category, passing the lesson's first baihoc. The isItemClicked flag blocks repeat taps until
 * onResume, the dialog callback or a launch that opens nothing clears it.
 */
package com.melsatix.alokiddy.lesson.practice;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.services.ServiceListLessonPractice;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class ListPracticeLessonActivity extends BaseActivity implements View.OnClickListener, ListPracticeAdapter.IClickPart {
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Null until the request succeeds, which is also when the grid first gets rows.
     */
    private Vector<ListLessonByCate> listLessonByCate;
    private ArrayList<String> mArrayID = new ArrayList<>();
    private ArrayList<Integer> mArrayFree = new ArrayList<>();
    private int cateId = 0;
    private ListPracticeAdapter adapter;
    private int widthItem = 0;
    /**
     * True from a tap until the launched screen returns or the tap turns out to open nothing, so a
     * second tap cannot start a second screen.
     */
    private boolean isItemClicked = false;
    private DialogUtil dialogUtil;
    private boolean isLock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_practice_lesson);
        // The intent must carry extras. If the CATEGORY_ID key is absent, getInt gives 0 and
        // getData requests nothing.
        cateId = getIntent().getExtras().getInt("CATEGORY_ID");
        ButterKnife.bind(this);
        dialogUtil = new DialogUtil(ListPracticeLessonActivity.this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Four columns share the screen width less 100dp of margin. For example, on a 1080-pixel
        // screen where dpToPx(100) gives 300, (1080 - 300) / 4 = 195 pixels. That value is later
        // passed as the row height.
        widthItem = (displayMetrics.widthPixels - Utils.dpToPx(100)) / 4;
        String status = "";
        // Category 815 reads its own lock key; every other category reads the cate_en_816 key.
        if (cateId == 815) {
            status = DataManager.getInstance().getLockWithKey("cate_en_815");
        } else {
            status = DataManager.getInstance().getLockWithKey("cate_en_816");
        }
        // A user who is not logged in is always locked. A logged-in user is locked only when the
        // key holds "1", and a null status leaves isLock false.
        if (SharePrefUtil.getInstance().isLogin()) {
            if (status != null) {
                if (status.equals("1")) {
                    isLock = true;
                } else {
                    isLock = false;
                }
            }
        } else {
            isLock = true;
        }
        initUI();
        getData();
    }

    private void initUI() {
        if (cateId == 815) {
            tvTitle.setText("Phần mềm chỉnh sửa phát âm");
        } else {
            tvTitle.setText("Phần mềm hội thoại với robot");
        }
        // A missing or unreadable font file is ignored and the default typeface is kept.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font/myriadpro_blacklt.otf");
            tvTitle.setTypeface(typeface);
        } catch (Exception e) {

        }
        rcvList.setLayoutManager(new GridLayoutManager(ListPracticeLessonActivity.this, 4));
        adapter = new ListPracticeAdapter(ListPracticeLessonActivity.this);
        rcvList.setAdapter(adapter);
        // The height is set before any data arrives, so rows bound later already get it.
        adapter.setHeightItem(widthItem);
        adapter.setClickPart(this);
    }

    private void getData() {
        // A category of 0 means no id was given, so nothing is requested and the grid stays empty.
        if (cateId != 0) {
            if (NetworkUtil.isOnline(ListPracticeLessonActivity.this)) {
                showLoading();
                Services.getListLessonPracticeByCate(
                        String.valueOf(cateId),
                        new ServiceListLessonPractice.IGetListLessonByCate() {
                            @Override
                            public void onSuccess(Vector<ListLessonByCate> body) {
                                // The same vector is kept here and passed to the adapter, so click
                                // positions index into this list directly.
                                listLessonByCate = body;
                                adapter.setData(listLessonByCate, isLock);

                                // Collects each lesson id, and the index of each lesson whose
                                // isFree is "true".
                                for (int i = 0; i < body.size(); i++) {
                                    mArrayID.add(body.get(i).getId());
                                    if (body.get(i).getIsFree().equals("true")) {
                                        mArrayFree.add(i);
                                    }
                                }
                                hideLoading();
                            }

                            @Override
                            public void onError(String error) {
                                // On error, the grid stays empty and the error is shown.
                                hideLoading();
                                dialogUtil.showDialogError(ListPracticeLessonActivity.this, error);
                            }
                        });
            } else {
                // When offline, no request is made and no loading indicator is shown.
                dialogUtil.showDialogError(ListPracticeLessonActivity.this, "Network error!");
            }
        }
    }

    @Override
    @OnClick(R.id.imvBack)
    public void onClick(View v) {
        if (v.getId() == R.id.imvBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a launched practice screen re-enables taps.
        isItemClicked = false;
    }

    /**
     * Opens a screen only if the lesson has at least one tab and that first tab has at least one
     * baihoc. Otherwise the tap flag is cleared so the user can tap again.
     */
    private void goToLearn(int pos) {
        if (listLessonByCate != null
                && listLessonByCate.get(pos).getChitiet().getTabTinbai().length > 0) {
            baihoc[] arrBaihoc = listLessonByCate.get(pos).getChitiet().getTabTinbai()[0].getBaihoc();
            if (arrBaihoc.length > 0) {
                PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
                Intent intent;
                // Category 815 goes to the pronunciation screen; any other category goes to the
                // robot screen.
                if (cateId == 815) {
                    intent = new Intent(ListPracticeLessonActivity.this, PronouncePracticeActivity.class);
                } else {
                    intent = new Intent(ListPracticeLessonActivity.this, RobotPracticeActivity.class);
                }
                // Only the first baihoc of the first tab is passed, under the key "data".
                intent.putExtra("data", arrBaihoc[0]);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            } else {
                isItemClicked = false;
            }
        } else {
            isItemClicked = false;
        }
    }

    @Override
    public void onClickPart(int position) {
        // Taps made while the flag is set are dropped. With lock on, only free lessons open; the
        // rest lead to the buy dialog.
        if (!isItemClicked) {
            isItemClicked = true;
            if (isLock) {
                if (listLessonByCate.get(position).getIsFree().equals("true")) {
                    goToLearn(position);
                } else {
                    showDialogBuy();
                }
            } else {
                goToLearn(position);
            }
        }
    }

    /**
     * A new DialogUtil replaces the field on every call. The callback passed in clears the tap
     * flag so the grid responds again.
     */
    private void showDialogBuy() {
        dialogUtil = new DialogUtil(ListPracticeLessonActivity.this);
        dialogUtil.showDialogBuy(ListPracticeLessonActivity.this,
                getResources().getColor(R.color.txt_title_buy_1),
                getResources().getColor(R.color.bg_lession),
                1,
                () -> isItemClicked = false);
    }
}
