package com.melsatix.alokiddy.lesson.placementtest;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;

/**
 * Host of the placement-test flow. It swaps between the info, age and exam fragments.
 */
public class ExamTestActivity extends BaseActivity {

    private DialogUtil dialogUtil;

    private boolean restoredState;

    Fragment fragmentInputInfo;
    Fragment fragmentChooseAge;
    /**
     * Package-private so ChooseAgeFragment can pass it to replaceFragment.
     */
    Fragment fragmentStartExamTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_test);
        // Scores and point details are reset when a new run starts (not on recreation), so each run
        // starts from zero.
        restoredState = savedInstanceState != null;
        if (!restoredState) {
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_CORRECT_MAX_POINT", 0);
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_CORRECT_POINT", 0);
            SharePrefUtil.getInstance().saveString("EXAM_TEST_POINT_DETAIL", "");
        }
        dialogUtil = new DialogUtil(this);
        initUI();
    }

    private void initUI() {
        fragmentInputInfo = new InputInfoFragment();
        fragmentChooseAge = new ChooseAgeFragment();
        fragmentStartExamTest = new StartExamTestFragment();
        // A new run starts at the info-input screen; a recreated activity keeps its restored fragments.
        if (!restoredState) {
            replaceFragment(fragmentInputInfo);
        }
    }

    public void showDialogError(String text){
        dialogUtil.showDialogAlertExamTest(this, text, "Đồng ý", () -> {});
    }
}
