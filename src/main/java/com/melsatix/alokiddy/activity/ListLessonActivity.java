/*
 * Shows the lessons of one category, picked by the intent extras, and lets the child open them.
 * The "ctype" extra selects the kind: "1" is phonics, "4" is exams, and any other value is regular
 * lessons. Each loader fetches the list from the server when Utils.isOldCate(key) is true and
 * caches it; otherwise it reads it from DataManager or SharePrefUtil. It then fills the adapter
 * created by setUpView, records the ids and free positions, and calls getProgress to overlay the
 * logged-in user's points. Adapter click callbacks route to the next screen or a purchase dialog,
 * guarded by isItemClicked. Exams chain through startNewLesson and onActivityResult.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.interfaces.IContinueExam;
import com.melsatix.alokiddy.lesson.PartLessonActivity;
import com.melsatix.alokiddy.lesson.periodicaltest.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.DialogAchievement;
import com.melsatix.alokiddy.listlesson.ListLessonAdapter;
import com.melsatix.alokiddy.listlesson.ListLessonExamAdapter;
import com.melsatix.alokiddy.listlesson.ListLessonPhonicAdapter;
import com.melsatix.alokiddy.model.ListLessonByCate;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.model.ListLessonPhonicByCate;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.ProgressListUnitResponse;
import com.melsatix.alokiddy.model.SoPhanDaHocUnit;
import com.melsatix.alokiddy.services.ServiceListLessonByCate;
import com.melsatix.alokiddy.services.ServiceListLessonExam;
import com.melsatix.alokiddy.services.ServiceListLessonPhonic;
import com.melsatix.alokiddy.services.ServiceProgressCategory;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DataManager;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.StoreListLesson;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements three adapter callback interfaces. Each adapter reports the clicked row position,
 * which is used as an index into the vector that the matching loader filled.
 */
