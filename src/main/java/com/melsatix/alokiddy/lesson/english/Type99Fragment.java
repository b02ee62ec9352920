/*
 * Runs a writing exercise: it shows a hint, an optional picture and a text box, lets a logged-in
 * user submit the text, and lists the user's earlier submissions below. onCreateView binds the
 * views first, then reads the tab and lesson from the arguments and starts the requests, so the
 * callbacks find the views already in place. nopbai sends a submission to the server, and on
 * success nhanbai fetches the submissions again and refills the adapter. Login is judged by the
 * stored login key being "yes", which is checked both before fetching and before sending.
 */
package com.melsatix.alokiddy.lesson.english;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.LessonTabWrite;
import com.melsatix.alokiddy.model.ListWriteReceive;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.services.ServiceLessonTabContentWrite;
import com.melsatix.alokiddy.services.ServiceWriteContentReceive;
import com.melsatix.alokiddy.services.ServiceWriteContentSend;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ListViewUtils;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Type99Fragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = "Type99Fragment";
    private Button btnNopBai;
    private Type99Adapter type99Adapter;
    private LessonDetailActivity main;
    /**
     * Holds the latest fetched submissions and is refilled whole on each successful fetch.
     */
    private ArrayList<ListWriteReceive> arrayList = new ArrayList<>();
    private EditText edtContent;
    private ListView lvBaiGui;
    private TextView tvGoiY, tvBaiMau;
    private baihoc baihoc = null;
    private DialogUtil mDialogSuccess;
    private DialogUtil mDialogError;
    private ImageView imgPicture;
    private View rootView;
    private TabTinbai tabTinbai;
    /**
     * The tab id is read once in onCreateView and used for every send and fetch.
     */
    private String mTABID;
    /**
     * Always empty for this lesson type; setUpProgress hands it to the host so no progress entries
     * show.
     */
    List<ProgressModel> listProgress;

    public Type99Fragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main = (LessonDetailActivity) context;
        Log.e("attach", "type 1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_99, container, false);
        BusStation.getBus().register(this);
        // initView must come before getData, because setData writes to the picture, hint and text
        // views that initView looks up.
        initView(rootView);
        // The arguments must carry a TabTinbai under "data_tab_tin_bai" and a lesson under "data";
        // both are read directly.
        tabTinbai = (TabTinbai) getArguments().getSerializable("data_tab_tin_bai");
        baihoc = (com.melsatix.alokiddy.model.baihoc) getArguments().getSerializable("data");
        mTABID = tabTinbai.getId();
        getData(tabTinbai.getId());
        // Earlier submissions are fetched only when the stored login key equals "yes"; otherwise
        // the list stays empty.
        if (SharePrefUtil.getKeyLogin(getActivity()).equals("yes")) {
            nhanbai(tabTinbai.getId());
        }
        // Show the keyboard and resize the layout to fit it
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((LessonDetailActivity) getActivity()).updateCtype(99);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the host's title and part id from the lesson on every resume.
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }

        setUpProgress();
    }

    private void initView(View rootView) {
        tvGoiY = rootView.findViewById(R.id.tvGoiY);
        imgPicture = rootView.findViewById(R.id.imgPicture);
        mDialogSuccess = new DialogUtil(getActivity());
        mDialogError = new DialogUtil(getActivity());
        edtContent = rootView.findViewById(R.id.edtContent);
        lvBaiGui = rootView.findViewById(R.id.lvBaiGui);
        btnNopBai = rootView.findViewById(R.id.btnNopBai);
        tvBaiMau = rootView.findViewById(R.id.tvBaiMau);
        btnNopBai.setOnClickListener(this);
        imgPicture.setOnClickListener(this);
        type99Adapter = new Type99Adapter(getActivity());
        lvBaiGui.setAdapter(type99Adapter);
        // Turns off the full-screen editing view the keyboard can show in landscape and labels the
        // enter key Done.
        edtContent.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        edtContent.setRawInputType(InputType.TYPE_CLASS_TEXT);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the submit button only while the box has text; onClick checks for
                // emptiness again before sending.
                if (s.toString().isEmpty()) {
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

    private void getData(final String mTABID) {
        // Fills the picture and hint from the lesson synchronously, before the tab content request
        // goes out.
        setData();
        Services.lessonTabContentWrite(mTABID, new ServiceLessonTabContentWrite.ILessonTabContentWrite() {
            @Override
            public void onSuccess(Vector<LessonTabWrite> result) {
                // Each item with a body overwrites the sample text, so the last non-null body
                // wins; the sample view is set to GONE on each match.
                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i).getContentBody() != null) {
                        tvBaiMau.setText(Html.fromHtml(result.get(i).getContentBody()));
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
        // A null or empty image path hides the picture and gives the text box 10 minimum lines;
        // with a picture the box gets 5.
        if (baihoc.getImagefile() == null || baihoc.getImagefile().isEmpty()) {
            imgPicture.setVisibility(View.GONE);
            edtContent.setMinLines(10);
        } else {
            imgPicture.setVisibility(View.VISIBLE);
            edtContent.setMinLines(5);
        }
        tvGoiY.setText(baihoc.getIntrowrite());
        // The load runs even when the path is empty, in which case the image view is already
        // hidden.
        Glide.with(MyApplication.getInstance())
                .load("https://image.kidslearn.example" + baihoc.getImagefile())
                .into(imgPicture);

        Log.d("imgPicture", "imgPicture: " + "https://image.kidslearn.example" + baihoc.getImagefile());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusStation.getBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNopBai:
                // Sending needs both non-empty text and the login key "yes"; each failing check
                // shows a short toast instead.
                if (!TextUtils.isEmpty(edtContent.getText().toString())) {
                    if (SharePrefUtil.getKeyLogin(getActivity()).equals("yes"))
                        nopbai(mTABID, edtContent.getText().toString());
                    else
                        Toast.makeText(getActivity(), "Bạn cần đăng nhập để gửi bài!", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getActivity(), "Bạn chưa nhập nội dung!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imgPicture:
                // Opens the lesson picture in a dialog, using the same path as the thumbnail;
                // dialogUtil is not declared in this class.
                dialogUtil.showDialogImage(getContext(), "https://image.kidslearn.example" + baihoc.getImagefile());
                break;
        }

    }

    /**
     * Sends the text for the tab. On success it shows the server's reply in a success dialog and
     * fetches the list again so the new entry appears. On failure the error text goes to an error
     * dialog, and on both paths the box keeps its text.
     */
    private void nopbai(String TAB_ID, String Content) {
        Services.lessonTabContentWriteSend(TAB_ID, Content, new ServiceWriteContentSend.ISendWriteContent() {
            @Override
            public void onSuccess(String result) {
                mDialogSuccess.showDialogSuccess(getActivity(), result);
                edtContent.setVisibility(View.VISIBLE);
                nhanbai(mTABID);
            }

            @Override
            public void onError(String error) {
                mDialogError.showDialogError(getActivity(), error);
            }
        });

    }

    /**
     * Fetches the submissions for the tab; errors are only logged, so the list keeps its previous
     * rows.
     */
    private void nhanbai(String TAB_ID) {
        Services.lessonTabContentWriteReceive(TAB_ID, new ServiceWriteContentReceive.IReceiveWriteContent() {
            @Override
            public void onSuccess(Vector<ListWriteReceive> writeReceives) {
                setData(writeReceives);
            }

            @Override
            public void onError(String error) {
                LogHelper.d(TAG, "error: " + error);
            }
        });
    }

    /**
     * Clears before adding because the adapter's setData appends. The list's height is recomputed
     * from its children only after the adapter has been refilled.
     */
    private void setData(Vector<ListWriteReceive> lw) {
        arrayList.clear();
        arrayList.addAll(lw);
        type99Adapter.clearData();
        type99Adapter.setData(arrayList);
        type99Adapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(lvBaiGui);
    }

    private void setUpProgress() {
        listProgress = new ArrayList<>();
        main.progressAdapter.setData(listProgress);
    }
}
