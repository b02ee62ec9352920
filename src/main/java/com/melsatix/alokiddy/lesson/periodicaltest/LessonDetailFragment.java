/*
 * Shows one tab of a lesson at a time in a ViewPager and moves through the tabs. newInstance
 * stores the lesson ids and position in static fields, which onCreateView and initData read later;
 * main must be set in onAttach before the view is built. initData starts an asynchronous request
 * for lesson points and then, without waiting for it, filters the activity's tabs in setButton;
 * for course 0 it fills the adapter with the tab at mPosition. Page changes update the arrows, the
 * label of the next button and the selected tab in the activity. A "next_lesson" bus message moves
 * to the next page, then to the next tab through nextTabTinbai, and after the last tab posts
 * "finish".
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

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
import com.melsatix.alokiddy.listlesson.LessonDetailPhonicAdapter;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.LessonDetail;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.MessageExtend;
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

public class LessonDetailFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = LessonDetailFragment.class.getSimpleName();
    /**
     * These static fields are shared by all instances and are written only by newInstance.
     */
    private static String mCategoryId, mCtype;
    /**
     * Index into mArrayID, and also the index of the starting tab in the filtered arrayList.
     */
    public static int mPosition;
    private static ArrayList<String> mArrayID = new ArrayList<>();
    private static ArrayList<Integer> mArrayFree = new ArrayList<>();
    /**
     * Set at the end of initData to the lesson id at mPosition.
     */
    public static String categoryId = "";
    public ViewPager viewPager;
    private int course;
    public LessonDetailAdapter adapter;


    private ViewSwitcher vsViewPager;
    Handler handler;
    LessonDetailActivity main;

    private ImageView imvPre, imvNext;

    /**
     * Tabs that remain after filtering in setButton; currentPosTabTinbai indexes this list.
     */
    ArrayList<TabTinbai> arrayList = new ArrayList<>();

    ArrayList<BaiHocPhonic> arrayListBH = new ArrayList<>();
    /**
     * Types and lessons of the tab on screen; nextTabTinbai clears them, while setButton appends
     * to them.
     */
    ArrayList<String> arrayListCtype = new ArrayList<>();
    ArrayList<baihoc> listBaiHoc = new ArrayList<>();

    private int currentPosTabTinbai = 0;

    public static LessonDetailFragment newInstance(String ctype, String categoryId, ArrayList<String> arrayID, ArrayList<Integer> arrayFree, int positionItem, String key) {

        LessonDetailFragment fragment = new LessonDetailFragment();
        // With a non-empty key, the static fields keep the values from an earlier call, so the new
        // fragment shows that earlier lesson.
        if (TextUtils.isEmpty(key)) {
            mArrayID = arrayID;
            mPosition = positionItem;
            mArrayFree = arrayFree;
            mCategoryId = categoryId;
            mCtype = ctype;
        }

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity, or the cast throws. Registering on the bus lets
        // recievedMessage receive events; onDetach unregisters it.
        main = (LessonDetailActivity) context;
        BusStation.getBus().register(this);
    }

    @Override
    public void onDetach() {
        if (handler != null) {
            // Drops any pending posts so that none runs after detaching.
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
        // Defaults to -1 when the key is absent; only course 0 loads pages in setButton.
        course = SharePrefUtil.getInt(main, "key_choose_course", -1);
        Log.w("ALOKIDDY: ", "===========COURSE=============" + course);
        // Uses the child fragment manager so that the pages are nested inside this fragment.
        adapter = new LessonDetailAdapter(getChildFragmentManager());
        currentPosTabTinbai = mPosition;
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


    private void initData() {
        // Cleared before the request so the map holds only this lesson's points; onSuccess may run
        // after the pages are already built.
        StorePoint.getInstance().mapPointBaiHoc.clear();
        // Throws IndexOutOfBoundsException if mPosition is outside mArrayID.
        Services.pointLessonDetail(mArrayID.get(mPosition), new ServiceLessonDetail.ILessonDetail() {
            @Override
            public void onSuccess(LessonDetail data) {
               // Maps each lesson id in every tab to its point count; when an id repeats, the
               // later value wins.
               for (int i = 0 ; i < data.getTabTinbai().length ; i++) {
                   TabTinbai tabTinbai = data.getTabTinbai()[i];
                   for (int j = 0 ; j < tabTinbai.getBaihoc().length ; j++) {
                       baihoc baihoc = tabTinbai.getBaihoc()[j];
                       StorePoint.getInstance().mapPointBaiHoc.put(baihoc.getId(),baihoc.getCountPoint());
                   }
               }
                HashMap<String, String> mapPointBaiHoc = StorePoint.getInstance().mapPointBaiHoc;
                Log.d(TAG, "onSuccess: ");
            }

            @Override
            public void onError(String err) {

            }
        });



        vsViewPager.setDisplayedChild(0);

        Log.w("ALOKIDDY: ", "===mArrayID=== " + mArrayID + "===mPosition=== " + mPosition + "===mArrayFree=== "
                + mArrayFree + "===mCategoryId=== " + mCategoryId + "===mCtype=== " + mCtype);

        // Runs at once, before the points request above has finished.
        getData();

        categoryId = mArrayID.get(mPosition);

    }


    /**
     * Hides both arrows; every path that sets their visibility calls this afterwards, so they end
     * up hidden.
     */
    private void gonePreAndNext() {
        imvPre.setVisibility(View.GONE);
        imvNext.setVisibility(View.GONE);
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        vsViewPager = view.findViewById(R.id.vsViewPager);
        imvNext = view.findViewById(R.id.imvNext);
        imvPre = view.findViewById(R.id.imvPre);
        imvNext.setOnClickListener(this);
        imvPre.setOnClickListener(this);
    }

    private void getData() {
        // The tabs come from the activity's lessonDetail, which must already be loaded when the
        // view is created.
        setButton(main.lessonDetail.getTabTinbai());
    }


    private void setTitle(String title) {
        // mainActivity comes from BaseFragment; the null check skips the title when it is unset.
        LessonDetailActivity activity = (LessonDetailActivity) mainActivity;
        if (activity != null) {
            activity.initTitle(title);
        }
    }

    private void setButton(TabTinbai[] tabTinbais) {
        arrayList.clear();
        for (int i = 0; i < tabTinbais.length; i++) {

            Log.w("ALOKIDDY: ", "===========TabTinbai Child Fragment=============" + tabTinbais.length + "==" + tabTinbais.toString());
            arrayList.add(tabTinbais[i]);
            // Skip tabs whose type-13 lessons have a question without a correct answer
            for (int j = 0; j < tabTinbais[i].getBaihoc().length; j++) {
                for (int k = 0; k < tabTinbais[i].getBaihoc()[j].getCauhoi().length; k++) {
                    String viTri = tabTinbais[i].getBaihoc()[j].getCauhoi()[k].getCorrectName();
                    if (tabTinbais[i].getBaihoc()[j].getcType().equals("13") && viTri == null) {
                        // Removes the whole tab when any type-13 lesson in it has a question whose
                        // correct name is null. Later matches call remove again, which does
                        // nothing once the tab is gone. Because mPosition indexes the filtered
                        // list, a removed earlier tab shifts which tab is loaded.
                        arrayList.remove(tabTinbais[i]);
                    }

                }
            }

        }

        // For any other course value, no adapter data is loaded here.
        if (course == 0) {
            for (int j = 0; j < arrayList.get(mPosition).getBaihoc().length; j++) {
                arrayListCtype.add(arrayList.get(mPosition).getBaihoc()[j].getcType());
                listBaiHoc.add(arrayList.get(mPosition).getBaihoc()[j]);
            }

            setTitle(arrayList.get(mPosition).getName());
            setDataButton(arrayList.get(mPosition).getBaihoc().length, arrayList.get(mPosition).getId());
        }

        // If the starting tab is already the last one, the finish action is signalled straight
        // away.
        if (currentPosTabTinbai == arrayList.size() - 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }


    }


    private void setDataButton(int size, String id) {
        // Clearing first makes setData replace the lessons instead of adding to them.
        adapter.clearData();
        adapter.setData(listBaiHoc , arrayList.get(mPosition));
        adapter.notifyDataSetChanged();

        viewPager.setAdapter(adapter);
        main.showTabbarLuyenNoi(isTypeLuyenNoi());
        main.setSelectedTab(LessonDetailActivity.TAB.WORD);
        // The three activity buttons jump to the fixed page indices 0, 1 and 2, whatever lesson
        // type sits at each.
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

        // Tabs with more than one page get the first label and single-page tabs the second; the
        // arrows set here are hidden again just below.
        if (size > 1) {
            imvPre.setVisibility(View.VISIBLE);
            imvNext.setVisibility(View.VISIBLE);
            main.setTextNextButton("BÀI TIẾP");
        } else {
            imvPre.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
            main.setTextNextButton("PHẦN TIẾP");
        }
        gonePreAndNext();

        // Must run after setData and setAdapter, since it reads the fragment at the current page.
        postEventButton(id);

        // Rebinds the page listener to this adapter's fragments.
        addPageChangeListener(viewPager, adapter);
    }


    private boolean isTypeLuyenNoi() {
        if (this.listBaiHoc == null) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < this.listBaiHoc.size(); i++) {
            if (this.listBaiHoc.get(i).getcType().equals("17") || this.listBaiHoc.get(i).getcType().equals("20") || this.listBaiHoc.get(i).getcType().equals("49")) {
                count++;
            }
        }

        // Example: lessons of types 17 and 49 with the activity's mCtype equal to "13" give true;
        // a single type-17 lesson gives false.
        return count >= 2 && this.main.mCtype.equals("13");
    }

    private void nextTabTinbai() {
        // Pre-increments to the next tab; callers reach this only when the current tab is not the
        // last.
        TabTinbai item = arrayList.get(++currentPosTabTinbai);
        arrayListCtype.clear();
        listBaiHoc.clear();
        main.initTitle(item.getName());
        for (int i = 0; i < item.getBaihoc().length; i++) {
            String ctype = item.getBaihoc()[i].getcType();
            arrayListCtype.add(ctype);
            listBaiHoc.add(item.getBaihoc()[i]);
        }

        if (item.getBaihoc().length > 1) {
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


        // A new adapter is built instead of reusing the old one; setAdapter below replaces the old
        // pages.
        adapter = new LessonDetailAdapter(getChildFragmentManager());
        adapter.setData(listBaiHoc, item);
        adapter.notifyDataSetChanged();

        viewPager.setAdapter(adapter);

        BusStation.getBus().post(new MessageExtend(true));

        postEventButton(item.getId());
        setTitle(item.getName());
        // Plays the tab's audio by name when the tab opens.
        PlaySoundSingleton.getInstance().playSoundWithName(item.getAudioname());
        addPageChangeListener(viewPager, adapter);

        // A last tab with a single page signals finish here; with more pages, the signal comes
        // from page selection.
        if (currentPosTabTinbai == arrayList.size() - 1 && viewPager.getAdapter().getCount() == 1) {
            BusStation.getBus().post(new Message("show_finish"));
        }


    }

    public void addPageChangeListener(ViewPager viewPager, LessonDetailAdapter pagerAdapter) {
        // Clearing first keeps exactly one listener active after each adapter change.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {

                // Releases every page's subscriptions, then shows progress on the selected page.
                pagerAdapter.clearAllDisposable();
                pagerAdapter.getCurrentFragment(position).displayProgress();

                if (position == 0) {

                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                // On the final page, the button label switches to moving on to the next part.
                if (position == LessonDetailFragment.this.viewPager.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                    main.setTextNextButton("PHẦN TIẾP");
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                    main.setTextNextButton("BÀI TIẾP");
                }
                gonePreAndNext();
                // While on the last tab, every page selection posts "show_finish" again.
                if (currentPosTabTinbai == arrayList.size() - 1) {
                    BusStation.getBus().post(new Message("show_finish"));
                }

                baihoc baiHoc = pagerAdapter.getBaiHocByPosition(position);

                // Only in the speaking layout: type 17 selects WORD, 20 selects CONVERSATION and
                // 49 selects SENTENCE; other types leave the tab unchanged.
                if (isTypeLuyenNoi()) {
                    if (baiHoc.getcType().equals("17")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.WORD);
                    } else if (baiHoc.getcType().equals("20")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.CONVERSATION);
                    } else if (baiHoc.getcType().equals("49")) {
                        main.setSelectedTab(LessonDetailActivity.TAB.SENTENCE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Same page handling for the phonic adapter, but it also hides the activity's progress list on
     * type-12 and type-13 pages.
     */
    public void addPageChangeListener(ViewPager viewPager, LessonDetailPhonicAdapter pagerAdapter) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {

                pagerAdapter.clearAllDisposable();
                pagerAdapter.getCurrentFragment(position).displayProgress();

                if (position == 0) {
                    imvPre.setVisibility(View.INVISIBLE);
                } else {
                    imvPre.setVisibility(View.VISIBLE);
                }
                if (position == LessonDetailFragment.this.viewPager.getAdapter().getCount() - 1) {
                    imvNext.setVisibility(View.INVISIBLE);
                    main.setTextNextButton("PHẦN TIẾP");
                } else {
                    imvNext.setVisibility(View.VISIBLE);
                    main.setTextNextButton("BÀI TIẾP");
                }
                gonePreAndNext();


                // Reads the pager's current item rather than the position argument.
                BaseFragment fragment = pagerAdapter.getCurrentFragment(LessonDetailFragment.this.viewPager.getCurrentItem());
                if ((fragment instanceof Type12Fragment) || (fragment instanceof Type13Fragment)) {
                    main.rcvProgress.setVisibility(View.INVISIBLE);
                } else {
                    main.rcvProgress.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * The message carries the tab id, tagged "type12" or "type13" according to the fragment on the
     * current page.
     */
    private void postEventButton(String id) {

        BaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
        if (fragment instanceof Type12Fragment) {
            BusStation.getBus().post(new Message(id, "type12"));
        } else if (fragment instanceof Type13Fragment) {
            BusStation.getBus().post(new Message(id, "type13"));
        } else {
            BusStation.getBus().post(new Message(id));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvNext:
                imvPre.setVisibility(View.VISIBLE);
                // Moves forward only when the current page is not index 1; for example, page 0
                // goes to 1, while page 1 stays where it is.
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                gonePreAndNext();

                break;
            case R.id.imvPre:
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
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
        // Both login states take the same path: finish on the last tab, otherwise open the next
        // tab.
        if (SharePrefUtil.getKeyLogin(main).equals("no")) {

            if (currentPosTabTinbai == arrayList.size() - 1) {
                BusStation.getBus().post(new Message("finish"));
            } else {
                nextTabTinbai();
            }

        } else {

            if (currentPosTabTinbai == arrayList.size() - 1) {
                BusStation.getBus().post(new Message("finish"));
            } else {
                nextTabTinbai();
            }

        }


    }

    /**
     * Only type-12 and type-13 pages respond; for other pages, the call does nothing.
     */
    public void play() {
        if (adapter != null) {
            BaseFragment fragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
            if (fragment instanceof Type12Fragment) {
                ((Type12Fragment) fragment).play();
            } else if (fragment instanceof Type13Fragment) {
                ((Type13Fragment) fragment).play();
            }
        }
    }

    @Subscribe
    public void recievedMessage(Message event) {
        // Advances within the tab until the last page, then hands off to lessonNextTab.
        if (event.getMsg().equals("next_lesson")) {
            if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                lessonNextTab();
            }
        }
    }

}
