/*
 * Last screen before the placement test: reads the saved age and test type, maps them to a test
 * level, and offers a practice run or the real test in ListTypeExamTestActivity. The practice run
 * sends level 0 and leaves this screen open. The real test sends the computed level and finishes
 * the host activity as well, so going back does not return here.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.utils.SharePrefUtil;

public class StartExamTestFragment extends BaseFragment {
    @BindView(R.id.btnExampleTest)
    Button btnExampleTest;
    @BindView(R.id.btnTest)
    Button btnTest;
    @BindView(R.id.btnClose)
    Button btnClose;

    /**
     * Cast from the host in onAttach; used to launch the test and to close the flow.
     */
    private ExamTestActivity activity;
    private int age = 0;
    private int chooseType = 1;
    private int testLevel = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((ExamTestActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_exam_test, container, false);
        ButterKnife.bind(this, view);
        age = SharePrefUtil.getInstance().getInt("EXAM_TEST_AGE");
        // Both values are read before initTestLevel, which depends on them.
        chooseType = SharePrefUtil.getInstance().getInt("EXAM_TEST_TYPE");
        initTestLevel();
        initUI();
        return view;
    }

    private void initUI() {
        btnExampleTest.setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, ListTypeExamTestActivity.class);
            intent.putExtra("EXAM_TEST_EXAMPLE", true);
            intent.putExtra("EXAM_TEST_IS_CHANGE_LEVEL", false);
            intent.putExtra("EXAM_TEST_LEVEL", 0);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        });
        btnTest.setOnClickListener(view1 -> {
            Intent intent = new Intent(activity, ListTypeExamTestActivity.class);
            intent.putExtra("EXAM_TEST_EXAMPLE", false);
            intent.putExtra("EXAM_TEST_IS_CHANGE_LEVEL", false);
            intent.putExtra("EXAM_TEST_LEVEL", testLevel);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
            activity.finish();
        });
        btnClose.setOnClickListener(view -> {
            activity.finish();
        });
    }

    /**
     * Ages up to 8 give level 1; ages 9 to 11 give 2 when chooseType is 1 and 3 otherwise. Ages
     * above 11 match no branch and keep the initial 1, so age 10 with type 2 gives 3 and age 13
     * gives 1.
     */
    private void initTestLevel() {
        if (age <= 8) {
            testLevel = 1;
        } else if (age > 8 && age <= 11) {
            if (chooseType == 1) {
                testLevel = 2;
            } else {
                testLevel = 3;
            }
        }
    }
}
