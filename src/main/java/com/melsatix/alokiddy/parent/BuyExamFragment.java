/*
 * Lists the categories of course 4 for purchase, using the same layout, two-row horizontal
 * snapping grid and buy-mode adapter setup as BuyEngFragment. onViewCreated builds the grid and
 * adapter, then getListCategory fetches the categories for the stored user id, or "0" for a guest,
 * and fills the adapter. Any failure, whether offline or an error from the server, ends in the
 * same network alert on the main activity.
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
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Vector;

public class BuyExamFragment extends BaseFragment {
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    ChildListAdapter adapter;
    private DialogUtil dialogUtil;

    public static BuyExamFragment newInstance() {
        return new BuyExamFragment();
    }

    /**
     * Course id sent with the category request; this fragment always asks for 4.
     */
    private int course = 4; //Luyện đề
    /**
     * Row count shared by the layout manager, snap helper and adapter, so that their paging
     * agrees.
     */
    private int numberRow = 2;
    /**
     * Caches the inflated layout, so the views are inflated and bound only once per fragment
     * instance.
     */
    protected View mRootView;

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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogUtil = new DialogUtil(getContext());
        // Two horizontal rows with three columns per snap page give six categories per page.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberRow, GridLayoutManager.HORIZONTAL, false);
        rcvList.setHasFixedSize(true);

        GridPagerSnapHelper snapHelper = new GridPagerSnapHelper();
        snapHelper.setRow(numberRow).setColumn(3);
        // Attaching a snap helper when a fling listener is already set throws, so a reused cached
        // view skips attaching again.
        if (rcvList.getOnFlingListener() == null) snapHelper.attachToRecyclerView(rcvList);
        rcvList.setLayoutManager(layoutManager);

        adapter = new ChildListAdapter(getActivity(), new ArrayList<>(), numberRow);
        adapter.setShowBuy(true);
        adapter.setiClickBuy((idCategory, price) -> {
            PlaySoundSingleton.getInstance().playSoundClickButton();
            dialogUtil.showDialogBuy(getContext(), getContext().getResources().getColor(R.color.white),
                    getContext().getResources().getColor(R.color.color_number_phone_1), 0, () -> {
                    });
        });
        rcvList.setAdapter(adapter);

        getListCategory(course);
    }

    private void getListCategory(int course) {
        if (NetworkUtil.isOnline(getContext())) {
            // Guests request with user id "0"; a logged-in user's stored id replaces it.
            String userID = "0";
            if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
                userID = SharePrefUtil.getUserID(getContext());
            }
            showLoading();
            Services.getListCategory(userID, course, new ServiceListCategory.IGetListCategory() {
                @Override
                public void onSuccess(Vector<ListCategory> listCategories) {
                    // The adapter's data is replaced in full, so the whole list is redrawn.
                    adapter.setData(listCategories);
                    adapter.notifyDataSetChanged();
                    hideLoading();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    // Every server error, whatever its text, shows the generic network alert on
                    // mainActivity, and the error string itself is never displayed.
                    NetworkUtil.showAlertOffLineDialog("Network error, please try again!", mainActivity);
                }
            });
        } else {
            String title = "Network error, please try again!";
            NetworkUtil.showAlertOffLineDialog(title, mainActivity);
        }
    }
}
