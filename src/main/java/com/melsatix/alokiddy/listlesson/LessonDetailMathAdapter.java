/*
 * Builds pager pages for math lessons from a list of type strings, creating each fragment by
 * reflection. Each fragment gets either one lesson from the tab object or the whole tab object.
 * setData must run before getItem, because it stores the tab and fills mFragments, which getItem
 * and getCount read. Unlike LessonDetailAdapter, types whose class fails to load stay in
 * mArrayList, so page positions follow mFragments only.
 */
package com.melsatix.alokiddy.listlesson;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.TabTinbai;

import java.util.ArrayList;

/**
 * Builds one page per type string, loading the class Type<s>MathFragment from
 * com.melsatix.alokiddy.lesson.math. For example, "5" loads Type5MathFragment.
 */
public class LessonDetailMathAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> mArrayList = new ArrayList<>();
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Null until setData runs; getFragment dereferences it, so it must be set first.
     */
    private TabTinbai tabTinbai=null;

    public LessonDetailMathAdapter(FragmentManager supportFragmentManager) {
        // Only the page shown is resumed, as in LessonDetailAdapter: each quiz page sets the host's
        // progress and part when it resumes.
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends to earlier types, so fragments are rebuilt for all of them.
     */
    public void setData(ArrayList<String> data, TabTinbai tabTinbai) {
        mArrayList.addAll(data);
        this.tabTinbai=tabTinbai;
        getFragment();
        notifyDataSetChanged();
    }

    public void clearData(){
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
            String nameClass = "Type" + mArrayList.get(i) + "MathFragment";
            Bundle bundle = new Bundle();

            // With cType "0" each page gets the lesson at its own index, so getBaihoc() must hold
            // at least as many entries as there are types, and an empty array leaves "data" unset;
            // any other cType passes the whole tab object to every page.
            if (tabTinbai.getcType().equals("0")) {
                if (tabTinbai.getBaihoc().length>0)
                    bundle.putSerializable("data", tabTinbai.getBaihoc()[i]);
            } else {
                bundle.putSerializable("data", tabTinbai);
            }
            // is_lesson1 goes to index 0 even if that type's class then fails to load, and in that
            // case no built page carries it.
            if (i == 0) {
                bundle.putBoolean("is_lesson1", true);
            }
            // Failures are only printed, so that type gets no fragment and later fragments shift
            // down one position.
            BaseFragment baseFragment = null;
            try {
                baseFragment = (BaseFragment) Class.forName("com.melsatix.alokiddy.lesson.math." + nameClass).newInstance();
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // Types whose fragment could not be built get no page, so count the built fragments.
        return mArrayList.isEmpty() ? 0 : mFragments.size();
    }

    public BaseFragment getCurrentFragment(int position) {
        Log.e("Fragment", "com.melsatix.alokiddy.lesson.math." + mFragments.size() + " ");
        // The field is initialised and never reassigned; the size check returns null instead of
        // throwing when nothing was built, but a position past the end still throws.
        if (mFragments!=null && mFragments.size()>0) {
            return mFragments.get(position);
        }
        return null;
    }

    /**
     * Also reaches fragments kept after clearData, which leaves mFragments untouched.
     */
    public void clearAllDisposable(){
        for (BaseFragment baseFragment:mFragments){
            baseFragment.clearDisposable();
        }
    }
}
