/*
 * Lists purchasable categories for course 1 in a horizontally paged grid of two rows and three
 * columns, reusing the fragment_buy_eng layout. onViewCreated sets up the layout manager, the snap
 * helper and an adapter with an empty list, then requests the categories. The service callback
 * either fills the adapter and hides the loading indicator, or hides it and shows an alert. With
 * no connection the request is skipped and an alert is shown instead. Tapping an item's buy
 * control plays a click sound and opens the buy dialog.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.snap.GridPagerSnapHelper;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.home.ChildListAdapter;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.services.ServiceListCategory;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Vector;

public class BuyMathFragment extends BaseFragment {

    /**
     * Course id that getListCategory sends to the category service.
     */
    private int course = 1;
    /**
     * Used as the grid span count, as the snap helper's row count and as the adapter's row
     * argument, so all three agree.
     */
    private int numberRow = 2;
    protected View mRootView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    public static BuyMathFragment newInstance() {
        BuyMathFragment fragment = new BuyMathFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_buy_eng, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In a horizontal GridLayoutManager the span count is the number of rows, so items fill
        // two rows and scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), numberRow, GridLayoutManager.HORIZONTAL, false);
        rcvList.setLayoutManager(gridLayoutManager);
        rcvList.setHasFixedSize(true);
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        // Row and column describe one snap page, so each page holds 2 × 3 = 6 items.
        gridPagerSnapHelper.setRow(numberRow).setColumn(3);
        // A RecyclerView takes only one fling listener, and attaching a snap helper when one is
        // already set throws. Because the root view is cached, onViewCreated can run again on the
        // same list, and this check prevents a second attach.
        if (rcvList.getOnFlingListener() == null) {
            gridPagerSnapHelper.attachToRecyclerView(rcvList);
        }
        // Starts with an empty list so the grid renders at once; the data arrives later from
        // getListCategory.
        adapter = new ChildListAdapter(getActivity(), new ArrayList<>(), numberRow);
        adapter.setShowBuy(true);
        adapter.setiClickBuy((name, course) -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            handleRegister(name, course);
        });
        rcvList.setAdapter(adapter);
        getListCategory(course);
    }

    ChildListAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getListCategory(int course) {
        if (NetworkUtil.isOnline(getContext())) {
            // Parent id sent when no login is stored; it is replaced by the saved user id only
            // when the login flag equals "yes".
            String parentID = "0";
            if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
                parentID = SharePrefUtil.getUserID(getContext());
            }
            showLoading();
            Services.getListCategory(parentID, course, new ServiceListCategory.IGetListCategory() {
                @Override
                public void onSuccess(Vector<ListCategory> listCategories) {
                    // Replaces the whole data set and redraws it. hideLoading runs on both
                    // callbacks, so the indicator is taken down after either a success or an error
                    // response.
                    adapter.setData(listCategories);
                    adapter.notifyDataSetChanged();
                    hideLoading();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    NetworkUtil.showAlertOffLineDialog(error, mainActivity);
                }
            });
        } else {
            NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
        }
    }

    private void handleRegister(String type, String name) {
        // Shows the buy dialog using colour resources resolved from this fragment's context.
        dialogUtil.showDialogBuy(getContext(), getContext().getResources().getColor(R.color.white), getContext().getResources().getColor(R.color.color_number_phone_1), 0, () -> {

        });
    }

}
