/*
 * Lets the child pick an age from 5 to 11 and one of two descriptions of their English background
 * before the placement test. Both choices live in SharePrefUtil under EXAM_TEST_AGE and
 * EXAM_TEST_TYPE and are saved on every tap, so reopening the screen restores them. initData reads
 * the stored values, initUI normalizes and highlights them, and initAge sets the two option labels
 * by age band. Next saves the text of the chosen option label as EXAM_TEST_INFO and asks the host
 * ExamTestActivity to show its start-test fragment.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;

public class ChooseAgeFragment extends BaseFragment implements View.OnClickListener {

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
    @BindView(R.id.imgTick1)
    ImageView imgTick1;
    @BindView(R.id.imgTick2)
    ImageView imgTick2;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.tvType2)
    TextView tvType2;

    /**
     * Selected age; 0 means none chosen yet.
     */
    private int age = 0;
    /**
     * Selected background option; 1 highlights the first label and initUI treats any other value
     * as the second.
     */
    private int typeChoose = 1;

    /**
     * Age buttons in ascending order, so a button's index is age minus 5.
     */
    private ArrayList<Button> buttons;

    private ExamTestActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requires the host to be ExamTestActivity; it is used to finish, show error dialogs and
        // switch fragments.
        activity = (ExamTestActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_age, container, false);
        // Binding must come before initData, which collects the bound buttons into the list.
        ButterKnife.bind(this, view);
        initData();
        initUI();
        return view;
    }

    private void initData() {
        buttons = new ArrayList<>();
        buttons.add(btn5Age);
        buttons.add(btn6Age);
        buttons.add(btn7Age);
        buttons.add(btn8Age);
        buttons.add(btn9Age);
        buttons.add(btn10Age);
        buttons.add(btn11Age);
        age = SharePrefUtil.getInstance().getInt("EXAM_TEST_AGE");

        typeChoose = SharePrefUtil.getInstance().getInt("EXAM_TEST_TYPE");
        // A stored value of 0 means no option has been chosen yet, so option 1 is the default. It
        // is saved like the default age, as the test level is picked from the stored option.
        if (typeChoose == 0) {
            typeChoose = 1;
            SharePrefUtil.getInstance().saveInt("EXAM_TEST_TYPE", typeChoose);
        }
    }

    private void initUI() {
        // A stored age from 5 to 11 maps straight to a button; age 8 selects index 3.
        if (age >= 5 && age <= 11) {
            buttons.get(age - 5).setSelected(true);
        } else {
            // Nothing stored yet: default to 5 and persist it, so later screens read a real age.
            if (age == 0) {
                buttons.get(0).setSelected(true);
                age = 5;
                SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
            } else {
                // Ages above 11 clamp to 11 and are persisted; an age from 1 to 4 matches no
                // branch, so no button is selected and the value is left as stored.
                if (age > 11) {
                    buttons.get(buttons.size() - 1).setSelected(true);
                    age = 11;
                    SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
                }
            }
        }

        // Highlights the chosen option's tick and text and dims the other, with the same styling
        // the lnType click cases apply.
        if (typeChoose == 1) {
            imgTick1.setImageResource(R.mipmap.ic_tick_orange);
            imgTick2.setImageResource(R.drawable.background_choose_age_2);
            tvType1.setTextColor(Color.parseColor("#FF6D01"));
            tvType2.setTextColor(Color.parseColor("#090909"));
        } else {
            imgTick2.setImageResource(R.mipmap.ic_tick_orange);
            imgTick1.setImageResource(R.drawable.background_choose_age_2);
            tvType2.setTextColor(Color.parseColor("#FF6D01"));
            tvType1.setTextColor(Color.parseColor("#090909"));
        }

        // Runs after the age is normalized, so the label band matches the age actually selected.
        initAge();
    }

    private void initAge() {
        // Ages 5 to 8 get labels about whether the child has learned English at all; any other age
        // gets labels about school-only versus school plus extra lessons.
        if (age >= 5 && age <= 8) {
            tvType1.setText("Chưa học Tiếng Anh");
            tvType2.setText("Đã học Tiếng Anh");
        } else {
            tvType1.setText("Chỉ học Tiếng Anh ở trường");
            tvType2.setText("Học Tiếng Anh ở trường + học thêm");
        }
    }

    @OnClick({R.id.btn5Age, R.id.btn6Age, R.id.btn7Age, R.id.btn8Age, R.id.btn9Age, R.id.btn10Age,
            R.id.btn11Age, R.id.btnClose, R.id.btnNext, R.id.lnType1, R.id.lnType2})
    @Override
    public void onClick(View view) {
        // Each age case sets age before buttonSelected, which reads it to refresh the labels and
        // save it.
        switch (view.getId()) {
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
            case R.id.btnClose:
                activity.finish();
                break;
            case R.id.btnNext:
                // Next is refused while no age is set, and a prompt dialog is shown instead.
                if (age == 0) {
                    activity.showDialogError("Con hãy chọn tuổi của mình nhé!");
                } else {
                    // Saves the displayed label text, so the stored info depends on both the age
                    // band and the chosen option; for age 6 with option 2 it is the second label
                    // of the 5 to 8 band.
                    if (typeChoose == 1) {
                        SharePrefUtil.getInstance().saveString("EXAM_TEST_INFO", tvType1.getText().toString());
                    } else {
                        SharePrefUtil.getInstance().saveString("EXAM_TEST_INFO", tvType2.getText().toString());
                    }
                    activity.replaceFragment(activity.fragmentStartExamTest);
                }
                break;
            case R.id.lnType1:
                typeChoose = 1;
                imgTick1.setImageResource(R.mipmap.ic_tick_orange);
                imgTick2.setImageResource(R.drawable.background_choose_age_2);
                tvType1.setTextColor(Color.parseColor("#FF6D01"));
                tvType2.setTextColor(Color.parseColor("#090909"));
                // Saved at once so the choice survives leaving the screen, like the age.
                SharePrefUtil.getInstance().saveInt("EXAM_TEST_TYPE", typeChoose);
                break;
            case R.id.lnType2:
                typeChoose = 2;
                imgTick2.setImageResource(R.mipmap.ic_tick_orange);
                imgTick1.setImageResource(R.drawable.background_choose_age_2);
                tvType2.setTextColor(Color.parseColor("#FF6D01"));
                tvType1.setTextColor(Color.parseColor("#090909"));
                SharePrefUtil.getInstance().saveInt("EXAM_TEST_TYPE", typeChoose);
                break;
        }
    }

    private void buttonSelected(Button button) {
        // Labels refresh first, so moving across the 8 to 9 boundary swaps both option texts while
        // the chosen option number stays.
        initAge();
        // Clears every button and reselects only the one that matches by reference.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(false);
            if (buttons.get(i) == button) {
                buttons.get(i).setSelected(true);
            }
        }
        SharePrefUtil.getInstance().saveInt("EXAM_TEST_AGE", age);
    }
}
