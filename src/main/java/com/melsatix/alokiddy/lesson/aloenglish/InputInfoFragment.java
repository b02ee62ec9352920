/*
 * Collects a child's full name and phone number for the test, prefilling the fields from values
 * saved earlier or, if none exist and a user is logged in, from the account. onAttach caches the
 * hosting AloEnglishActivity, onCreateView binds the views and wires the keyboard options and
 * buttons, and onViewCreated then fills the fields, so views are bound before intData touches
 * them. Next trims both fields and shows an error dialog on the activity when either is empty or
 * the phone fails Utils.isPhoneNumber. Otherwise it stores both under the EXAM_TEST_ keys and
 * moves the activity to its age-choice fragment, while Close finishes the activity.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
    @BindView(R.id.imgBackGround)
    ImageView imgBackGround;
    private AloEnglishActivity activity;
    private String fullName = "";
    private String phoneNumber = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AloEnglishActivity; any other host throws
        // ClassCastException here.
        activity = (AloEnglishActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_info_test, container, false);
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intData();
    }

    private void initUI() {
        imgBackGround.setImageDrawable(getResources().getDrawable(R.mipmap.bg_blue_alo_english));
        // IME_FLAG_NO_EXTRACT_UI keeps the full-screen landscape editor from covering the form;
        // the name field offers Next to move on, the phone field offers Done.
        edtFullName.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        edtFullName.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtPhoneNumber.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // setRawInputType changes only the keyboard shown, giving a phone keypad without replacing
        // the field's key listener.
        edtPhoneNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);

        btnNext.setOnClickListener(v -> {
            fullName = edtFullName.getText().toString().trim();
            phoneNumber = edtPhoneNumber.getText().toString().trim();
            // Values are trimmed first, so a field holding only spaces counts as empty.
            if (fullName.isEmpty() || phoneNumber.isEmpty()) {
                activity.showDialogError("Con hãy điền đầy đủ thông tin nhé!");
            } else {
                if (Utils.isPhoneNumber(phoneNumber)) {
                    // These are the keys ListTypeAloEnglishActivity reads in onCreate, so the
                    // values saved here become the name and phone posted with the score.
                    SharePrefUtil.getInstance().saveString("EXAM_TEST_FULL_NAME", fullName);
                    SharePrefUtil.getInstance().saveString("EXAM_TEST_PHONE_NUMBER", phoneNumber);
                    activity.replaceFragment(activity.fragmentChooseAge);
                } else {
                    activity.showDialogError("Con nhập chưa đúng số điện thoại.");
                }
            }
        });

        btnClose.setOnClickListener(view -> activity.finish());
    }


    private void intData() {
        fullName = SharePrefUtil.getInstance().getString("EXAM_TEST_FULL_NAME");
        phoneNumber = SharePrefUtil.getInstance().getString("EXAM_TEST_PHONE_NUMBER");
        // Only non-empty saved values overwrite the fields, so nothing saved leaves the layout's
        // text in place.
        if (!fullName.isEmpty()) {
            edtFullName.setText(fullName);
        }
        if (!phoneNumber.isEmpty()) {
            edtPhoneNumber.setText(phoneNumber);
        }

        // Nothing saved yet: prefill from the logged-in account
        if (SharePrefUtil.getInstance().isLogin() && fullName.isEmpty() && phoneNumber.isEmpty()) {
            fullName = SharePrefUtil.getFullName(activity);
            // The account user name is treated as the phone number and shown only if it passes the
            // phone check, while the full name is shown regardless.
            phoneNumber = SharePrefUtil.getUserName(activity);
            edtFullName.setText(fullName);
            if (Utils.isPhoneNumber(phoneNumber)) {
                edtPhoneNumber.setText(phoneNumber);
            }
        }
    }
}
