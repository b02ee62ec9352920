/*
 * Shows the pages of one phonic lesson as fragments in a pager. setData stores the lesson,
 * rebuilds the fragment list, then notifies the pager, and getItem hands out the stored fragments
 * by position. Fragments are created by reflection from class names in the phonic lesson package.
 * If the lesson's tinbai array is empty, the class comes from the lesson type. Otherwise there are
 * two fixed speaking fragments. The whole lesson is passed to each fragment under the argument key
 * "data".
 */
package com.melsatix.alokiddy.listlesson;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.BaiHocPhonic;

import java.util.ArrayList;

public class LessonDetailPhonicAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays null until setData, and while null getCount reports zero pages.
     */
    private BaiHocPhonic baiHocPhonic = null;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    public LessonDetailPhonicAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setData(BaiHocPhonic baiHocPhonic) {
        this.baiHocPhonic = baiHocPhonic;
        // The fragment list must be rebuilt before the notify, so the pager asks getItem only for
        // fragments that already exist. A null lesson throws here, because getFragment calls
        // getTinbai on it.
        getFragment();
        notifyDataSetChanged();
    }

    public void setData(ArrayList<String> s) {

    }


    public void clearData() {
        // Only the lesson is dropped. mFragments keeps its old fragments, but getCount now reports
        // zero, so the pager shows nothing.
        baiHocPhonic = null;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseFragment getItem(int position) {
        return getCurrentFragment(position);
    }


    /**
     * Clears and refills mFragments from the current lesson. A class that cannot be found or
     * created is only printed, and no fragment is added for it.
     */
    public void getFragment() {
        mFragments.clear();
        if (baiHocPhonic.getTinbai().length == 0) {
            // For example, if getcType() gives 3, the class loaded is
            // com.melsatix.alokiddy.lesson.phonic.Type3Fragment.
            String classname = "Type" + baiHocPhonic.getcType() + "Fragment";
            Log.e("phonic", classname);
            try {
                BaseFragment baseFragment = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.phonic.".concat(classname)).newInstance();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", baiHocPhonic);
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            try {
                BaseFragment baseFragment1 = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.phonic.TypeSpeakingWordFragment").newInstance();
                BaseFragment baseFragment2 = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.phonic.TypeSpeakingSentenceFragment").newInstance();
                // One Bundle is shared by both fragments as their arguments.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", baiHocPhonic);
                baseFragment1.setArguments(bundle);
                baseFragment2.setArguments(bundle);
                mFragments.add(baseFragment1);
                mFragments.add(baseFragment2);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public BaseFragment getCurrentFragment(int position) {
        Log.e("Fragment", "com.melsatix.alokiddy.lesson.phonic." + mFragments.size() + " ");
        // The position is not checked here. Callers rely on getCount to keep it within the list.
        return mFragments.get(position);
    }

    public void clearAllDisposable() {
        for (BaseFragment f : mFragments) {
            f.clearDisposable();
        }
    }

    @Override
    public int getCount() {
        if (baiHocPhonic == null) return 0;
        if (baiHocPhonic.getTinbai().length == 0) return 1;
        // With three tinbai entries and two fragments built, the count is min(3, 2) = 2.
        return Math.min(baiHocPhonic.getTinbai().length, mFragments.size());
    }
}
