/*
 * Collects a full name and phone number inside an ExamTestActivity host. Views are bound in
 * onCreateView and wired by initUI. onViewCreated then fills them from values saved under the
 * EXAM_TEST_FULL_NAME and EXAM_TEST_PHONE_NUMBER preference keys, or from the logged-in account.
 * The Next button validates the input, writes the same two keys and makes the host swap to its
 * fragmentChooseAge, so a later visit starts prefilled.
 */
package com.melsatix.alokiddy.lesson.placementtest;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;

public class InputInfoFragment extends BaseFragment {
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.btnClose)
    Button btnClose;

    /**
     * Set in onAttach by casting the host, so any host other than ExamTestActivity fails there
     * with a ClassCastException.
     */
    private ExamTestActivity activity;
    private String fullName = "";
    private String phoneNumber = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((ExamTestActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_info_test, container, false);
        // Binding has to come before initUI, which sets options and listeners on the bound views.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound EditTexts already exist when saved values are
        // written into them.
        intData();
    }

    private void initUI() {
        // The name field's keyboard action moves on to the phone field and the phone field's ends
        // input; the no-extract flag keeps the editor from taking the full screen in landscape.
        edtFullName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        edtFullName.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtPhoneNumber.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edtPhoneNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);

        btnNext.setOnClickListener(v -> {
            fullName = edtFullName.getText().toString().trim();
            phoneNumber = edtPhoneNumber.getText().toString().trim();
            // Both trimmed values must be non-empty before the phone check; a name of only spaces
            // trims to empty and gets the fill-in error rather than the phone error.
            if (!fullName.isEmpty() && !phoneNumber.isEmpty()) {
                if (Utils.isPhoneNumber(phoneNumber)) {
                    // Values are stored only after both checks pass, so this path writes no phone
                    // number that failed Utils.isPhoneNumber.
                    SharePrefUtil.getInstance().saveString("EXAM_TEST_FULL_NAME", fullName);
                    SharePrefUtil.getInstance().saveString("EXAM_TEST_PHONE_NUMBER", phoneNumber);
                    activity.replaceFragment(activity.fragmentChooseAge);
                } else {
                    activity.showDialogError("Con nhập chưa đúng số điện thoại.");
                }
            } else {
                activity.showDialogError("Con hãy điền đầy đủ thông tin nhé!");
            }
        });

        btnClose.setOnClickListener(view -> {
            activity.finish();
        });
    }

    private void intData() {
        fullName = SharePrefUtil.getInstance().getString("EXAM_TEST_FULL_NAME");
        phoneNumber = SharePrefUtil.getInstance().getString("EXAM_TEST_PHONE_NUMBER");
        // An empty saved value leaves its field as inflated.
        if (!fullName.isEmpty()) {
            edtFullName.setText(fullName);
        }
        if (!phoneNumber.isEmpty()) {
            edtPhoneNumber.setText(phoneNumber);
        }
        // Prefill from the logged-in account when nothing was saved for the test yet
        if(SharePrefUtil.getInstance().isLogin() && fullName.isEmpty() && phoneNumber.isEmpty()) {
            fullName = SharePrefUtil.getFullName(activity);
            phoneNumber = SharePrefUtil.getUserName(activity);
            edtFullName.setText(fullName);
            // The account user name goes into the phone field only when it passes the phone check;
            // otherwise only the name is filled.
            if(Utils.isPhoneNumber(phoneNumber)) {
                edtPhoneNumber.setText(phoneNumber);
            }
        }
    }
}
