/*
 * Shows a vertical list of Q&A entries from the server and lets a logged-in user post a new
 * question. onViewCreated installs an empty QAAdapter and calls getQA, whose success callback
 * swaps in the returned list. The send button goes through clickSend, which checks the stored
 * login flag and the trimmed text length before calling Services.doInsertQA. On success it clears
 * the input and calls getQA again so the new entry appears. The root view is kept in mRootView and
 * reused across onCreateView calls.
 */
package com.melsatix.alokiddy.parent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.model.ListQAResponse;
import com.melsatix.alokiddy.model.QA;
import com.melsatix.alokiddy.services.ServiceGetListQA;
import com.melsatix.alokiddy.services.ServiceInsertQA;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.plugin.BusStation;

import java.util.ArrayList;

public class QAFragment extends BaseFragment {
    @BindView(R.id.rcvQA)
    RecyclerView rcvQA;
    @BindView(R.id.edtQuestion)
    EditText edtQuestion;
    /**
     * Cached root view. onCreateView inflates and binds only while this is null, so a recreated
     * view keeps the same widgets and bound fields.
     */
    protected View mRootView;

    QAAdapter adapter;

    public static QAFragment newInstance() {
        return new QAFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment with the shared event bus each time the view is created.
        BusStation.getBus().register(this);
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.fragment_qa, container, false);
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        rcvQA.setLayoutManager(layoutManager);
        // Starts with an empty list so the RecyclerView has something to count before the request
        // returns. The item click callback does nothing here.
        adapter = new QAAdapter(new ArrayList<>(), new QAAdapter.IClickItem() {
            @Override
            public void onClick(QA qa) {

            }
        });
        rcvQA.setAdapter(adapter);

        getQA();
    }

    @OnClick({R.id.btnSend})
    public void onClick(View view) {
        // Only btnSend is routed here by the binding, so any other id is ignored.
        if(view.getId() == R.id.btnSend){
            clickSend();
        }
    }

    /**
     * Fetches the whole list and replaces the adapter data on success. An error leaves the current
     * list as it is.
     */
    private void getQA(){
        Services.doGetListQA(new ServiceGetListQA.IGetQAListener() {
            @Override
            public void onSuccess(ListQAResponse response) {
                adapter.setData(response.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void clickSend(){
        // Posting requires the stored login flag to equal exactly "yes". Any other value shows the
        // login-required toast and sends nothing.
        if (SharePrefUtil.getKeyLogin(getContext()).equals("yes")) {
            String question = edtQuestion.getText().toString().trim();
            // Length is measured after trim, so surrounding spaces don't count: 19 letters padded
            // with spaces is rejected, while 20 to 500 characters inclusive are sent.
            if (question.length() >= 20 && question.length() <= 500) {
                Services.doInsertQA(question, new ServiceInsertQA.IInsertQAListener() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(getContext(), "Gửi câu hỏi thành công. Chúng tôi sẽ phản hồi trong thời gian sớm nhất!", Toast.LENGTH_SHORT).show();
                        // Clears the field and refetches so the posted question shows up without a
                        // manual reload.
                        edtQuestion.setText("");
                        getQA();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getContext(), "Gửi câu hỏi không thành công. Xin vui lòng thử lại!", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(getContext(), "Nội dung câu hỏi từ 20 kí tự trở lên và không được vượt quá 500 kí tự. Xin vui lòng kiểm tra lại !", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Bạn cần đăng nhập để có thể gửi câu hỏi!", Toast.LENGTH_SHORT).show();
        }
    }
}