public class ListLessonActivity extends BaseActivity implements ListLessonPhonicAdapter.IClickItem, ListLessonAdapter.IClickItem,
        ListLessonExamAdapter.IClickItem {
    /**
     * Passed to startActivityForResult only by startNewLesson, so onActivityResult chains to the
     * next exam only for exams started that way.
     */
    private static final int REQUEST_CODE_EXAM = 1001;
    /**
     * Only the vector matching mCtype is assigned, by the loader that getListCategoryByCate picks.
     * The other two stay null, so each click handler relies on being wired to the right adapter.
     */
    Vector<ListLessonByCate> listLessonByCates;
    Vector<ListLessonPhonicByCate> listLessonByCatePhonic;
    Vector<ListLessonExam> listLessonExams;

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.rcvListPhonic)
    RecyclerView rcvListPhonic;
    @BindView(R.id.btnParent)
    Button btnParent;
    @BindView(R.id.btnAchievement)
    Button btnAchievement;
    @BindView(R.id.imvBack)
    ImageView imvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.groupHome)
    Group groupHome;

    /**
     * mCtype comes from the "ctype" extra and is compared as a string ("0", "1", "4") throughout
     * the class.
     */
    private String mCategoryId, mCtype, mCategoryName;
    /**
     * After a load, mPositionFree is the index of the last free lesson. course is derived from
     * mCtype and saved under "key_choose_course".
     */
    private int mPositionFree, course;
    /**
     * Taken from the "islock" extra. When true, a logged-in user tapping a non-free item gets the
     * purchase dialog instead of the lesson.
     */
    private boolean isLock = false;
    /**
     * A non-empty imageName makes the online exam loader insert a guide entry at index 0. Exam
     * positions then shift by one, and position 0 opens ListGuideActivity.
     */
    private String imageName = "";
    private int currentPosition = 0;

    /**
     * These lists are only appended to by the loaders, and nothing in this class clears them. They
     * are passed on as the "array id" extra: mArrayID for regular lessons and exams,
     * mArrayIDPhonics for phonics.
     */
    private ArrayList<String> mArrayID = new ArrayList<>(), mArrayIDPhonics = new ArrayList<>();
    /**
     * Indices, in list order, of lessons whose getIsFree() equals the string "true". Passed on as
     * "array id free".
     */
    private ArrayList<Integer> mArrayFree = new ArrayList<>();
    ListLessonPhonicAdapter mPhonicAdapter;
    ListLessonAdapter mAdapter;
    ListLessonExamAdapter mAdapterExam;
    /**
     * Blocks a second tap while a screen is opening. It is reset in onResume, handleRegister, the
     * continue dialog callbacks and the exam branches that open nothing.
     */
    private boolean isItemClicked = false;
    /**
     * dialogUtil is created once in onCreate and shows the error, updating and continue dialogs.
     * dialogUtil1 is recreated for every purchase dialog.
     */
    private DialogUtil dialogUtil, dialogUtil1;
    /**
     * Comes from the "hide_point" extra and is forwarded only to ListLessonAdapter.
     */
    private boolean hidePointMath = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and ButterKnife.bind must run before initData, because getListCategoryByCate
        // writes tvTitle and setUpView configures the bound RecyclerViews.
        setContentView(R.layout.activity_lesson_list);
        // Registration pairs with the unregister in onDestroy. While registered, recievedMessage
        // receives Message events posted on the shared bus.
        BusStation.getBus().register(this);
        ButterKnife.bind(this);
        dialogUtil = new DialogUtil(this);
        groupHome.setVisibility(View.GONE);
        initData();
        // MyApplication.isFirstListLesson is a static flag, so this intro sound plays on the first
        // list screen only, until the flag is set again elsewhere.
        if (MyApplication.isFirstListLesson) {
            PlaySoundSingleton.getInstance().playSound(R.raw.at09);
            MyApplication.isFirstListLesson = false;
        }

        // If the font asset cannot be loaded, the exception is swallowed and the title keeps its
        // default typeface.
        try {
            Typeface my_font = Typeface.createFromAsset(getAssets(), "font/myriadpro_blacklt.otf");
            tvTitle.setTypeface(my_font);
        } catch (Exception ignored) {

        }
    }

    @OnClick({R.id.btnParent, R.id.btnAchievement, R.id.imvBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAchievement:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                // Only exam categories (ctype "4") give the achievement dialog the category id;
                // other kinds use the constructor without it.
                DialogAchievement dialogAchievement = mCtype.equals("4") ? new DialogAchievement(ListLessonActivity.this, mCategoryId) : new DialogAchievement(ListLessonActivity.this);
                dialogAchievement.show();
                break;
            case R.id.imvBack:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                finishActivity();
                break;
            case R.id.btnParent:
                PlaySoundSingleton.getInstance().playSoundClickButton();
                showActivity(ParentActivity.class);
                break;
        }

    }

    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("back_home")) {
            finishActivity();
        }
        if (message.getMsg().equals("update_point")) {
            getProgress();
        }
    }

    @Override
    protected void onDestroy() {
        BusStation.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * The saved course, with -1 as the default, is only a starting value. getListCategoryByCate
     * overwrites it whenever the intent carries a ctype.
     */
    private void initData() {
        course = SharePrefUtil.getInt(this, "key_choose_course", -1);
        getListCategoryByCate();
    }

    /**
     * Without extras, or without a ctype, no adapter is created and nothing loads. The order
     * matters: course is set first because setUpView checks course == 4, and setUpView must create
     * the adapter before the loader calls addElements on it.
     */
    public void getListCategoryByCate() {
        Bundle bundleId = getIntent().getExtras();
        if (bundleId != null) {
            mCategoryId = bundleId.getString("category id");
            mCtype = bundleId.getString("ctype");
            mCategoryName = bundleId.getString("category name");
            isLock = bundleId.getBoolean("islock");
            imageName = bundleId.getString("image_name");
            hidePointMath = bundleId.getBoolean("hide_point");
            tvTitle.setText(mCategoryName);
            if (null != mCtype) {
                // Mapping of ctype to course: "0" gives course 1 (regular), "1" gives course 0
                // (phonics), "4" gives course 4 (exams), and any other value gives course 0 with
                // the regular list. Note that ctype "0" and the fallback share a layout but send
                // different course values to the server and the cache key.
                if (mCtype.equals("0")) {
                    course = 1;
                    setUpView(false);
                    getLessonFree(mCategoryId, "0", course);

                } else if (mCtype.equals("1")) {
                    course = 0;
                    setUpView(true);
                    getLessonFreePhonics(mCategoryId, "0", course);
                } else if (mCtype.equals("4")) {
                    course = 4;
                    setUpView(false);
                    getLessonExam(mCategoryId, course);
                } else {
                    course = 0;
                    setUpView(false);
                    getLessonFree(mCategoryId, "0", course);
                }
                SharePrefUtil.saveInt(this, "key_choose_course", course);
            }

        }
    }

    /**
     * Shows exactly one of the two RecyclerViews with a horizontal layout. It installs a new empty
     * adapter wired to this activity's callbacks, which the loaders fill later.
     */
    private void setUpView(boolean isPhonic) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        if (isPhonic) {
            rcvListPhonic.setVisibility(View.VISIBLE);
            rcvList.setVisibility(View.GONE);
            rcvListPhonic.setLayoutManager(mLayoutManager);
            mPhonicAdapter = new ListLessonPhonicAdapter(new ArrayList<>());
            mPhonicAdapter.setLock(isLock);
            mPhonicAdapter.setiClickItem(this);
            rcvListPhonic.setAdapter(mPhonicAdapter);

        } else {
            rcvListPhonic.setVisibility(View.GONE);
            rcvList.setVisibility(View.VISIBLE);
            rcvList.setLayoutManager(mLayoutManager);
            // Exam lists reuse rcvList, so the exam adapter and the regular adapter are never
            // shown together.
            if (course == 4) {
                mAdapterExam = new ListLessonExamAdapter(new ArrayList<>());
                mAdapterExam.setOnClickItem(this);
                rcvList.setAdapter(mAdapterExam);
            } else {
                mAdapter = new ListLessonAdapter(new ArrayList<>());
                mAdapter.setLock(isLock);
                mAdapter.setHidePoint(hidePointMath);
                mAdapter.setCategoryName(mCategoryName);
                mAdapter.setiClickItem(this);
                rcvList.setAdapter(mAdapter);
            }

        }
    }

    /**
     * Loads the exam list for the category. On the server path it also offers to resume an
     * unfinished exam. The cached path only fills the list and the progress.
     */
    private void getLessonExam(String mCategoryId, int course) {
        // The same key names the DataManager map entry, the SharePrefUtil cache and the "ver" +
        // key version entry.
        String key = Utils.getKey(course, mCtype, mCategoryId);
        if (Utils.isOldCate(key)) {
            if (NetworkUtil.isOnline(this)) {
                showLoading();
                Services.getListLessonExam(mCategoryId, new ServiceListLessonExam.IGetListLessonExam() {
                    @Override
                    public void onSuccess(Vector<ListLessonExam> rs) {
                        // listLessonExams and rs are the same Vector. The guide inserted at index
                        // 0 is therefore also part of what is stored in StoreListLesson and
                        // SharePrefUtil below, and it gets its own entry in mArrayID.
                        listLessonExams = rs;
                        if (!imageName.isEmpty()) {
                            ListLessonExam guide = new ListLessonExam();
                            guide.setImageFileApp(imageName);
                            listLessonExams.add(0, guide);
                        }
                        mAdapterExam.addElements(listLessonExams);
                        mAdapterExam.setCategoryName(mCategoryName);
                        StoreListLesson.getInstance().saveListExam(rs);
                        SharePrefUtil.getInstance().saveListLessonExam(rs, key);
                        // Stores the version that DataManager.mapVersion holds for this key next
                        // to the freshly cached list.
                        SharePrefUtil.getInstance().saveString("ver" + key, DataManager.getInstance().mapVersion.get(key));
                        for (int i = 0; i < rs.size(); i++) {
                            mArrayID.add(String.valueOf(rs.get(i).getId()));
                        }
                        hideLoading();
                        getProgress();
                        // pos_lesson_exam is written by startNewLesson, and the resume key is
                        // "next_post_type_exam_<categoryId>_<lessonId>". A stored position that
                        // is not a valid index into listLessonExams falls back to 0.
                        int posLesson = SharePrefUtil.getInstance().getInt("pos_lesson_exam");
                        if (posLesson >= listLessonExams.size()) posLesson = 0;
                        int nextPosType = SharePrefUtil.getInstance().getInt(String.format("next_post_type_exam_%s_%d", mCategoryId, listLessonExams.get(posLesson).getId()));
                        // A resume prompt appears only for a logged-in user with a stored part
                        // index above 0. Otherwise the saved position and that exam's resume key
                        // are reset to 0, and its saved answers are cleared through
                        // Utils.clearSaveExamData.
                        if (SharePrefUtil.getInstance().isLogin() && nextPosType > 0) {
                            // Passing false gives the long prompt that names the exam and the
                            // category. If the user chooses "start new", the saved data is only
                            // cleared and nothing is launched.
                            showDialogContinue(posLesson, nextPosType, false);
                        } else {
                            SharePrefUtil.getInstance().saveInt("pos_lesson_exam", 0);
                            SharePrefUtil.getInstance().saveInt(String.format("next_post_type_exam_%s_%d", mCategoryId, listLessonExams.get(posLesson).getId()), 0);
                            Utils.clearSaveExamData(listLessonExams.get(posLesson).getDetailExam(), mCategoryId, listLessonExams.get(posLesson).getId());
                        }

                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
            } else {
                // When offline, the adapter stays empty and no progress request is made.
                dialogUtil.showDialogError(this, "Network error!");
            }
        } else {
            Vector<ListLessonExam> rs;
            // The in-memory map takes priority over the SharePrefUtil copy. Unlike the server
            // path, no guide row is inserted here and no resume prompt is shown.
            if (DataManager.getInstance().mapListLessonExam.containsKey(key)) {
                rs = DataManager.getInstance().mapListLessonExam.get(key);
            } else {
                rs = SharePrefUtil.getInstance().getListLessonExam(key);
            }
            listLessonExams = rs;
            mAdapterExam.addElements(listLessonExams);
            StoreListLesson.getInstance().saveListExam(rs);
            for (int i = 0; i < rs.size(); i++) {
                mArrayID.add(String.valueOf(rs.get(i).getId()));
            }
            getProgress();
        }
    }

    /**
     * Loads regular lessons. The start value and the literal "100" are passed as strings to
     * Services.getListLessonByCate, and the caller always uses start "0".
     */
    private void getLessonFree(String mCategoryId, String start, int course) {

        String key = Utils.getKey(course, mCtype, mCategoryId);
        if (Utils.isOldCate(key)) {
            if (NetworkUtil.isOnline(this)) {
                showLoading();
                Services.getListLessonByCate(course, mCategoryId, start, "100", new ServiceListLessonByCate.IGetListLessonByCate() {
                    @Override
                    public void onSuccess(Vector<ListLessonByCate> rs) {
                        listLessonByCates = rs;
                        mAdapter.addElements(listLessonByCates);
                        StoreListLesson.getInstance().saveList(rs);
                        SharePrefUtil.getInstance().saveListLessonByCate(key, rs);
                        SharePrefUtil.getInstance().saveString("ver" + key, DataManager.getInstance().mapVersion.get(key));

                        // Example: with isFree values "true", "false", "true", "false", mArrayFree
                        // becomes [0, 2] and mPositionFree becomes 2. The comparison is an exact,
                        // case-sensitive string match.
                        for (int i = 0; i < rs.size(); i++) {
                            mArrayID.add(rs.get(i).getId());
                            if (rs.get(i).getIsFree().equals("true")) {
                                mArrayFree.add(i);
                                mPositionFree = i;
                            }
                        }
                        hideLoading();
                        getProgress();


                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
            } else {
                dialogUtil.showDialogError(this, "Network error!");
            }

        } else {
            Vector<ListLessonByCate> rs;
            if (DataManager.getInstance().mapListLesson.containsKey(key)) {
                rs = DataManager.getInstance().mapListLesson.get(key);
            } else {
                rs = SharePrefUtil.getInstance().getListLessonByKey(key);
            }
            listLessonByCates = rs;
            mAdapter.addElements(listLessonByCates);
            StoreListLesson.getInstance().saveList(rs);

            for (int i = 0; i < rs.size(); i++) {
                // The cached path builds the id and free-index lists the same way as the server
                // callback, so the screens opened later see identical extras either way.
                mArrayID.add(rs.get(i).getId());
                if (rs.get(i).getIsFree().equals("true")) {
                    mArrayFree.add(i);
                    mPositionFree = i;
                }
            }
            getProgress();
        }

    }

    private void disableEnableClick(boolean status) {
        if (status) {
            if (mCtype.equals("1")) {
                mPhonicAdapter.setiClickItem(this);
            } else {
                mAdapter.setiClickItem(this);
            }

        } else {
            if (mCtype.equals("1")) {
                mPhonicAdapter.setiClickItem(null);
            } else {
                mAdapter.setiClickItem(null);
            }
        }
        btnAchievement.setClickable(status);
        btnParent.setClickable(status);
        imvBack.setClickable(status);
    }

    private void preScroll() {
        if (isLock && !SharePrefUtil.getInstance().getBoolean("first_learn_map")) {
            SharePrefUtil.getInstance().saveBoolean("first_learn_map", true);
            disableEnableClick(false);
            Handler handler = new Handler();
            Handler handlerScrollRight = new Handler();
            Handler handlerScrollFinish = new Handler();
            handler.postDelayed(() -> {
                if (mCtype.equals("1")) {
                    if (mPhonicAdapter.getItemCount() > 10) {
                        rcvListPhonic.smoothScrollToPosition(10);
                    }

                } else {
                    if (mCtype.equals("0")) {
                        if (mAdapter.getItemCount() > 10) {
                            rcvList.smoothScrollToPosition(10);
                        }
                    } else {
                        if (mCtype.equals("4")) {
                            if (mAdapterExam.getItemCount() > 10) {
                                rcvList.smoothScrollToPosition(10);
                            }
                        }
                    }

                }
                handlerScrollRight.postDelayed(() -> {
                    if (mCtype.equals("1")) {
                        rcvListPhonic.smoothScrollToPosition(0);
                    } else {
                        rcvList.smoothScrollToPosition(0);
                    }
                    handlerScrollFinish.postDelayed(() -> {
                        disableEnableClick(true);
                        if (mCtype.equals("1")) {
                            gotoLessonDetail(2, mArrayFree.get(0));
                        } else {
                            gotoLessonDetail(1, mArrayFree.get(0));
                        }

                    }, 2500);
                }, 1500);
            }, 1700);
        }
    }

    /**
     * Mirrors getLessonFree for phonics. Ids go to mArrayIDPhonics, while free indices share
     * mArrayFree. getProgress updates only the bar for ctype "1", not the individual rows.
     */
    private void getLessonFreePhonics(String mCategoryId, String start, int course) {
        String key = Utils.getKey(course, mCtype, mCategoryId);
        if (Utils.isOldCate(key)) {
            if (NetworkUtil.isOnline(this)) {
                showLoading();
                Services.getListLessonByCatePhonics(mCategoryId, start, "100", new ServiceListLessonPhonic.IGetListLessonByCate() {
                    @Override
                    public void onSuccess(Vector<ListLessonPhonicByCate> rs) {
                        listLessonByCatePhonic = rs;
                        // The phonics service takes no course argument; course is used only to
                        // build the cache key.
                        mPhonicAdapter.addElements(listLessonByCatePhonic);
                        StoreListLesson.getInstance().saveListPhonic(rs);
                        SharePrefUtil.getInstance().saveListLessonByCatePhonic(key, rs);
                        SharePrefUtil.getInstance().saveString("ver" + key, DataManager.getInstance().mapVersion.get(key));

                        for (int i = 0; i < rs.size(); i++) {
                            mArrayIDPhonics.add(rs.get(i).getId());
                            if (rs.get(i).getIsFree().equals("true")) {
                                mArrayFree.add(i);
                                mPositionFree = i;
                            }
                        }
                        hideLoading();
                        getProgress();
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
            } else {
                dialogUtil.showDialogError(this, "Network error!");
            }
        } else {
            Vector<ListLessonPhonicByCate> rs;
            if (DataManager.getInstance().mapListLessonPhonic.containsKey(key)) {
                rs = DataManager.getInstance().mapListLessonPhonic.get(key);
            } else {
                rs = SharePrefUtil.getInstance().getListLessonPhonicByKey(key);
            }
            listLessonByCatePhonic = rs;
            mPhonicAdapter.addElements(listLessonByCatePhonic);
            StoreListLesson.getInstance().saveListPhonic(rs);

            for (int i = 0; i < rs.size(); i++) {
                mArrayIDPhonics.add(rs.get(i).getId());
                if (rs.get(i).getIsFree().equals("true")) {
                    mArrayFree.add(i);
                    mPositionFree = i;
                }
            }
            getProgress();
        }
    }

    // click item tu sach
    @Override
    public void onClickItem(int position) {
        if (!isItemClicked) {
            isItemClicked = true;
            PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
            if ((SharePrefUtil.getKeyLogin(this)).equals("yes")) {
                Log.e("OKMEN", listLessonByCates.get(position).getId());
                if (listLessonByCates.get(position).getIsFree().equals("true")) {
                    if (listLessonByCates.get(position).getKiemtradinhky() == 0) {
                        gotoLessonDetail(1, position);
                    } else {
                        goToPartLesson(position);
                    }

                } else {
                    if (isLock) {
                        handleRegister();
                    } else {
                        if (listLessonByCates.get(position).getKiemtradinhky() == 0) {
                            // This path differs from gotoLessonDetail by also passing "islock". It
                            // sends the clicked position as "position id" together with the full
                            // id list.
                            Intent intent = new Intent(this, PartLessonActivity.class);
                            intent.putExtra("array id free", mArrayFree);
                            intent.putExtra("array id", mArrayID);
                            intent.putExtra("unit_id", listLessonByCates.get(position).getId());
                            intent.putExtra("position id", position);
                            intent.putExtra("name", listLessonByCates.get(position).getName());
                            intent.putExtra("lession_detail", listLessonByCates.get(position).getChitiet().lessonDetail);
                            intent.putExtra("category id", mCategoryId);
                            intent.putExtra("ctype", mCtype);
                            intent.putExtra("islock", isLock);
                            // getSoTab() is parsed with Integer.parseInt, so it must hold a
                            // decimal integer or this tap throws.
                            intent.putExtra("total_point", Integer.parseInt(listLessonByCates.get(position).getSoTab()));
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                        } else {
                            goToPartLesson(position);
                        }
                    }
                }
            } else {
                if (listLessonByCates.get(position).getIsFree().equals("true")) {
                    if (listLessonByCates.get(position).getKiemtradinhky() == 0) {
                        gotoLessonDetail(1, position);
                    } else {
                        goToPartLesson(position);
                    }
                } else {
                    handleRegister();
                }
            }
        }

    }

    @Override
    public void onClickItemPhonic(int position) {
        if (!isItemClicked) {
            isItemClicked = true;
            PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
            if ((SharePrefUtil.getKeyLogin(this)).equals("yes")) {
                if (listLessonByCatePhonic.get(position).getIsFree().equals("true")) {
                    gotoLessonDetail(2, position);
                } else {
                    if (isLock) {
                        handleRegister();
                    } else {
                        Intent intent = new Intent(this, PartLessonActivity.class);
                        intent.putExtra("category id", mCategoryId);
                        intent.putExtra("array id", mArrayIDPhonics);
                        intent.putExtra("position id", position);
                        intent.putExtra("unit_id", listLessonByCatePhonic.get(position).getId());
                        intent.putExtra("name", listLessonByCatePhonic.get(position).getName());
                        intent.putExtra("lession_detail_phonic", listLessonByCatePhonic.get(position).getChitiet().lessonDetailPhonic);
                        intent.putExtra("ctype", mCtype);
                        intent.putExtra("islock", isLock);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                    }

                }
            } else {
                if (listLessonByCatePhonic.get(position).getIsFree().equals("true")) {
                    gotoLessonDetail(2, position);
                } else {
                    handleRegister();
                }
            }
        }

    }

    /**
     * Opens LessonDetailActivity for the lesson at position. "position id" is always 0, so the
     * target screen identifies the unit only through "unit_id" and "lession_detail".
     */
    private void goToPartLesson(int position) {
        PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
        Intent intent = new Intent(this, LessonDetailActivity.class);
        intent.putExtra("array id free", mArrayFree);
        intent.putExtra("array id", mArrayID);
        intent.putExtra("unit_id", listLessonByCates.get(position).getId());
        intent.putExtra("position id", 0);
        intent.putExtra("lession_detail", listLessonByCates.get(position).getChitiet().lessonDetail);
        intent.putExtra("category id", mCategoryId);
        intent.putExtra("ctype", mCtype);
        intent.putExtra("islock", isLock);
        intent.putExtra("name", listLessonByCates.get(position).getName());
        intent.putExtra("total_point", Integer.parseInt(listLessonByCates.get(position).getSoTab()));
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    /**
     * type selects only which id list is sent (1 for mArrayID, otherwise mArrayIDPhonics). Which
     * list the lesson details come from is decided by mCtype. For course 4, ListTypeExamActivity
     * is started with no extras at all.
     */
    private void gotoLessonDetail(int type, int position) {
        if (course == 4) {
            Intent intent = new Intent(this, ListTypeExamActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        } else {
            Intent intent = new Intent(this, PartLessonActivity.class);
            intent.putExtra("array id free", mArrayFree);
            if (type == 1) {
                intent.putExtra("array id", mArrayID);
            } else {
                intent.putExtra("array id", mArrayIDPhonics);
            }
            intent.putExtra("position id", position);
            // Phonics rows carry no "total_point" extra; only regular lessons send the parsed
            // getSoTab value.
            if (mCtype.equals(String.valueOf(1))) {
                intent.putExtra("lession_detail_phonic", listLessonByCatePhonic.get(position).getChitiet().lessonDetailPhonic);
                intent.putExtra("name", listLessonByCatePhonic.get(position).getName());
                intent.putExtra("unit_id", listLessonByCatePhonic.get(position).getId());
            } else {
                intent.putExtra("lession_detail", listLessonByCates.get(position).getChitiet().lessonDetail);
                intent.putExtra("name", listLessonByCates.get(position).getName());
                intent.putExtra("unit_id", listLessonByCates.get(position).getId());
                intent.putExtra("total_point", Integer.parseInt(listLessonByCates.get(position).getSoTab()));
            }
            intent.putExtra("category id", mCategoryId);
            intent.putExtra("ctype", mCtype);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The dialog is given an empty callback. isItemClicked is reset immediately because no screen
     * is opened, so onResume would not run to re-enable taps.
     */
    private void handleRegister() {
        dialogUtil1 = new DialogUtil(this);
        dialogUtil1.showDialogBuy(this, getResources().getColor(R.color.txt_title_buy_1),
                getResources().getColor(R.color.bg_lession), 1,
                () -> {
                });
        isItemClicked = false;
    }

    /**
     * Runs only when the login key is "yes". It sets the bar from response data such as "12/40",
     * which gives max 40 and progress 12. A value without exactly two parts, or with non-numbers,
     * leaves the bar unchanged.
     */
    private void getProgress() {
        if ((SharePrefUtil.getKeyLogin(this)).equals("yes")) {
            if (NetworkUtil.isOnline(this)) {
                showLoading();
                Services.doGetProgressCategory(mCtype, mCategoryId, new ServiceProgressCategory.IProgressCategoryListener() {
                    @Override
                    public void onSuccess(ProgressListUnitResponse response) {
                        hideLoading();
                        String[] value = response.getData().split("/");
                        if (value.length == 2) {
                            try {
                                int sodiemdhanh = Integer.parseInt(value[0]);
                                int tongdiem = Integer.parseInt(value[1]);
                                progressBar.setMax(tongdiem);
                                progressBar.setProgress(sodiemdhanh);
                            } catch (NumberFormatException e) {
                            }
                        }
                        // Matching is a nested loop over list items and response units, so each
                        // item takes the value of the last unit with the same id. Example:
                        // SoPhanDaHoc "3/5" sets an exam's point to 3.
                        List<SoPhanDaHocUnit> soPhanDaHocUnits = response.getSoPhanDaHocUnitList();
                        // Exam ids are compared as strings, and only the part before "/" of
                        // SoPhanDaHoc becomes the point. Non-phonics lessons keep the whole "a/b"
                        // string via setTongdiem.
                        if (mCtype.equals("4")) {
                            for (ListLessonExam item : listLessonExams) {
                                for (SoPhanDaHocUnit obj : soPhanDaHocUnits) {
                                    if (String.valueOf(item.getId()).equals(obj.getId())) {
                                        item.setPoint(Integer.parseInt(obj.getSoPhanDaHoc().split("/")[0]));
                                    }
                                }
                            }
                            mAdapterExam.notifyDataSetChanged();
                        } else if (!mCtype.equals("1")) {
                            for (ListLessonByCate item : listLessonByCates) {
                                for (SoPhanDaHocUnit obj : soPhanDaHocUnits) {
                                    if (item.getId().equals(obj.getId())) {
                                        item.setTongdiem(obj.getSoPhanDaHoc());
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                    }
                });
            } else {
                dialogUtil.showDialogError(this, "Network error!");
            }

        }
    }


    @Override
    public void onClickItemExam(int position) {
        if (!isItemClicked) {
            isItemClicked = true;
            PlaySoundSingleton.getInstance().playSound(R.raw.latsach);
            if (!imageName.isEmpty() && position == 0) {
                Intent intent = new Intent(this, ListGuideActivity.class);
                intent.putExtra("category id", mCategoryId);
                intent.putExtra("category name", mCategoryName);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
            } else {
                if (listLessonExams.get(position).getIsFree() == 1) {
                    startNewLesson(position);
                } else {
                    if (isLock) {
                        handleRegister();
                    } else {
                        if (listLessonExams.get(position).getDangCapNhat() == 0) {
                            dialogUtil.showDialogUpdating(this, 0);
                            isItemClicked = false;
                        } else {
                            if (listLessonExams.get(position).getDetailExam().size() > 0) {
                                int nextPosType = SharePrefUtil.getInstance().getInt(String.format("next_post_type_exam_%s_%d", mCategoryId, listLessonExams.get(position).getId()));
                                if (SharePrefUtil.getInstance().isLogin() && nextPosType > 0) {
                                    // Passing true gives the short prompt, and "start new" then
                                    // also launches the exam through startNewLesson.
                                    showDialogContinue(position, nextPosType, true);
                                } else {
                                    startNewLesson(position);
                                }
                            } else {
                                isItemClicked = false;
                            }
                        }

                    }

                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isItemClicked = false;
    }

    /**
     * The part name is read from "part_exam_<categoryId>_<lessonId>", and the category name from
     * the value startNewLesson saved. Neither comes from this screen's extras.
     */
    private void showDialogContinue(int posLesson, int nextPosType, boolean isItemClick) {
        String categoryName = SharePrefUtil.getInstance().getString("category name");
        String partName = SharePrefUtil.getInstance().getString(String.format("part_exam_%s_%d", mCategoryId, listLessonExams.get(posLesson).getId()));
        String content = isItemClick ? "Con đang làm " + partName + ", con có muốn làm tiếp không ?" : "Con đang làm " + partName + " - " + listLessonExams.get(posLesson).getName() + " - " + categoryName + ", con có muốn làm tiếp không ?";
        dialogUtil.showDialogContinueExam(this, content, new IContinueExam() {
            @Override
            public void onContinue() {
                // Continuing clears the current part's data through Utils.clearCurrentTypeExamData
                // and uses startActivity rather than startActivityForResult. A resumed exam
                // therefore does not trigger the auto-advance in onActivityResult.
                Utils.clearCurrentTypeExamData(listLessonExams.get(posLesson).getDetailExam(), mCategoryId, listLessonExams.get(posLesson).getId(), nextPosType);
                Intent intent = new Intent(ListLessonActivity.this, ListTypeExamActivity.class);
                intent.putExtra("lession_detail", listLessonExams.get(posLesson).getDetailExam());
                intent.putExtra("category id", mCategoryId);
                intent.putExtra("category name", mCategoryName);
                intent.putExtra("lession name", listLessonExams.get(posLesson).getName());
                intent.putExtra("lession id", listLessonExams.get(posLesson).getId());
                intent.putExtra("ctype", mCtype);
                intent.putExtra("next_post_type_exam_%s_%d", nextPosType);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                isItemClicked = false;
            }

            @Override
            public void onStartNew() {
                // The saved answers are always cleared. A new exam is launched only when the
                // prompt came from a tap, not from the load-time check.
                Utils.clearSaveExamData(listLessonExams.get(posLesson).getDetailExam(), mCategoryId, listLessonExams.get(posLesson).getId());
                if(isItemClick) startNewLesson(posLesson);
                isItemClicked = false;
            }
        });
    }

    /**
     * Saves "category name" and "pos_lesson_exam", which showDialogContinue, the load-time resume
     * check and onActivityResult read back. It then starts the exam for a result so that
     * completion can chain to the next one.
     */
    private void startNewLesson(int position) {
        SharePrefUtil.getInstance().saveString("category name", mCategoryName);
        SharePrefUtil.getInstance().saveInt("pos_lesson_exam", position);
        Intent intent = new Intent(this, ListTypeExamActivity.class);
        intent.putExtra("lession_detail", listLessonExams.get(position).getDetailExam());
        intent.putExtra("category id", mCategoryId);
        intent.putExtra("category name", mCategoryName);
        intent.putExtra("lession name", listLessonExams.get(position).getName());
        intent.putExtra("lession id", listLessonExams.get(position).getId());
        intent.putExtra("ctype", mCtype);
        startActivityForResult(intent, REQUEST_CODE_EXAM);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EXAM && resultCode == RESULT_OK) {
            currentPosition = SharePrefUtil.getInstance().getInt("pos_lesson_exam");
            if (currentPosition + 1 < listLessonExams.size()) {
                if (listLessonExams.get(currentPosition + 1).getDangCapNhat() == 0) {
                    dialogUtil.showDialogUpdating(this, 0);
                } else if (listLessonExams.get(currentPosition + 1).getIsFree() != 1 && isLock) {
                    handleRegister();
                } else {
                    startNewLesson(currentPosition + 1);
                }
            }

        }

    }

}
