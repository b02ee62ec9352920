/*
 * Turns a list of lesson entries into pager pages. It builds one fragment per entry by loading,
 * through reflection, a class named from the entry's cType. setData appends the entries, stores
 * the tab object and rebuilds the fragment list before notifying the pager. getItem then hands
 * back the prebuilt fragment at that position. Entries whose fragment cannot be built are dropped,
 * so mArrayList and mFragments stay index-aligned.
 */
package com.melsatix.alokiddy.listlesson;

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
     * getCount reads this list's size, so after getFragment it must match mFragments one for one.
     */
    private ArrayList<baihoc> mArrayList = new ArrayList<>();
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    TabTinbai tabTinbai;

    public LessonDetailAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends rather than replaces, so a second call rebuilds fragments for the old and new
     * entries together.
     */
    public void setData(ArrayList<baihoc> data, TabTinbai tabTinbai) {
        mArrayList.addAll(data);
        this.tabTinbai = tabTinbai;
        getFragment();
        notifyDataSetChanged();
    }

    /**
     * Only the entry list is emptied and mFragments keeps its fragments, but getCount returns 0,
     * so the pager shows no pages.
     */
    public void clearData() {
        mArrayList.clear();
        notifyDataSetChanged();
    }



    @Override
    public BaseFragment getItem(int position) {
        return getCurrentFragment(position);
    }

    public void getFragment() {
        mFragments.clear();
        for (int i = 0; i < mArrayList.size(); i++) {
            // For example, cType "17" loads com.melsatix.alokiddy.lesson.english.Type17Fragment.
            String nameClass = "Type" + mArrayList.get(i).getcType() + "Fragment";

            BaseFragment baseFragment = null;
            try {
                baseFragment = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.english." + nameClass).newInstance();
                Log.e("Fragment", Class.forName("com.melsatix.alokiddy.lesson.english." + nameClass) + " ");
                Bundle bundle = new Bundle();
                // Each fragment receives the results of DeepCopy.copy instead of the list entry
                // and tab object the adapter holds.
                baihoc _baihoc = (baihoc) DeepCopy.copy(mArrayList.get(i));
                TabTinbai tabTinbai = (TabTinbai) DeepCopy.copy(this.tabTinbai);
                bundle.putBoolean("check_show_tab",checkShowTab());
                bundle.putSerializable("data", _baihoc);
                bundle.putSerializable("data_tab_tin_bai", tabTinbai);
                if (i == 0) {
                    bundle.putBoolean("is_lesson1", true);
                }
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // If the class is missing or cannot be instantiated, nothing was added, so the entry
            // is removed and i is stepped back to revisit the same index; if entry 0 fails, the
            // next entry becomes index 0 and gets is_lesson1.
            if (mFragments.size() <= i) {
                mArrayList.remove(i);
                i--;
            }
        }
    }

    /**
     * True when more than one entry has cType 17, 20 or 49: types 17, 5, 49 count 2 and give true,
     * while 17, 5 count 1 and give false.
     */
    private boolean checkShowTab() {
        int count=0;
        for (baihoc baihoc:mArrayList){
            if (baihoc.getcType().equals("17")||baihoc.getcType().equals("20")||baihoc.getcType().equals("49")){
                count++;
            }
        }
        return count>1;
    }

    public baihoc getBaiHocByPosition(int position){
        return mArrayList.get(position);
    }


    @Override
    public int getCount() {
        return mArrayList.size();
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException unless position is below mFragments.size().
     */
    public BaseFragment getCurrentFragment(int position) {
        Log.e("Fragment", "com.melsatix.alokiddy.lesson.english." + mFragments.size() + " ");
        return mFragments.get(position);
    }

    /**
     * Also reaches fragments kept after clearData, since that method leaves mFragments intact.
     */
    public void clearAllDisposable(){
        for (BaseFragment baseFragment:mFragments){
            baseFragment.clearDisposable();
        }
    }
}
