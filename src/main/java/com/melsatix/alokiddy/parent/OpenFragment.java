/*
 * Builds the pager's pages in onViewCreated and keeps a tab strip of four container-and-label
 * pairs in step with the visible page. The selected state of those views is the only record of the
 * active tab. onClick reads it to ignore taps on the current tab, and each selection helper clears
 * all four pairs through normalAll before marking one, so exactly one pair is selected at a time.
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
import com.melsatix.plugin.BusStation;

/**
 * Hosts four pages in a non-swipeable pager. The four tab containers change the page only through
 * onClick.
 */
public class OpenFragment extends BaseFragment {

    public static OpenFragment newInstance() {
        OpenFragment openFragment = new OpenFragment();
        return openFragment;
    }

    @BindView(R.id.viewpager)
    NonSwipeableViewPager viewPager;

    @BindView(R.id.llTips)
    LinearLayout llTips;

    @BindView(R.id.llLearnWithChild)
    LinearLayout llLearnWithChild;

    @BindView(R.id.llDocument)
    LinearLayout llDocument;

    @BindView(R.id.llQA)
    LinearLayout llQA;

    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.tvLearnChild)
    TextView tvLearnChild;

    @BindView(R.id.tvDocument)
    TextView tvDocument;

    @BindView(R.id.tvQA)
    TextView tvQA;


    /**
     * References to three of the pages; the document page is created inline and not kept.
     */
    TipsFragment tipsFragment;
    LearnWithChildFragment learnWithChildFragment;
    QAFragment qaFragment;

    ViewPagerAdapter adapter;
    protected View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BusStation.getBus().register(this);
        // Inflate and bind only on the first call; later calls return the cached view, so the
        // bound fields stay attached to it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_open, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pages are indexed in the order they are added: learnWithChild is 0, tips is 1, qa is 2,
        // documents 3.
        // The indices passed to setCurrentItem in onClick depend on this order.
        tipsFragment = TipsFragment.newInstance();
        learnWithChildFragment = LearnWithChildFragment.newInstance();
        qaFragment = QAFragment.newInstance();

        // Built on the child fragment manager, so the pages are children of this fragment.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(learnWithChildFragment);
        adapter.addFragment(tipsFragment);
        adapter.addFragment(qaFragment);
        adapter.addFragment(DocumentFragment.newInstance());

        // A ViewPager starts on item 0, the learn-with-child page, so the tab highlight is set to
        // match before the adapter is attached.
        learnChildSelected();

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (4), so every page stays created instead of
        // being rebuilt when it scrolls out of range.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    /**
     * Example: tapping llDocument while llTips is selected runs documentSelected, which clears all
     * four pairs and marks llDocument and tvDocument, then plays the click sound and shows page 3,
     * the DocumentFragment. Tapping the tab that is already selected does nothing, not even the
     * sound.
     */
    @OnClick({R.id.llTips, R.id.llQA, R.id.llDocument, R.id.llLearnWithChild})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTips: {
                if (!llTips.isSelected()) {
                    tipsSelected();
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    viewPager.setCurrentItem(1);
                }
                break;
            }
            case R.id.llLearnWithChild: {
                if (!llLearnWithChild.isSelected()) {
                    learnChildSelected();
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    viewPager.setCurrentItem(0);
                }
                break;
            }
            case R.id.llDocument: {
                if (!llDocument.isSelected()) {
                    documentSelected();
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    viewPager.setCurrentItem(3);
                }
                break;
            }
            case R.id.llQA: {
                if (!llQA.isSelected()) {
                    qrSelected();
                    PlaySoundSingleton.getInstance().playSoundClickButton();
                    viewPager.setCurrentItem(2);
                }
                break;
            }
        }
    }

    private void tipsSelected() {
        normalAll();
        llTips.setSelected(true);
        tvTips.setSelected(true);
    }

    private void learnChildSelected() {
        normalAll();
        llLearnWithChild.setSelected(true);
        tvLearnChild.setSelected(true);
    }

    private void documentSelected() {
        normalAll();
        llDocument.setSelected(true);
        tvDocument.setSelected(true);
    }

    /**
     * Selects the llQA and tvQA pair, which belongs to page 2.
     */
    private void qrSelected() {
        normalAll();
        llQA.setSelected(true);
        tvQA.setSelected(true);
    }

    /**
     * Clears the selected state on all eight tab views; every selection helper calls this first.
     */
    private void normalAll() {
        llTips.setSelected(false);
        tvTips.setSelected(false);

        llDocument.setSelected(false);
        tvDocument.setSelected(false);

        llLearnWithChild.setSelected(false);
        tvLearnChild.setSelected(false);

        llQA.setSelected(false);
        tvQA.setSelected(false);
    }

}
