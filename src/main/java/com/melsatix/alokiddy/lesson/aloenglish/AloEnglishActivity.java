package com.melsatix.alokiddy.lesson.aloenglish;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.activity.BaseActivity;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;

public class AloEnglishActivity extends BaseActivity {
    Fragment fragmentInputInfo;
    Fragment fragmentChooseAge;
    Fragment fragmentChooseTopic;
    public String nameLesson = "";
    public int idLesson;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_test);

        // Clears the stored score and point detail so a new test does not start with the previous
        // run's results.
        SharePrefUtil.getInstance().saveInt("EXAM_TEST_CORRECT_MAX_POINT", 0);
        SharePrefUtil.getInstance().saveInt("EXAM_TEST_CORRECT_POINT", 0);
        SharePrefUtil.getInstance().saveString("EXAM_TEST_POINT_DETAIL", "");

        dialogUtil = new DialogUtil(this);
        initUI();
    }

    /**
     * All three fragments are built once and kept in fields, so other fragments can switch to
     * them. A new run starts at topic selection; a recreated activity keeps its restored
     * fragments.
     */
    private void initUI() {
        fragmentInputInfo = new InputInfoFragment();
        fragmentChooseAge = new ChooseAgeFragment();
        fragmentChooseTopic = new ChooseTopicFragment();

        if (getSupportFragmentManager().findFragmentById(R.id.container_body) == null)
            replaceFragment(fragmentChooseTopic);
    }

    public void showDialogError(String messg) {
        dialogUtil.showDialogAlertExamTest(this, messg, "Đồng ý", () -> {
        });
    }
}
