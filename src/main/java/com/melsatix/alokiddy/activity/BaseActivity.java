/*
 * Gives every screen one shared progress dialog, made on first use and shown or hidden only when
 * that changes its state. Activity starts and finishes each carry a matching slide, and fragments
 * are swapped into the common container.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.utils.progressUtil.ProgressDialogUtil;

/**
 * Base of the app's screens: the loading indicator, the slide transitions and the fragment
 * container (R.id.container_body) shared with BaseFragment.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until the first showLoading, so a hideLoading before that does nothing; after
     * that the one dialog is reused.
     */
    private ProgressDialogUtil mProgress;

    public void showLoading() {
        if (mProgress == null) {
            mProgress = new ProgressDialogUtil(this);
        }
        if (!mProgress.isShowing()) {
            // The reference becomes whatever show returns, so later isShowing and dismiss calls
            // act on the dialog actually on screen.
            mProgress = mProgress.show(false);
        }
    }

    public void hideLoading() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    public void showActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
        // Must follow startActivity directly to apply to that transition: the new screen enters
        // from the right while this one leaves left.
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The bundle is nested under the single key "extra", as BaseFragment.showActivity does.
     */
    public void showActivity(Class activityClass, Bundle extra) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("extra", extra);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    public void finishActivity() {
        finish();
        // The reverse of showActivity: this screen slides out right while the one below comes back
        // from the left.
        overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_right);
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment)
                .commitAllowingStateLoss();
    }
}
