/*
 * Shows one lesson part inside LessonDetailActivity as a swipeable pager of exercise pages, and
 * moves through the activity's list of parts. Static fields set by newInstance give the starting
 * part and the mode: mCtype "1" uses the phonics lesson data, and any other value uses the tab
 * data. initData shows the matching pager in a ViewSwitcher and fills it through setButton or
 * setButtonPhonic. "next_lesson" messages on the Otto bus move the pager one page, or from the
 * last page call nextTabTinbai or nextTabBaihocPhonic. Results go back to the activity as bus
 * messages and as direct calls for the title, tabs and next-button text.
 */
package com.melsatix.alokiddy.listlesson;

import android.content.Context;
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
import com.melsatix.alokiddy.lesson.english.Type12Fragment;
import com.melsatix.alokiddy.lesson.english.Type13Fragment;
import com.melsatix.alokiddy.lesson.phonic.Type0Fragment;
import com.melsatix.alokiddy.lesson.phonic.Type1Fragment;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.MessagePhonics;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.services.ServiceLessonDetail;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.StorePoint;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The host must be a LessonDetailActivity. The fragment reads lessonDetail, lessonDetailPhonic,
 * mCtype, the tab buttons and rcvProgress straight from it.
 */
public class LessonDetailFragment extends BaseFragment implements View.OnClickListener {
    private static String TAG = "LessonDetailFragment";
    /**
     * Tabs that survived the filter in setButton. currentPosTabTinbai and mPosition index this
     * list, not the raw array.
     */
    ArrayList<TabTinbai> arrayList = new ArrayList<>();
    /**
     * Phonics lessons that survived the filter in setButtonPhonic. currentPosBaihocPhonic indexes
     * this list.
     */
    ArrayList<BaiHocPhonic> arrayListBH = new ArrayList<>();
    ArrayList<String> arrayListCtypePhonic = new ArrayList<>();
    /**
     * The phonics lesson that detailPhonicAdapter is showing. setButtonPhonic and
     * nextTabBaihocPhonic replace it, and setDataButtonPhonic reads it instead of its own
     * argument.
     */
    BaiHocPhonic currentBaiHocPhonic = null;
    ArrayList<String> arrayListCtype = new ArrayList<>();
    ArrayList<baihoc> listBaiHoc = new ArrayList<>();
    public LessonDetailAdapter adapter;
    private LessonDetailPhonicAdapter detailPhonicAdapter;
    public ViewPager viewPager;
    private ViewPager viewpagerPhonic;
    private ViewSwitcher vsViewPager;
    Handler handler;
    private ImageView imvNext, imvPre;
    /**
     * These static fields are shared by every instance. Only newInstance writes them, so a
     * fragment created without a newInstance call still sees the last values stored.
     */
    private static ArrayList<String> mArrayID = new ArrayList<>();
    private static ArrayList<Integer> mArrayFree = new ArrayList<>();
    private static String mCategoryId;
    private static String mCtype;
    LessonDetailActivity main;
    /**
     * Index of the part to open first, counted in the filtered list. initData also uses it to read
     * mArrayID.
     */
    public static int mPosition;
    private int currentPosTabTinbai = 0;
    private int currentPosBaihocPhonic = 0;

    /**
     * Stores its arguments only when keyBuy is empty. With a non-empty keyBuy, the new fragment
     * reuses whatever an earlier call left in the static fields.
     */
    public static LessonDetailFragment newInstance(String type, String categoryId, ArrayList<String> listTabTinbai, ArrayList<Integer> listIsFree, int position, String keyBuy) {
        LessonDetailFragment fragment = new LessonDetailFragment();
        if (TextUtils.isEmpty(keyBuy)) {
            mArrayID = listTabTinbai;
            mPosition = position;
            mArrayFree = listIsFree;
            mCategoryId = categoryId;
            mCtype = type;
        }
        return fragment;
    }

