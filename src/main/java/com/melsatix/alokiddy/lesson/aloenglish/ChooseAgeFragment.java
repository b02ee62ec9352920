/*
 * Lets the child pick an age from 5 to 11, then moves on to the type list screen. The order in
 * onCreateView matters: ButterKnife.bind fills the button fields, initData gathers them into
 * buttons in age order and reads the stored age, and initUI highlights the matching button. Each
 * age tap updates age, highlights one button and saves the age under EXAM_TEST_AGE. The start
 * button passes the activity's lesson id and name to ListTypeAloEnglishActivity and finishes the
 * activity.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;

public class ChooseAgeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach; onClick uses it for finish, for dialogs and for the lesson id and name
     * chosen on the topic screen.
     */
    private AloEnglishActivity activity;

    @BindView(R.id.btn5Age)
    Button btn5Age;
    @BindView(R.id.btn6Age)
    Button btn6Age;
    @BindView(R.id.btn7Age)
    Button btn7Age;
    @BindView(R.id.btn8Age)
    Button btn8Age;
    @BindView(R.id.btn9Age)
    Button btn9Age;
    @BindView(R.id.btn10Age)
    Button btn10Age;
    @BindView(R.id.btn11Age)
    Button btn11Age;
    @BindView(R.id.btnClose)
    Button btnClose;

    private ArrayList<Button> buttons;

    /**
     * Current selection, kept in step with the stored EXAM_TEST_AGE value; 0 is treated as no
     * choice yet.
     */
    private int age = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AloEnglishActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_age_alo_english, container, false);
        ButterKnife.bind(this, view);
        initData();
        initUI();
        return view;
    }

    private void initData() {
        // The list index is age minus 5, so the insertion order here must match ages 5 through 11.
        buttons = new ArrayList<>();
        buttons.add(btn5Age);
        buttons.add(btn6Age);
        buttons.add(btn7Age);
        buttons.add(btn8Age);
        buttons.add(btn9Age);
        buttons.add(btn10Age);
        buttons.add(btn11Age);

        age = SharePrefUtil.getInstance().getInt("EXAM_TEST_AGE");
    }

    private void initUI() {
        // Example: a stored 8 selects buttons.get(3). A stored 0 defaults to 5 and a value above
        // 11 clamps to 11, and both are saved back. Values 1 to 4 and negatives match no branch,
        // so no button is highlighted and age keeps that value.
        if (age >= 5 && age <= 11) {
            buttons.get(age - 5).setSelected(true);
        } else if (age == 0) {
            buttons.get(0).setSelected(true);
            age = 5;
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
        } else if (age > 11) {
            buttons.get(buttons.size() - 1).setSelected(true);
            age = 11;
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
        }
    }

    /**
     * Clears the highlight from every age button, re-selects only the tapped one, then saves the
     * age the caller has just set.
     */
    private void buttonSelected(Button button) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(false);
            if (buttons.get(i) == button) {
                buttons.get(i).setSelected(true);
            }
        }

        SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
    }

    @OnClick({R.id.btn5Age, R.id.btn6Age, R.id.btn7Age, R.id.btn8Age, R.id.btn9Age, R.id.btn10Age, R.id.btn11Age, R.id.btnClose, R.id.imgStart})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                activity.finish();
                break;

            case R.id.imgStart:
                if (age == 0) {
                    activity.showDialogError("Con hãy chọn tuổi của mình nhé!");
                } else {
                    Intent intent = new Intent(activity, ListTypeAloEnglishActivity.class);
                    intent.putExtra("ID_LESSON", activity.idLesson);
                    intent.putExtra("NAME_LESSON", activity.nameLesson);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
                    // Finishing here means that pressing back from the next screen does not return
                    // to this activity.
                    activity.finish();
                }
                break;

            case R.id.btn5Age:
                age = 5;
                buttonSelected(btn5Age);
                break;

            case R.id.btn6Age:
                age = 6;
                buttonSelected(btn6Age);
                break;

            case R.id.btn7Age:
                age = 7;
                buttonSelected(btn7Age);
                break;

            case R.id.btn8Age:
                age = 8;
                buttonSelected(btn8Age);
                break;

            case R.id.btn9Age:
                age = 9;
                buttonSelected(btn9Age);
                break;

            case R.id.btn10Age:
                age = 10;
                buttonSelected(btn10Age);
                break;

            case R.id.btn11Age:
                age = 11;
                buttonSelected(btn11Age);
                break;
        }
    }
}
