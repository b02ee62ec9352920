/*
 * Shows one lesson's content in one of two ViewPagers held by a ViewSwitcher: math tabs
 * (TabTinbai) when mCtype is not "1", and phonic lessons (BaiHocPhonic) when it is. newinstance
 * stores the caller's ID list and start position, and onViewCreated then runs initData. initData
 * loads the points map and builds the pages. Math pages come from the host activity's
 * lessonDetail, and phonic pages come from a network request. Otto bus "next_lesson" messages move
 * through the pages of the current tab or lesson, then on to the next one in the filtered list,
 * and at the very end a "finish" Message is posted. mCtype and mCategoryId are static, so every
 * instance reads the values from the last call that stored them.
 */
package com.melsatix.alokiddy.listlesson;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.math.Type1MathFragment;
import com.melsatix.alokiddy.lesson.math.Type2MathFragment;
import com.melsatix.alokiddy.lesson.phonic.Type0Fragment;
import com.melsatix.alokiddy.lesson.phonic.Type1Fragment;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.LessonDetailPhonic;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.MessagePhonics;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.services.ServiceLessonDetail;
import com.melsatix.alokiddy.services.ServiceLessonDetailPhonic;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.StorePoint;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class LessonDetailMathFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances; initData sets it to the ID at mPosition on both
     * the math and the phonic path.
     */
    public static String categoryId;
    /**
     * nextTabTinbai replaces this with a new adapter, so play, recievedMessage and postEventButton
     * always read the adapter currently set on viewPager.
     */
    public LessonDetailMathAdapter adapter;
    public ViewPager viewPager;
    Handler handler;
    LessonDetailActivity main;
    /**
     * Math tabs left after setButton filters out unwanted ones; mPosition and currentPosTabTinbai
     * index into this list.
     */
    ArrayList<TabTinbai> arrayList = new ArrayList<>();
    /**
     * Phonic lessons left after setButtonPhonic filters them; currentPosBaihocPhonic and the title
     * lookup index into this list.
     */
    ArrayList<BaiHocPhonic> arrayListBH = new ArrayList<>();
    /**
     * One cType code per phonic page; the phonic adapter builds one page for each entry.
     */
    ArrayList<String> arrayListCtypePhonic = new ArrayList<>();
    /**
     * One cType code per math page, passed to LessonDetailMathAdapter.setData together with the
     * tab.
     */
    ArrayList<String> arrayListCtype = new ArrayList<>();
    /**
     * Tabs from the activity's lessonDetail whose cType is "0", "1", "2", "4", "5" or "28";
     * getData appends to it and then hands it to setButton as an array.
     */
    ArrayList<TabTinbai> listAllTabTinBai = new ArrayList<>();
    private ImageView imvPre;
    private ImageView imvNext;
    private ViewPager viewpagerPhonic;
    private ViewSwitcher vsViewPager;
    private LessonDetailPhonicAdapter detailPhonicAdapter;
    private int course;
    /**
     * IDs supplied by the caller; the entry at mPosition picks the category or lesson that is
     * loaded.
     */
    private ArrayList<String> mArrayID = new ArrayList<>();
    private ArrayList<Integer> mArrayFree = new ArrayList<>();
    /**
     * Counts phonic requests since the last success or dialog retry. It is set back to 0 on either
     * one, and it decides when retrying stops and the failure dialog appears.
     */
    private int countRequestDetailPhonic = 0;
    /**
     * Array copy of arrayListBH taken after a phonic load succeeds; nextTabBaihocPhonic reads the
     * lesson to show from it.
     */
    private BaiHocPhonic[] baiHocPhonics;
    /**
     * Array copy of arrayList taken in getData; nextTabTinbai reads the next tab from it, and
     * lessonNextTab uses its length to detect the last tab.
     */
    private TabTinbai[] tabTinbais;
    private int currentPosTabTinbai = 0;
    private int currentPosBaihocPhonic = 0;
    /**
     * "1" selects the phonic pager and data path; any other value selects the math path. onClick,
     * play, recievedMessage and lessonNextTab branch on it too.
     */
    private static String mCtype;
    private static String mCategoryId;
    private int mPosition;

    /**
     * Fills the instance fields and the two statics only when status is null or empty. With any
     * other status, the fragment keeps its empty ID list and position 0, and the statics keep
     * whatever an earlier call stored.
     */
    public static LessonDetailMathFragment newinstance(String mCtype, String mCategoryId, ArrayList<String> listID, ArrayList<Integer> mArrayAvailable, int position, String status) {
        LessonDetailMathFragment lessonDetailFragment = new LessonDetailMathFragment();

        if (TextUtils.isEmpty(status)) {
            lessonDetailFragment.mArrayID = listID;
            lessonDetailFragment.mPosition = position;
            lessonDetailFragment.mArrayFree = mArrayAvailable;
            LessonDetailMathFragment.mCategoryId = mCategoryId;
            LessonDetailMathFragment.mCtype = mCtype;
        }

        return lessonDetailFragment;
    }



    /**
     * The host must be a LessonDetailActivity, or the cast throws ClassCastException. Registering
     * here lets recievedMessage receive bus Messages until onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        main = (LessonDetailActivity) activity;
        BusStation.getBus().register(this);
    }

    /**
     * Pending handler callbacks are dropped before detaching, so none run after the fragment
     * leaves its activity. The bus registration from onAttach is removed here.
     */
    @Override
    public void onDetach() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
        BusStation.getBus().unregister(this);
    }



    /**
     * Each method here that sets arrow visibility calls this last, so imvPre and imvNext always
     * end up GONE whatever the branch before chose.
     */
    private void gonePreAndNext() {
        imvPre.setVisibility(View.GONE);
        imvNext.setVisibility(View.GONE);
    }

    /**
     * Builds both adapters on the child fragment manager, so their pages are nested in this
     * fragment. It also sets the start positions before onViewCreated triggers initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_detail_2, container, false);
        initView(view);
        // -1 is returned when no course has been chosen yet; the value is passed on to getData.
        course = SharePrefUtil.getInt(getActivity(), "key_choose_course", -1);
        Log.w("ALOKIDDY: ", "===========COURSE=============" + course);
        adapter = new LessonDetailMathAdapter(getChildFragmentManager());
        detailPhonicAdapter = new LessonDetailPhonicAdapter(getChildFragmentManager());
            // The first math tab or phonic lesson shown is the one picked by the caller. Later
            // steps advance from here.
            currentPosTabTinbai = mPosition;
            currentPosBaihocPhonic = mPosition;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The points request and the page setup run in parallel. The points callback may arrive before
     * or after the pages are built, and on error the map simply stays empty.
     */
    private void initData() {
        StorePoint.getInstance().mapPointBaiHoc.clear();
        Services.pointLessonDetail(mArrayID.get(mPosition), new ServiceLessonDetail.ILessonDetail() {
            @Override
            public void onSuccess(LessonDetail lessonDetail) {
                // Flattens every tab's lessons into mapPointBaiHoc, keyed by lesson ID with its
                // point count; a later duplicate ID overwrites the earlier entry.
                for (int i = 0; i < lessonDetail.getTabTinbai().length; i++) {
                    for (int j = 0; j < lessonDetail.getTabTinbai()[i].getBaihoc().length; j++) {
                        StorePoint.getInstance().mapPointBaiHoc.put(lessonDetail.getTabTinbai()[i].getBaihoc()[j].getId(),
                                lessonDetail.getTabTinbai()[i].getBaihoc()[j].getCountPoint());
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

        // ViewSwitcher child 1 holds the phonic pager and child 0 the math pager, so the visible
        // pager matches the data path chosen here.
        if (mCtype.equals("1")) {
            vsViewPager.setDisplayedChild(1);
            getDataPhonics(mArrayID.get(mPosition));
            categoryId = mArrayID.get(mPosition);
        } else {
            vsViewPager.setDisplayedChild(0);

            if (mArrayID.size() == 0) {
                return;
            }

            getData(mArrayID.get(mPosition), course);
            categoryId = mArrayID.get(mPosition);
        }
    }

    /**
     * Keeps two pages on each side of the current math page alive, so nearby pages are not rebuilt
     * when swiping.
     */
    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        viewpagerPhonic = (ViewPager) view.findViewById(R.id.viewpagerPhonic);
        vsViewPager = (ViewSwitcher) view.findViewById(R.id.vsViewPager);
        imvNext = (ImageView) view.findViewById(R.id.imvNext);
        imvPre = (ImageView) view.findViewById(R.id.imvPre);
        imvNext.setOnClickListener(this);
        imvPre.setOnClickListener(this);
        // With no adapter set yet the current item is 0, so imvPre is made INVISIBLE.
        // gonePreAndNext then hides both arrows anyway.
        if (viewPager.getCurrentItem() == 0) {
            imvPre.setVisibility(View.INVISIBLE);
        } else {
            imvPre.setVisibility(View.VISIBLE);
        }
        gonePreAndNext();
    }

    /**
     * Both login branches run the same steps. On the last filtered tab or lesson a "finish"
     * Message is posted; otherwise the next one is loaded. For example, with 3 math tabs and
     * currentPosTabTinbai 2, "finish" is posted.
     */
    private void lessonNextTab() {
        if (SharePrefUtil.getKeyLogin(getActivity()).equals("no")) {
            if (mCtype.equals("1")) {
                if (currentPosBaihocPhonic == baiHocPhonics.length - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else {
                    nextTabBaihocPhonic();
                }
            } else {
                if (currentPosTabTinbai == tabTinbais.length - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else {
                    nextTabTinbai();
                }
            }
        } else {
            if (mCtype.equals("1")) {
                if (currentPosBaihocPhonic == baiHocPhonics.length - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else {
                    nextTabBaihocPhonic();
                }
            } else {
                if (currentPosTabTinbai == tabTinbais.length - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else {
                    nextTabTinbai();
                }
            }
        }
    }

    /**
     * Reads tabs from the host activity's lessonDetail, so that object must be loaded before this
     * fragment's view is created.
     */
    private void getData(String lessonId, final int course) {
        for (int i = 0; i < main.lessonDetail.getTabTinbai().length; i++) {
            if (main.lessonDetail.getTabTinbai()[i].getcType().equals("0") ||
                    main.lessonDetail.getTabTinbai()[i].getcType().equals("1") ||
                    main.lessonDetail.getTabTinbai()[i].getcType().equals("2") ||
                    main.lessonDetail.getTabTinbai()[i].getcType().equals("4") ||
                    main.lessonDetail.getTabTinbai()[i].getcType().equals("5") ||
                    main.lessonDetail.getTabTinbai()[i].getcType().equals("28")){
                listAllTabTinBai.add(main.lessonDetail.getTabTinbai()[i]);
            }
        }
        // Because the array is sized exactly, toArray fills and returns this same array.
        final TabTinbai[] lessonDetail = new TabTinbai[listAllTabTinBai.size()];

        final TabTinbai[] mLessonDetail = listAllTabTinBai.toArray(lessonDetail);

        // setButton sets up the first page set, and after that the title is read from the filtered
        // list at the same position.
        setButton(mLessonDetail);
        setTitle(arrayList.get(mPosition).getName());
        // tabTinbais keeps the tabs left in arrayList after setButton, so positions in the two
        // lists match.
        tabTinbais = arrayList.toArray(new TabTinbai[arrayList.size()]);
    }

    /**
     * Uses the inherited mainActivity and does nothing when it is null, for example before
     * attachment.
     */
    private void setTitle(String title) {
        LessonDetailActivity lessonDetailActivity = (LessonDetailActivity) mainActivity;
        if (null != lessonDetailActivity) {
            lessonDetailActivity.initTitle(title);
        }
    }

    /**
     * Each call counts as one attempt, and loading stays visible until the callback runs.
     */
    private void getDataPhonics(final String categoryId) {
        countRequestDetailPhonic = countRequestDetailPhonic + 1;
        showLoading();
        Services.lessonDetailPhonic2(categoryId, new ServiceLessonDetailPhonic.ILessonDetail() {
            @Override
            public void onSuccess(LessonDetailPhonic lessonDetailPhonic) {
                // The title and the page data both come from the filtered arrayListBH by the same
                // mPosition.
                setButtonPhonic(lessonDetailPhonic.getBaihoc());
                setTitle(arrayListBH.get(mPosition).getName());
                baiHocPhonics = arrayListBH.toArray(new BaiHocPhonic[arrayListBH.size()]);
                countRequestDetailPhonic = 0;
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // Counter values 1, 2 and 3 retry right away, so a run of failures makes four
                // requests in total before the dialog appears on the fourth error.
                if (countRequestDetailPhonic <= 3) {
                    getDataPhonics(categoryId);
                } else {
                    // A positive press resets the counter, which gives the user another
                    // four-request round.
                    dialogUtil.showDialogLoadFailData(main, new DialogUtil.IClick() {
                        @Override
                        public void onClickPositive() {
                            countRequestDetailPhonic = 0;
                            getDataPhonics(categoryId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Net effect of the two checks below: a cType "1" lesson is kept only when it has no tinbai
     * and a non-null introduction, and every other cType is kept. For example, [A("1", 0 tinbai,
     * intro set), B("1", 2 tinbai), C("3")] leaves [A, C].
     */
    private void setButtonPhonic(BaiHocPhonic[] baihocs) {
        arrayListBH.clear();
        arrayListCtypePhonic.clear();
        // Each lesson is added first and removed by equality if a check fails, so the list keeps
        // the original order of the survivors.
        for (int i = 0; i < baihocs.length; i++) {
            arrayListBH.add(baihocs[i]);
            if (baihocs[i].getcType().equals("1")) {
                if (baihocs[i].getIntroduction() == null) {
                    if (baihocs[i].getTinbai().length == 0) {
                        arrayListBH.remove(baihocs[i]);
                    }
                }
            }

            if (baihocs[i].getcType().equals("1")) {
                if (baihocs[i].getTinbai().length != 0) {
                    arrayListBH.remove(baihocs[i]);
                }
            }
        }
        // mPosition must be a valid index into the filtered list, or get throws
        // IndexOutOfBoundsException.
        setDataButtonPhonic(arrayListBH.get(mPosition).getTinbai().length, arrayListBH.get(mPosition));
    }

    /**
     * count is the number of tinbai in the lesson. More than one shows the arrows before
     * gonePreAndNext hides them again.
     */
    private void setDataButtonPhonic(int count, final BaiHocPhonic detail) {
        detailPhonicAdapter.clearData();
        detailPhonicAdapter.setData(arrayListCtypePhonic);
        detailPhonicAdapter.notifyDataSetChanged();
        viewpagerPhonic.setAdapter(detailPhonicAdapter);
        if (count > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
        }
        gonePreAndNext();
        addPageChangeListener(viewpagerPhonic, detailPhonicAdapter);

        // Tells bus subscribers that the lesson now shown is the last one in the filtered list.
        if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    /**
     * Caller must ensure a next lesson exists, as lessonNextTab does; otherwise the index past the
     * end throws.
     */
    private void nextTabBaihocPhonic() {
        // The press and hand markers move from the current lesson to the next one in the filtered
        // list. The content shown is read from baiHocPhonics, which holds the same filtered
        // lessons.
        arrayListBH.get(currentPosBaihocPhonic).setIsPress(false);
        arrayListBH.get(currentPosBaihocPhonic).setHandPoint(false);
        currentPosBaihocPhonic++;
        arrayListBH.get(currentPosBaihocPhonic).setIsPress(true);
        arrayListBH.get(currentPosBaihocPhonic).setHandPoint(true);
        final BaiHocPhonic baihoc = baiHocPhonics[currentPosBaihocPhonic];
        PlaySoundSingleton.getInstance().playSoundWithName(baihoc.getAudioname());
        arrayListCtypePhonic.clear();
        main.initTitle(baihoc.getName());
        // A lesson with no tinbai gets one page of its own cType; otherwise there is one page per
        // tinbai cType. For example, tinbai types "0" and "1" give two pages.
        if (baihoc.getTinbai().length == 0) {
            arrayListCtypePhonic.add(baihoc.getcType());
        } else {
            for (int i = 0; i < baihoc.getTinbai().length; i++) {
                arrayListCtypePhonic.add(baihoc.getTinbai()[i].getcType());
            }
        }
        if (baihoc.getTinbai().length > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
        }
        gonePreAndNext();
        // A fresh adapter replaces the old one instead of being cleared and reused, and the field
        // is updated so play and recievedMessage reach the new pages.
        detailPhonicAdapter = new LessonDetailPhonicAdapter(getChildFragmentManager());
        detailPhonicAdapter.setData(arrayListCtypePhonic);
        detailPhonicAdapter.notifyDataSetChanged();
        viewpagerPhonic.setAdapter(detailPhonicAdapter);
        // Posts MessageExtend(true) on the bus each time a new phonic lesson is loaded.
        BusStation.getBus().post(new MessageExtend(true));
        setTitle(baihoc.getName());
        addPageChangeListener(viewpagerPhonic, detailPhonicAdapter);
        if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    /**
     * Tags the bus event by the class of the page now shown. Page types other than the three named
     * ones get an untagged MessagePhonics.
     */
    private void postEventButtonPhonic(BaiHocPhonic detail) {
        BaseFragment fragment = detailPhonicAdapter.getCurrentFragment(viewpagerPhonic.getCurrentItem());
        if (fragment instanceof Type0Fragment) {
            BusStation.getBus().post(new MessagePhonics(detail, "type0"));
        } else if (fragment instanceof Type1Fragment) {
            BusStation.getBus().post(new MessagePhonics(detail, "type1"));
        } else if (fragment instanceof Type2MathFragment) {
            BusStation.getBus().post(new MessagePhonics(detail, "type2Math"));
        } else {
            BusStation.getBus().post(new MessagePhonics(detail));
        }
    }

    /**
     * Refills arrayList from the given tabs, drops some of them, and then builds the page types
     * for the tab at mPosition.
     */
    private void setButton(TabTinbai[] lessonDetail) {
        arrayList.clear();
        // Each tab is added first and removed if any rule below matches. Later remove calls for an
        // already removed tab find nothing.
        for (int i = 0; i < lessonDetail.length; i++) {
            Log.w("ALOKIDDY: ", "===========TabTinbai Child Fragment=============" + lessonDetail.length + "==" + lessonDetail.toString());
            arrayList.add(lessonDetail[i]);
            for (int j = 0; j < lessonDetail[i].getBaihoc().length; j++) {
                // Both rules run inside the question loop, so a lesson with no questions can never
                // cause its tab's removal.
                for (int q = 0; q < lessonDetail[i].getBaihoc()[j].getCauhoi().length; q++) {
                    String correctName = lessonDetail[i].getBaihoc()[j].getCauhoi()[q].getCorrectName();
                    if (lessonDetail[i].getBaihoc()[j].getcType().equals("13")
                            && correctName == null) {
                        arrayList.remove(lessonDetail[i]);
                    }
                    // A tab is dropped when its first lesson has cType "17", provided that lesson
                    // has at least one question.
                    if (lessonDetail[i].getBaihoc()[j].getcType().equals("17") && j == 0) {
                        arrayList.remove(lessonDetail[i]);
                    }
                }
            }
        }
        // A cType "0" tab gets one page per lesson of cType "5" or "28", for example lessons "5",
        // "3", "28" give pages "5" and "28". Any other tab gets a single page of its own cType.
        if (arrayList.get(mPosition).getcType().equals("0")) {
            for (int i = 0; i < arrayList.get(mPosition).getBaihoc().length; i++) {
                if (arrayList.get(mPosition).getBaihoc()[i].getcType().equals("5")
                        || arrayList.get(mPosition).getBaihoc()[i].getcType().equals("28")){
                    arrayListCtype.add(arrayList.get(mPosition).getBaihoc()[i].getcType());
                }

            }
        }else {
            arrayListCtype.add(arrayList.get(mPosition).getcType());
        }
        // Passes the lesson count of the chosen tab, which decides whether the arrows are first
        // shown.
        setDataButton(arrayList.get(mPosition).getBaihoc().length, arrayList.get(mPosition));
    }

    /**
     * Sets the page types and tab on the math adapter, then attaches it and its page listener to
     * viewPager.
     */
    private void setDataButton(int size, final TabTinbai child) {
        adapter.clearData();
        adapter.setData(arrayListCtype, child);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        if (size > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
        }

        gonePreAndNext();

        // If the adapter yields no fragment for the current page, the inherited finishActivity is
        // called and the screen closes.
        if (null == adapter.getCurrentFragment(viewPager.getCurrentItem())) {
            finishActivity();
        }
        addPageChangeListener(viewPager, adapter);

        // Posts "show_finish" when the current tab is the last one kept by setButton.
        if (currentPosTabTinbai == arrayList.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    /**
     * Caller must ensure a next tab exists. The position moves first, so tabTinbais is indexed at
     * the new tab.
     */
    private void nextTabTinbai() {
        currentPosTabTinbai++;
        final TabTinbai child = tabTinbais[currentPosTabTinbai];
        arrayListCtype.clear();
        main.initTitle(child.getName());
        PlaySoundSingleton.getInstance().playSoundWithName(child.getAudioname());

        // A cType "26" tab with no lessons only updates the title and sound; the pager keeps the
        // previous adapter and pages.
        if (child.getcType().equals("26") && child.getBaihoc().length == 0) {
            return;
        }

        String cType = child.getcType();
        // Types "1" and "2" always get a single page of that type, whatever lessons they hold.
        if (cType.equals("1") || cType.equals("2")) {
            arrayListCtype.add(cType);
        } else {
            // A "0" tab with lessons keeps only its "5" and "28" lessons as pages. A "0" tab
            // without lessons falls through to the else branch and gets one page of type "0".
            if (cType.equals("0") && child.getBaihoc().length > 0){
                for (int i = 0; i < child.getBaihoc().length; i++) {
                    if (child.getBaihoc()[i].getcType().equals("5")
                            || child.getBaihoc()[i].getcType().equals("28")){
                        arrayListCtype.add(child.getBaihoc()[i].getcType());
                    }
                }
            }else {
                arrayListCtype.add(cType);
            }
        }

        // More than one lesson shows the arrows, but gonePreAndNext below hides them again.
        if (child.getBaihoc().length > 1){
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
        }
        gonePreAndNext();
        // A new adapter is built for each tab, and the field is updated so later reads reach it.
        adapter = new LessonDetailMathAdapter(getChildFragmentManager());
        adapter.setData(arrayListCtype, child);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        BusStation.getBus().post(new MessageExtend(true));
        setTitle(child.getName());
        addPageChangeListener(viewPager, adapter);
        if (currentPosTabTinbai == arrayList.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    /**
     * Marks the tab with a local type taken from the page now shown, then posts the tab itself on
     * the bus. Other page classes leave its local type as it was.
     */
    private void postEventButton(TabTinbai tabTinbai) {
        BaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
        if (fragment instanceof Type1MathFragment) {
            tabTinbai.setLocalType("type1Math");
        } else if (fragment instanceof Type2MathFragment) {
            tabTinbai.setLocalType("type2Math");
        }
        BusStation.getBus().post(tabTinbai);
    }

    /**
     * Moves the active pager one page at a time in either direction.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imvNext:
                if (mCtype.equals("1")) {
                    // Next does nothing while the pager is on index 1; from index 0 it moves to 1,
                    // and from index 2 or later it moves on by one.
                    if (viewpagerPhonic.getCurrentItem() != 1) {
                        viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() + 1);
                    }
                } else {
                    if (viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                }
                break;

            case R.id.imvPre:
                if (mCtype.equals("1")) {
                    // Pre stops at index 0, so it never asks for a negative page.
                    if (viewpagerPhonic.getCurrentItem() != 0) {
                        viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() - 1);
                    }
                } else {
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    }
                }
                break;
        }
    }



    /**
     * Forwards play to the visible page when it is one of the known page types; other page types
     * and a missing adapter do nothing.
     */
    public void play() {
        if (mCtype.equals("1")) {
            if (null == detailPhonicAdapter) {
                return;
            }
            BaseFragment fragment = detailPhonicAdapter.getCurrentFragment(viewpagerPhonic.getCurrentItem());

            if (fragment instanceof Type0Fragment) {
                ((Type0Fragment) fragment).play();
            } else if (fragment instanceof Type1Fragment) {
                ((Type1Fragment) fragment).play();
            }
        } else {
            if (null == adapter) {
                return;
            }
            BaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
            if (fragment instanceof Type1MathFragment) {
                ((Type1MathFragment) fragment).play();
            } else if (fragment instanceof Type2MathFragment) {
                ((Type2MathFragment) fragment).play();
            }
        }
    }

    /**
     * Otto delivers every posted Message here, including this fragment's own "finish" and
     * "show_finish", which the check below ignores.
     */
    @Subscribe
    public void recievedMessage(Message message) {
        if (message.getMsg().equals("next_lesson")) {
            if (mCtype.equals("1")) {
                // Moves one page on within the current lesson. On the last page it moves on to the
                // next lesson, or posts "finish" when none is left.
                if (viewpagerPhonic.getCurrentItem() < detailPhonicAdapter.getCount() - 1) {
                    viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() + 1);
                } else {
                    lessonNextTab();
                }
            } else {
                if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    lessonNextTab();
                }
            }
        }
    }

    /**
     * Old listeners are removed first, so repeated calls from setDataButton and nextTabTinbai
     * leave exactly one listener on the pager.
     */
    public void addPageChangeListener(ViewPager viewPager, final LessonDetailMathAdapter pageAdapter) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Cleans up the adapter's disposables before the newly selected page shows its
                // progress.
                pageAdapter.clearAllDisposable();
                pageAdapter.getCurrentFragment(position).displayProgress();
                if (position == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                // Reads the page count from this fragment's math viewPager field. Every call in
                // this file passes that same pager, so the count matches pageAdapter.
                if (position == LessonDetailMathFragment.this.viewPager.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                }

                gonePreAndNext();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Phonic counterpart of the method above, with the same listener steps for the phonic adapter.
     */
    public void addPageChangeListener(ViewPager viewPager, final LessonDetailPhonicAdapter pageAdapter) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same order as the math version: dispose, show progress, then set the arrow
                // visibility.
                pageAdapter.clearAllDisposable();
                pageAdapter.getCurrentFragment(position).displayProgress();
                if (position == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                // Page count of the phonic pager this listener is attached to
                if (position == viewPager.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                }

                gonePreAndNext();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
