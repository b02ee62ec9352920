/*
 * Shows a horizontal RecyclerView of DanhSachThoiGian entries in which each item is one seventh of
 * the list's width. onCreateView inflates and binds the layout once and then reuses that cached
 * root view. onViewCreated first installs an empty adapter sized from the starting width. After
 * the first global layout it replaces that adapter with one sized from the measured width and
 * filled with listTime. setListTime stores the list and passes it to whichever adapter is current,
 * so it needs onViewCreated to have run first.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.DanhSachThoiGian;

import java.util.ArrayList;
import java.util.List;

public class ViewWeekFragment extends BaseFragment {

    /**
     * Latest list from setListTime; the measured-width adapter is built from it, or from an empty
     * list while it is still null.
     */
    List<DanhSachThoiGian> listTime;
    WeekAdapter adapter;
    protected View mRootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    /**
     * Width in pixels used until layout has run, then overwritten with the measured width of
     * rcvList.
     */
    int width = 920;

    public static ViewWeekFragment newInstance() {
        return new ViewWeekFragment();
    }


    public void setListTime(List<DanhSachThoiGian> listTime) {
        this.listTime = listTime;
        adapter.setData(listTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls return the same view, so the bound
        // rcvList always belongs to that first view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_view_week, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewTreeObserver vto = rcvList.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once so the adapter is rebuilt after the first
                // layout only, not on every later layout pass.
                rcvList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = rcvList.getMeasuredWidth();
                rcvList.getMeasuredHeight();
                // For example, a measured width of 1080 gives 1080 / 7 = 154 px per item.
                adapter = new WeekAdapter(listTime != null ? listTime : new ArrayList<>(), width / 7);
                rcvList.setAdapter(adapter);
            }
        });
        // The item width is fixed when the adapter is built; it is rebuilt with the measured width
        // after the first layout. With the starting width of 920, each
        // item gets 920 / 7 = 131 px (integer division).
        adapter = new WeekAdapter(new ArrayList<>(), width / 7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvList.setLayoutManager(linearLayoutManager);
        rcvList.setAdapter(adapter);
    }
}
