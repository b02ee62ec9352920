/*
 * Shows three tabs (Eng, Math, Exam) above a non-swipeable pager that holds the three purchase
 * fragments. Tapping a tab header selects it, clears the other two and moves the pager to that
 * tab's page index. onCreateView inflates and binds the views once and then reuses the cached
 * root. onViewCreated selects the first tab and builds the pager adapter, so binding has to happen
 * before either step. The selection state lives only in the selected flags of each header layout
 * and its label, and those flags also let onClick ignore taps on the tab that is already active.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.NonSwipeableViewPager;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.room.ViewPagerAdapter;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;

public class BuyFragment extends BaseFragment {
    /**
     * Cached across view recreation, so the layout is inflated and bound only once and later calls
     * to onCreateView return this same view.
     */
    protected View mRootView;

    public static BuyFragment newInstance() {
        BuyFragment fragment = new BuyFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens only on the first inflation, so the bound fields keep pointing into this
        // cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_buy, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }
    @BindView(R.id.llEng)
    LinearLayout llEng;
    @BindView(R.id.llMath)
    LinearLayout llMath;
    @BindView(R.id.llExam)
    LinearLayout llExam;
    @BindView(R.id.tvEng)
    TextView tvEng;
    @BindView(R.id.tvMath)
    TextView tvMath;
    @BindView(R.id.tvExam)
    TextView tvExam;
    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;
     /**
      * Each header maps to a fixed pager index (llEng 0, llMath 1, llExam 2), matching the order
      * in which initViewPager adds the pages. Tapping the header that is already selected returns
      * early, with no sound and no page change.
      */
     @OnClick({R.id.llEng, R.id.llMath, R.id.llExam})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llEng: {
                if (llEng.isSelected()) return;
                PlaySoundSingleton.getInstance().playSoundClickButton();
                engSelected();
                viewPager.setCurrentItem(0);
            }
            break;
            case R.id.llMath: {
                if (llMath.isSelected()) return;
                PlaySoundSingleton.getInstance().playSoundClickButton();
                mathSelected();
                viewPager.setCurrentItem(1);
            }
            break;
            case R.id.llExam: {
                if (llExam.isSelected()) return;
                PlaySoundSingleton.getInstance().playSoundClickButton();
                examSelected();
                viewPager.setCurrentItem(2);
            }
            break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Eng tab is marked selected before the pager exists, and the pager starts on page 0,
        // so the first header and page agree.
        engSelected();
        initViewPager();
    }

    ViewPagerAdapter adapter;
    BuyEngFragment buyEngFragment;
    BuyMathFragment buyMathFragment;
    BuyExamFragment buyExamFragment;

    private void initViewPager() {
        buyEngFragment = BuyEngFragment.newInstance();
        buyMathFragment = BuyMathFragment.newInstance();
        buyExamFragment = BuyExamFragment.newInstance();
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(buyEngFragment);
        adapter.addFragment(buyMathFragment);
        adapter.addFragment(buyExamFragment);
        viewPager.setAdapter(adapter);
        // With only three pages, a limit of 3 keeps every page resident once created, so switching
        // tabs does not rebuild any page.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Each xSelected helper sets its own header and label selected and calls the other two xNormal
     * helpers, so exactly one tab is selected after any of them runs.
     */
    private void engSelected() {
        llEng.setSelected(true);
        tvEng.setSelected(true);
        mathNormal();
        examNormal();
    }

    private void engNormal() {
        llEng.setSelected(false);
        tvEng.setSelected(false);
    }

    private void mathSelected() {
        llMath.setSelected(true);
        tvMath.setSelected(true);
        engNormal();
        examNormal();
    }

    private void mathNormal() {
        llMath.setSelected(false);
        tvMath.setSelected(false);
    }

    private void examSelected() {
        llExam.setSelected(true);
        tvExam.setSelected(true);
        engNormal();
        mathNormal();
    }

    private void examNormal() {
        llExam.setSelected(false);
        tvExam.setSelected(false);
    }
}
