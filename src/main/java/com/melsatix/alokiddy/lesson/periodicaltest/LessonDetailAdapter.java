/*
 * Builds the pages for one lesson tab: setData appends lessons and stores the tab, then
 * getFragment creates one fragment per lesson by reflection from its type code and hands each one
 * the results of DeepCopy.copy of the lesson and the tab in a Bundle. Lessons whose fragment class
 * cannot be created are removed, so mArrayList and mFragments share indices. getItem and
 * getCurrentFragment return these prebuilt fragments by position, and getCount counts the lessons.
 * clearData empties only the lessons; the fragments are rebuilt on the next setData.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.utils.DeepCopy;

import java.util.ArrayList;

public class LessonDetailAdapter extends FragmentStatePagerAdapter {

    /**
     * Lesson shown on each page; after getFragment, index i here matches index i in mFragments.
     */
    private ArrayList<baihoc> mArrayList = new ArrayList<>();
    /**
     * Fragments built ahead of time, one per page; getItem returns these instead of creating new
     * ones.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    TabTinbai tabTinbai;

    public LessonDetailAdapter(FragmentManager fragmentManager) {
        // With this behaviour flag, only the selected page's fragment reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(ArrayList<baihoc> arrayList , TabTinbai tabTinbai) {
        // Appends rather than replaces, so callers clear first (clearData) or use a new adapter to
        // avoid duplicate pages.
        this.mArrayList.addAll(arrayList);
        this.tabTinbai = tabTinbai;
        // Fragments are rebuilt before notifying, so every position the pager asks for has an
        // entry.
        getFragment();
        notifyDataSetChanged();
    }

    public void clearData() {
        this.mArrayList.clear();
        notifyDataSetChanged();
    }

    public BaseFragment getItem(int position) {
        return getCurrentFragment(position);
    }

    public void getFragment() {
        mFragments.clear();
        for (int i=0; i<mArrayList.size(); i++) {
            // The fragment class is looked up by the lesson type, e.g. "Type13Fragment"
            String className = "Type" + mArrayList.get(i).getcType() + "Fragment";
            try {
                // Needs a public no-argument constructor; a missing class or a failed construction
                // is caught below and leaves no fragment for this index.
                BaseFragment fragment = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.periodicaltest." + className).newInstance();
                Log.e("Fragment", Class.forName("com.melsatix.alokiddy.lesson.periodicaltest." + className) + " ");
                Bundle bundle = new Bundle();
                baihoc item = (baihoc) DeepCopy.copy(mArrayList.get(i));
                TabTinbai tinbai = (TabTinbai) DeepCopy.copy(tabTinbai);
                // Every page gets the same flag, computed over the whole lesson list.
                bundle.putBoolean("check_show_tab", checkShowTab());
                bundle.putSerializable("data", item);
                bundle.putSerializable("data_tab_tin_bai", tinbai);
                // Marks the first lesson that gets a fragment: if lesson 0 is dropped, i goes back
                // to 0 and the next lesson receives the flag.
                if (i == 0) {
                    bundle.putBoolean("is_lesson1", true);
                }
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // A lesson without a usable fragment is dropped so pages and lessons stay aligned.
            if (mFragments.size() == i) {
                // Example: for lessons [A, B] with A's class missing, the sizes match at i = 0, so
                // A is removed and i becomes -1, and the loop moves it to 0, where B now sits.
                mArrayList.remove(i--);
            }
        }
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }
    /**
     * Returns true when at least two lessons have type 17, 20 or 49; for example, types 17, 49 and
     * 5 give a count of 2, so the result is true.
     */
    private boolean checkShowTab() {
        int count  =0;
        for (baihoc baihoc : mArrayList) {
            if (baihoc.getcType().equals("17") || baihoc.getcType().equals("20") || baihoc.getcType().equals("49")) {
                count++;
            }
        }
        return count > 1;
    }

    public baihoc getBaiHocByPosition(int pos) {
        return mArrayList.get(pos);
    }

    public BaseFragment getCurrentFragment(int pos) {
        Log.e("Fragment", "com.melsatix.alokiddy.lesson.periodicaltest." +
                mFragments.size() + " ");
        // Throws IndexOutOfBoundsException when pos is not below the number of built fragments.
        return mFragments.get(pos);
    }

    /**
     * Called on every page change so that each page, not only the visible one, releases its
     * subscriptions.
     */
    public void clearAllDisposable() {
        for (BaseFragment fragment : mFragments) {
            fragment.clearDisposable();
        }
    }

}
