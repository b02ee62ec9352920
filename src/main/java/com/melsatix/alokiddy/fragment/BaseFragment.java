/*
 * Gives the app's fragments shared setup and helpers. In onAttach it takes the host activity,
 * which must be a BaseActivity, and builds the two progress dialogs and the dialog helper that the
 * other methods use. The show and hide helpers guard on whether each dialog is already showing.
 * The navigation helpers start or finish activities with fixed slide animations. A scroll helper
 * nudges a smooth-scroll target one item past the requested position, in the direction of travel.
 */
package com.melsatix.alokiddy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.progressUtil.ProgressDialogGame;
import com.melsatix.alokiddy.utils.progressUtil.ProgressDialogUtil;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mainActivity;
    protected ProgressDialogUtil mProgress;
    protected ProgressDialogGame mProgressGame;
    public DialogUtil dialogUtil;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a BaseActivity, so every fragment
        // built on this class must live inside one.
        mainActivity = (BaseActivity) getActivity();
        mProgress = new ProgressDialogUtil(mainActivity);
        mProgressGame = new ProgressDialogGame(getActivity());
        dialogUtil = new DialogUtil(mainActivity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Returns whatever Fragment's default gives, so subclasses must override this to supply
        // their own view.
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showLoading() {
        if (mProgress != null && !mProgress.isShowing()) {
            // Shows the dialog only when it is not already up, so repeated calls never stack
            // dialogs. The field is replaced by the value show returns.
            mProgress = mProgress.show(false);
        }
    }

    public void showLoadingGame(){
        if (mProgressGame != null && !mProgressGame.isShowing()){
            mProgressGame = mProgressGame.show(false);
        }
    }

    public void hideLoading() {
        // Dismisses only a dialog that is showing, so calling this without a matching showLoading
        // does nothing.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void hideLoadingGame(){
        if (mProgressGame != null && mProgressGame.isShowing()){
            mProgressGame.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void clearDisposable() {
    }

    public void displayProgress() {
    }

    public void showActivity(Class activityClass) {
        startActivity(new Intent(mainActivity, activityClass));
        mainActivity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void showActivity(Class activityClass, Bundle extra) {
        Intent intent = new Intent(mainActivity, activityClass);
        // The whole bundle is nested under the single key "extra", so the started activity must
        // read it with getBundleExtra("extra"), not as separate extras.
        intent.putExtra("extra", extra);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void showActivityWithResult(Class activityClass, Bundle extra, int requestCode) {
        Intent intent = new Intent(mainActivity, activityClass);
        intent.putExtra("extra", extra);
        // Any result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
        mainActivity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void finishActivity() {
        mainActivity.finish();
        // Uses the reverse of the slide animations that the showActivity methods use, so a return
        // slides the opposite way.
        mainActivity.overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    public void smoothScrollToPosition(final int postionItem, LinearLayoutManager recyclerView) {
        int position = postionItem;
        // Midpoint of the visible range. For example, first visible 4 and last visible 10 give 7.
        int mCurrentItemOffset = (recyclerView.findFirstVisibleItemPosition() + recyclerView.findLastVisibleItemPosition()) / 2;

        // With midpoint 7, target 12 becomes 13 and target 3 becomes 2. Target 0 and target 7 stay
        // unchanged, so the result never goes below 0.
        if (position > mCurrentItemOffset) {
            position = position + 1;
        } else if (position != 0 && position < mCurrentItemOffset) {
            position = position - 1;
        }

        LinearSmoothScroller smoothScroller;

        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override protected int getVerticalSnapPreference() {
                // When scrolling vertically, the target's top edge is aligned with the start of
                // the list instead of stopping as soon as the item is visible.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        smoothScroller.setTargetPosition(position);
        recyclerView.startSmoothScroll(smoothScroller);

    }
}
