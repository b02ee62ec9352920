/*
 * Shows a free-writing exercise for one lesson tab and submits the typed answer. onCreateView
 * wires the views and reads the tab and lesson from the fragment arguments. It fills the hint and
 * picture from the lesson, then fetches the tab's sample text from the server. The submit button
 * is enabled only while the text box holds text. A click sends the text when the saved login flag
 * is "yes", and either server reply shows a dialog whose callback tells the host activity to go to
 * the next item.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.model.LessonTabWrite;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.services.ServiceLessonTabContentWrite;
import com.melsatix.alokiddy.services.ServiceWriteContentSend;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Type99Fragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = "Type99Fragment";
    private View rootView;
    private EditText edtContent;
    private ImageView imgPicture;
    private Button btnNopBai;
    private String mTABID;
    private TextView tvGoiY, tvBaiMau;

    List<ProgressModel> listProgress;
    private TabTinbai tabTinbai;
    private DialogUtil mDialogSuccess;

    private baihoc baihoc = null;
    /**
     * Set in onAttach by casting the context, so the host must be a LessonDetailActivity; onResume
     * and both submit callbacks call it.
     */
    private LessonDetailActivity main;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
        Log.e("attach", "type 1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_99, container, false);
        initView(rootView);
        // The arguments are read after initView but before getData, because setData reads baihoc;
        // a missing "data_tab_tin_bai" argument makes tabTinbai.getId() throw
        // NullPointerException.
        tabTinbai = (TabTinbai) getArguments().getSerializable("data_tab_tin_bai");
        baihoc = (baihoc) getArguments().getSerializable("data");
        mTABID = tabTinbai.getId();
        getData(tabTinbai.getId());
        // Opens the keyboard and resizes the window so the text box stays visible above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((LessonDetailActivity) getActivity()).updateCtype(99);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        main.setDescription(baihoc.getName());
        setUpProgress();
    }

    private void initView(View view) {
        tvGoiY = view.findViewById(R.id.tvGoiY);
        imgPicture = view.findViewById(R.id.imgPicture);
        mDialogSuccess = new DialogUtil(getActivity());
        edtContent = view.findViewById(R.id.edtContent);
        btnNopBai = view.findViewById(R.id.btnNopBai);
        tvBaiMau = view.findViewById(R.id.tvBaiMau);
        btnNopBai.setOnClickListener(this);
        imgPicture.setOnClickListener(this);
        // The Done action without the full-screen extract editor lets the keyboard close in place;
        // setRawInputType sets only the keyboard type, without the other changes setInputType
        // makes to the view.
        edtContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edtContent.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the submit button in step with the text: clearing the box disables it and
                // typing one character enables it again.
                if (charSequence.toString().isEmpty()) {
                    btnNopBai.setEnabled(false);
                } else {
                    btnNopBai.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public String getContent() {
        return edtContent.getText().toString();
    }

    private void getData(String id) {
        setData();
        Services.lessonTabContentWrite(id, new ServiceLessonTabContentWrite.ILessonTabContentWrite() {
            @Override
            public void onSuccess(Vector<LessonTabWrite> vector) {
                // Each non-null body replaces the previous text, so the last one in the vector
                // wins; the view stays hidden, and on error nothing is shown.
                for (int i = 0; i < vector.size(); i++) {
                    if (vector.get(i).getContentBody() != null) {
                        tvBaiMau.setText(Html.fromHtml(vector.get(i).getContentBody()));
                        tvBaiMau.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void setData() {
        // A null or empty imagefile counts as no picture, and the text box then gets 10 minimum
        // lines instead of 5 to fill the space.
        if (baihoc.getImagefile() != null && !baihoc.getImagefile().isEmpty()) {
            imgPicture.setVisibility(View.VISIBLE);
            edtContent.setMinLines(5);
        } else {
            imgPicture.setVisibility(View.GONE);
            edtContent.setMinLines(10);
        }
        tvGoiY.setText(baihoc.getIntrowrite());
        // The picture address is a fixed host plus the lesson's imagefile path. The request runs
        // even when the view is hidden, and it is bound to the application context rather than the
        // fragment.
        Glide.with(MyApplication.getInstance()).
                load("https://image.lessons.example" + baihoc.getImagefile())
                .into(imgPicture);
        Log.d("imgPicture", "imgPicture: " + "https://image.lessons.example" + baihoc.getImagefile());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNopBai:
                // The text is checked again here before the login check, and each failed check
                // shows its own toast.
                if (!TextUtils.isEmpty(edtContent.getText().toString())) {
                    if (SharePrefUtil.getKeyLogin(getActivity()).equals("yes")) {
                        nopbai(mTABID,edtContent.getText().toString());
                    } else {
                        Toast.makeText(getActivity(), "Bạn cần đăng nhập để gửi bài!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Bạn chưa nhập nội dung!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.imgPicture:
                // Opens the same picture address in an enlarged image dialog.
                dialogUtil.showDialogImage(getContext(), "https://image.lessons.example" + baihoc.getImagefile());
                break;
        }
    }

    private void nopbai(String id, String key) {
        // Success and error are handled alike: the dialog shows the server text or the error
        // message, and its callback advances the lesson.
        Services.lessonTabContentWriteSend(id, key, new ServiceWriteContentSend.ISendWriteContent() {
            @Override
            public void onSuccess(String response) {
                mDialogSuccess.showDialogSuccess(getActivity(), response, () -> {
                    main.onNextClick();
                });
                edtContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String message) {
                mDialogSuccess.showDialogSuccess(getActivity(), message, () -> {
                    main.onNextClick();
                });
                edtContent.setVisibility(View.VISIBLE);
                Log.e(TAG, "ContentWriteSend : " + message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setUpProgress() {
        // A new empty list on every resume clears whatever progress items the activity's adapter
        // showed for the previous item.
        listProgress = new ArrayList<>();
        main.progressAdapter.setData(listProgress);
    }
}