    private int course;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host.
        main = (LessonDetailActivity) context;
        // Registered here and unregistered in onDetach, so recievedMessage only receives bus
        // messages while the fragment is attached.
        BusStation.getBus().register(this);
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, so none of
            // them runs after detach.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
        BusStation.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_detail_2, container, false);
        initView(view);

        // Defaults to -1 when the key was never saved. setButton fills the pager only when this
        // value is 0.
        course = SharePrefUtil.getInt(main, "key_choose_course", -1);
        Log.w("ALOKIDDY: ", "===========COURSE=============" + course);

        // Both adapters are created before onViewCreated calls initData, which hands them data.
        adapter = new LessonDetailAdapter(getChildFragmentManager());
        detailPhonicAdapter = new LessonDetailPhonicAdapter(getChildFragmentManager());
        // Part navigation starts at the part passed to newInstance.
        currentPosTabTinbai = mPosition;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because initData needs the views from initView and
        // the adapters created above.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // The map is cleared before the request so points from a previously opened lesson do not
        // linger. onSuccess refills it later, possibly after the pager below is already built.
        StorePoint.getInstance().mapPointBaiHoc.clear();
        Services.pointLessonDetail(mArrayID.get(mPosition), new ServiceLessonDetail.ILessonDetail() {
            @Override
            public void onSuccess(LessonDetail data) {
                TabTinbai[] itemTabTinbai = data.getTabTinbai();
                for (int i = 0; i < itemTabTinbai.length; i++) {
                    baihoc[] baihoc = itemTabTinbai[i].getBaihoc();
                    for (int j = 0; j < baihoc.length; j++) {
                        // Keyed by lesson id. If two lessons share an id, the later one's point
                        // count overwrites the earlier one.
                        StorePoint.getInstance().mapPointBaiHoc.put(baihoc[j].getId(), baihoc[j].getCountPoint());
                    }
                }
                HashMap<String, String> mapPointBaiHoc = StorePoint.getInstance().mapPointBaiHoc;
                Log.d(TAG, "onSuccess: ");
            }

            @Override
            public void onError(String message) {

            }
        });
        // Switcher child 0 holds the regular pager and child 1 holds the phonics pager. categoryId
        // is set to the same mArrayID entry the point request used.
        if (!mCtype.equals("1")) {
            vsViewPager.setDisplayedChild(0);
            Log.w("ALOKIDDY: ", "===mArrayID=== " + mArrayID + "===mPosition=== " + mPosition + "===mArrayFree=== " + mArrayFree + "===mCategoryId=== " + mCategoryId + "===mCtype=== " + mCtype);

            getData();
            categoryId = mArrayID.get(mPosition);
        } else {
            getDataPhonics();
            categoryId = mArrayID.get(mPosition);
            vsViewPager.setDisplayedChild(1);
        }
    }

    /**
     * Every arrow update ends with this call, so both arrows finish hidden. Of those branches,
     * only the next-button label lasts.
     */
    private void gonePreAndNext() {
        imvPre.setVisibility(View.GONE);
        imvNext.setVisibility(View.GONE);
    }


    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        // One page is kept alive on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
        viewpagerPhonic = view.findViewById(R.id.viewpagerPhonic);
        viewpagerPhonic.setOffscreenPageLimit(1);
        vsViewPager = view.findViewById(R.id.vsViewPager);

        imvNext = view.findViewById(R.id.imvNext);
        imvPre = view.findViewById(R.id.imvPre);
        imvNext.setOnClickListener(this);
        imvPre.setOnClickListener(this);
    }


    private void getData() {
        // Uses tab data the activity has already loaded, so main.lessonDetail must be set before
        // the fragment's view is created.
        setButton(main.lessonDetail.getTabTinbai());
    }

    public static String categoryId = "";

    private void setTitle(String name) {
        // mainActivity comes from BaseFragment. When it is null, the title is simply not set.
        LessonDetailActivity activity = (LessonDetailActivity) mainActivity;
        if (activity != null) {
            activity.initTitle(name);
        }
    }

    private void getDataPhonics() {
        setButtonPhonic(main.lessonDetailPhonic.getBaihoc());
    }

    /**
     * Builds the filtered list, then opens the lesson at mPosition. A lesson of cType "1" stays
     * only if it has no tinbai and has an introduction. For example, cType "1" with one tinbai is
     * dropped, and cType "1" with no tinbai and a null introduction is dropped.
     */
    private void setButtonPhonic(BaiHocPhonic[] baihocPhonics) {
        arrayListBH.clear();
        arrayListCtypePhonic.clear();
        currentBaiHocPhonic = null;
        for (int i = 0; i < baihocPhonics.length; i++) {
            arrayListBH.add(baihocPhonics[i]);
            if (baihocPhonics[i].getcType().equals("1")) {
                if (baihocPhonics[i].getIntroduction() == null && baihocPhonics[i].getTinbai().length == 0) {
                    // remove(Object) takes out the element added just above, so it leaves the
                    // list's earlier entries in place.
                    arrayListBH.remove(baihocPhonics[i]);
                }
            }
            if (baihocPhonics[i].getcType().equals("1")) {
                if (baihocPhonics[i].getTinbai().length != 0) {
                    arrayListBH.remove(baihocPhonics[i]);
                }
            }
        }
        // mPosition must be a valid index into the filtered list, or get throws
        // IndexOutOfBoundsException.
        currentPosBaihocPhonic = mPosition;
        currentBaiHocPhonic = arrayListBH.get(currentPosBaihocPhonic);
        setTitle(arrayListBH.get(mPosition).getName());
        setDataButtonPhonic(arrayListBH.get(mPosition).getTinbai().length, arrayListBH.get(mPosition));
        // If the opening lesson is already the last one, the activity is told right away to show
        // its finish state.
        if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    /**
     * length only picks the label: more than one tinbai gives "BÀI TIẾP", otherwise "PHẦN TIẾP".
     * The adapter shows currentBaiHocPhonic.
     */
    private void setDataButtonPhonic(int length, BaiHocPhonic baiHocPhonic) {
        detailPhonicAdapter.clearData();
        detailPhonicAdapter.setData(currentBaiHocPhonic);
        detailPhonicAdapter.notifyDataSetChanged();
        viewpagerPhonic.setAdapter(detailPhonicAdapter);
        if (length > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
            main.setTextNextButton("BÀI TIẾP");
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
            main.setTextNextButton("PHẦN TIẾP");
        }
        gonePreAndNext();
        postEventButtonPhonic(baiHocPhonic);
        addPageChangeListener(viewpagerPhonic, detailPhonicAdapter);

    }

    /**
     * Moves to the next phonics lesson. The caller must ensure currentPosBaihocPhonic is below the
     * last index; lessonNextTab checks this. The press and hand-point flags move from the old
     * lesson to the new one.
     */
    private void nextTabBaihocPhonic() {
        arrayListBH.get(currentPosBaihocPhonic).setIsPress(false);
        arrayListBH.get(currentPosBaihocPhonic).setHandPoint(false);
        currentPosBaihocPhonic++;
        arrayListBH.get(currentPosBaihocPhonic).setIsPress(true);
        arrayListBH.get(currentPosBaihocPhonic).setHandPoint(true);
        BaiHocPhonic phonic = arrayListBH.get(currentPosBaihocPhonic);
        PlaySoundSingleton.getInstance().playSoundWithName(phonic.getAudioname());
        arrayListCtypePhonic.clear();
        main.initTitle(phonic.getName());
        // arrayListCtypePhonic gets one entry per tinbai. A lesson without tinbai contributes its
        // own cType instead.
        if (phonic.getTinbai().length == 0) {
            arrayListCtypePhonic.add(phonic.getcType());
        } else {
            for (int i = 0; i < phonic.getTinbai().length; i++) {
                arrayListCtypePhonic.add(phonic.getTinbai()[i].getcType());
            }
        }
        currentBaiHocPhonic = phonic;
        if (phonic.getTinbai().length > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
            main.setTextNextButton("BÀI TIẾP");
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
            main.setTextNextButton("PHẦN TIẾP");
        }
        gonePreAndNext();
        // A fresh adapter is created for each lesson. The old one is not cleared and reused.
        detailPhonicAdapter = new LessonDetailPhonicAdapter(getChildFragmentManager());
        detailPhonicAdapter.setData(currentBaiHocPhonic);
        detailPhonicAdapter.notifyDataSetChanged();
        viewpagerPhonic.setAdapter(detailPhonicAdapter);
        // Posted on every change of lesson, before the type-tagged MessagePhonics event.
        BusStation.getBus().post(new MessageExtend(true));
        postEventButtonPhonic(phonic);
        setTitle(phonic.getName());
        addPageChangeListener(viewpagerPhonic, detailPhonicAdapter);
        if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }


    /**
     * Copies the tabs, drops those that fail the quiz check, and then, when course is 0, loads the
     * tab at mPosition into listBaiHoc and the pager. A tab is removed if any of its cType "13"
     * lessons has a question whose correctName is null.
     */
    private void setButton(TabTinbai[] groceryProduct1) {
        arrayList.clear();
        for (int i = 0; i < groceryProduct1.length; i++) {
            Log.w("ALOKIDDY: ", "===========TabTinbai Child Fragment=============" + groceryProduct1.length + "==" + groceryProduct1.toString());
            {
                arrayList.add(groceryProduct1[i]);
                //lọc bỏ màn: quiz type =13 tab tin bài nhưng ko có cautraloi
                for (int j = 0; j < groceryProduct1[i].getBaihoc().length; j++) {
                    for (int k = 0; k < groceryProduct1[i].getBaihoc()[j].getCauhoi().length; k++) {
                        String correctName = groceryProduct1[i].getBaihoc()[j].getCauhoi()[k].getCorrectName();
                        if (groceryProduct1[i].getBaihoc()[j].getcType().equals("13")) {
                            if (correctName == null) {
                                // Later matches call remove on an element that is already gone,
                                // which leaves the list unchanged.
                                arrayList.remove(groceryProduct1[i]);
                            }
                        }
                    }
                }
            }
        }

        if (course == 0) {
            // Index mPosition here refers to the filtered list, as does the position
            // PartLessonActivity passes, since its part list drops the same tabs.
            for (int j = 0; j < arrayList.get(mPosition).getBaihoc().length; j++) {
                arrayListCtype.add(arrayList.get(mPosition).getBaihoc()[j].getcType());
                listBaiHoc.add(arrayList.get(mPosition).getBaihoc()[j]);
            }
            setTitle(arrayList.get(mPosition).getName());
            setDataButton(arrayList.get(mPosition).getBaihoc().length, arrayList.get(mPosition).getId());
        }
        // Tells the activity to show its finish state when the opening tab is the last tab.
        if (currentPosTabTinbai == arrayList.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }

    }

    /**
     * courseId is the tab id passed on to postEventButton. length only picks the next-button
     * label.
     */
    private void setDataButton(int length, String courseId) {
        adapter.clearData();
        adapter.setData(listBaiHoc, arrayList.get(mPosition));
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);

        // The practice tab bar is shown only when isTypeLuyenNoi holds, and it starts on the WORD
        // tab.
        main.showTabbarLuyenNoi(isTypeLuyenNoi());
        main.setSelectedTab(LessonDetailActivity.TAB.WORD);
        // The tab buttons jump to fixed pages: WORD goes to 0, SENTENCE to 1 and CONVERSATION to
        // 2.
        main.btnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        main.btnSentence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        main.btnConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        if (length > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
            main.setTextNextButton("BÀI TIẾP");
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
            main.setTextNextButton("PHẦN TIẾP");
        }
        gonePreAndNext();
        postEventButton(courseId);
        addPageChangeListener(viewPager, adapter);
    }

    /**
     * True when at least two of the loaded lessons have cType 17, 20 or 49 and the activity's
     * mCtype is "13". For example, types ["17","49","5"] give a count of 2, so the result is true
     * with mCtype "13".
     */
    private boolean isTypeLuyenNoi() {
        if (listBaiHoc == null) return false;
        int count = 0;
        for (int i = 0; i < listBaiHoc.size(); i++) {
            if (listBaiHoc.get(i).getcType().equals("17") || listBaiHoc.get(i).getcType().equals("20") || listBaiHoc.get(i).getcType().equals("49")) {
                count++;
            }
        }
        return count >= 2 && main.mCtype.equals("13");
    }

    /**
     * Moves to the next filtered tab, rebuilds listBaiHoc and arrayListCtype, and installs a new
     * adapter. The caller must keep currentPosTabTinbai below the last index; lessonNextTab checks
     * this.
     */
    private void nextTabTinbai() {
        currentPosTabTinbai++;
        TabTinbai me = arrayList.get(currentPosTabTinbai);
        arrayListCtype.clear();
        listBaiHoc.clear();
        main.initTitle(me.getName());
        String cType = "";
        for (int i = 0; i < me.getBaihoc().length; i++) {
            cType = me.getBaihoc()[i].getcType();
            arrayListCtype.add(cType);
            listBaiHoc.add(me.getBaihoc()[i]);
        }
        if (me.getBaihoc().length > 1) {
            imvNext.setVisibility(View.VISIBLE);
            if (viewPager.getCurrentItem() == 0) {
                imvPre.setVisibility(View.INVISIBLE);
            } else {
                imvPre.setVisibility(View.VISIBLE);
            }
            main.setTextNextButton("BÀI TIẾP");
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
            main.setTextNextButton("PHẦN TIẾP");
        }
        gonePreAndNext();
        adapter = new LessonDetailAdapter(getChildFragmentManager());
        adapter.setData(listBaiHoc, me);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        BusStation.getBus().post(new MessageExtend(true));
        postEventButton(me.getId());
        setTitle(me.getName());
        // Plays the new tab's audio after the pager and title are updated.
        PlaySoundSingleton.getInstance().playSoundWithName(me.getAudioname());
        addPageChangeListener(viewPager, adapter);
        // show_finish is posted here only for a one-page last tab. With more pages, the page
        // listener posts it once a page is selected.
        if (currentPosTabTinbai == arrayList.size() - 1 && viewPager.getAdapter().getCount() == 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }
    }

    public void addPageChangeListener(ViewPager vp, LessonDetailAdapter pageAdapter) {
        // Earlier listeners are cleared first, so rebuilding the pager for a new part does not
        // stack duplicate listeners.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Disposables from the previous page are cleared before the selected page
                // refreshes its progress.
                pageAdapter.clearAllDisposable();
                pageAdapter.getCurrentFragment(position).displayProgress();
                if (position == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                // On the last page the label becomes "PHẦN TIẾP", because the next "next_lesson"
                // message leaves the part. Counts come from viewPager, which is the pager this
                // overload is attached to.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                    main.setTextNextButton("PHẦN TIẾP");
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                    main.setTextNextButton("BÀI TIẾP");
                }
                gonePreAndNext();
                // On the last tab, every page selection posts show_finish again.
                if (currentPosTabTinbai == arrayList.size() - 1) {
                    BusStation.getBus().post(new Message("show_finish"));
                }

                baihoc b = pageAdapter.getBaiHocByPosition(position);
                // Keeps the practice tab bar in step with the page: 17 selects WORD, 20 selects
                // CONVERSATION and 49 selects SENTENCE. Other types leave the tab unchanged.
                if (isTypeLuyenNoi()) {
                    if (b.getcType().equals("17")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.WORD);
                    } else if (b.getcType().equals("20")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.CONVERSATION);
                    } else if (b.getcType().equals("49")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.SENTENCE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void addPageChangeListener(ViewPager vp, LessonDetailPhonicAdapter pageAdapter) {
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageAdapter.clearAllDisposable();
                pageAdapter.getCurrentFragment(position).displayProgress();
                if (position == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                if (position == viewpagerPhonic.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                    main.setTextNextButton("PHẦN TIẾP");
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                    main.setTextNextButton("BÀI TIẾP");
                }
                gonePreAndNext();
                // The progress view is hidden while a Type12Fragment or Type13Fragment page is
                // shown, and visible for every other page type.
                BaseFragment currentFragment = pageAdapter.getCurrentFragment(viewpagerPhonic.getCurrentItem());
                if (currentFragment instanceof Type12Fragment || currentFragment instanceof Type13Fragment)
                    main.rcvProgress.setVisibility(View.INVISIBLE);
                else main.rcvProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Tags the event with the current page's fragment type, "type12" or "type13". Any other page
     * type sends an untagged Message carrying only the id.
     */
    private void postEventButton(String courseId) {
        BaseFragment currentFragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
        if (currentFragment instanceof Type12Fragment) {
            BusStation.getBus().post(new Message(courseId, "type12"));
        } else if (currentFragment instanceof Type13Fragment) {
            BusStation.getBus().post(new Message(courseId, "type13"));
        } else BusStation.getBus().post(new Message(courseId));
    }

    /**
     * Does the same for phonics pages, tagging with "type0" or "type1" and falling back to an
     * untagged MessagePhonics.
     */
    private void postEventButtonPhonic(BaiHocPhonic phonic) {
        BaseFragment currentFragment = detailPhonicAdapter.getCurrentFragment(viewpagerPhonic.getCurrentItem());
        if (currentFragment instanceof Type0Fragment) {
            BusStation.getBus().post(new MessagePhonics(phonic, "type0"));
        } else if (currentFragment instanceof Type1Fragment) {
            BusStation.getBus().post(new MessagePhonics(phonic, "type1"));
        } else BusStation.getBus().post(new MessagePhonics(phonic));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imvNext:
                // Next advances only while the current item is not 1. Previous steps back until
                // item 0.
                imvPre.setVisibility(View.VISIBLE);
                if (mCtype.equals("1")) {
                    if (viewpagerPhonic.getCurrentItem() != 1)
                        viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() + 1);
                } else if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                gonePreAndNext();
                break;
            case R.id.imvPre:
                if (mCtype.equals("1")) {
                    if (viewpagerPhonic.getCurrentItem() != 0)
                        viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() - 1);
                } else if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                // This check reads viewPager in both modes. gonePreAndNext then hides both arrows.
                if (viewPager.getCurrentItem() == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                gonePreAndNext();
                break;
        }
    }

    private void lessonNextTab() {

        // Both outcomes of the login-key check run the same steps. From the last part a "finish"
        // message is posted; otherwise the next part opens.
        if (!(SharePrefUtil.getKeyLogin(main)).equals("no")) {
            if (mCtype.equals("1")) {
                if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else nextTabBaihocPhonic();
            } else {
                if (currentPosTabTinbai == arrayList.size() - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else nextTabTinbai();
            }
        } else {
            if (mCtype.equals("1")) {
                if (currentPosBaihocPhonic == arrayListBH.size() - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else nextTabBaihocPhonic();
            } else {
                if (currentPosTabTinbai == arrayList.size() - 1) {
                    BusStation.getBus().post(new Message("finish"));
                } else nextTabTinbai();
            }
        }
    }


    /**
     * Forwards play to the visible page when it is Type12 or Type13 (or Type0 or Type1 in phonics
     * mode). Other page types and a null adapter are ignored.
     */
    public void play() {
        if (!mCtype.equals("1")) {
            if (adapter != null) {
                BaseFragment currentFragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
                if (currentFragment instanceof Type12Fragment) {
                    ((Type12Fragment) currentFragment).play();
                } else if (currentFragment instanceof Type13Fragment) {
                    ((Type13Fragment) currentFragment).play();
                }
            }
        } else {
            if (detailPhonicAdapter != null) {
                BaseFragment currentFragment = detailPhonicAdapter.getCurrentFragment(viewpagerPhonic.getCurrentItem());
                if (currentFragment instanceof Type0Fragment) {
                    ((Type0Fragment) currentFragment).play();
                } else if (currentFragment instanceof Type1Fragment) {
                    ((Type1Fragment) currentFragment).play();
                }
            }
        }

    }

    @Subscribe
    public void recievedMessage(Message message) {
        // Only "next_lesson" is handled, and every other message is ignored. For example, with 3
        // pages on item 1 the pager moves to item 2. A further message on item 2 calls
        // lessonNextTab.
        if (message.getMsg().equals("next_lesson")) {
            if (!mCtype.equals("1")) {
                if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    lessonNextTab();
                }
            } else {
                if (viewpagerPhonic.getCurrentItem() < detailPhonicAdapter.getCount() - 1) {
                    viewpagerPhonic.setCurrentItem(viewpagerPhonic.getCurrentItem() + 1);
                } else {
                    lessonNextTab();
                }
            }
        }
    }
}
