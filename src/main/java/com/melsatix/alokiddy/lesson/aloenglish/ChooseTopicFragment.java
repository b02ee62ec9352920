/*
 * Shows the exam topics in a three-column grid and leads to the info-input screen for an open
 * topic. onCreateView binds the views and then calls initUI. initUI clears the saved exam detail,
 * builds the adapter over an empty vector and sets the click handlers. getData then loads the
 * topics from the service and hands them to the adapter. Tapping an open topic stores its exam
 * detail, and its id and name in the activity, before switching fragments.
 */
package com.melsatix.alokiddy.lesson.aloenglish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ICallAgain;
import com.melsatix.alokiddy.model.ListLessonExam;
import com.melsatix.alokiddy.services.ServiceAloEnglishTest;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.NetworkUtil;
import com.melsatix.alokiddy.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Vector;

public class ChooseTopicFragment extends BaseFragment {

    @BindView(R.id.rcvTopic)
    RecyclerView rcvTopic;
    @BindView(R.id.btnClose)
    Button btnClose;

    private TopicAdapter topicAdapter;

    /**
     * The service result replaces this field wholesale, and the tap handler reads it, so taps
     * index the same vector the adapter was last given.
     */
    private Vector<ListLessonExam> listLessonExams = new Vector<>();

    private AloEnglishActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AloEnglishActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_topic, container, false);
        ButterKnife.bind(this, view);
        initUI();
        getData();
        return view;
    }

    private void initUI() {
        // Clears the exam detail stored for a previous topic before a new one is picked.
        SharePrefUtil.getInstance().saveAloEnglishData(new ArrayList<>());
        topicAdapter = new TopicAdapter(getContext(), listLessonExams);

        rcvTopic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcvTopic.setAdapter(topicAdapter);

        topicAdapter.setClickPart(pos -> {
            // Only topics whose getDangCapNhat() is 1 can be opened; any other value shows the
            // not-opened message and stores nothing.
            if (listLessonExams.get(pos).getDangCapNhat() == 1) {
                SharePrefUtil.getInstance().saveAloEnglishData(listLessonExams.get(pos).getDetailExam());
                activity.idLesson = listLessonExams.get(pos).getId();
                activity.nameLesson = listLessonExams.get(pos).getName();
                // These writes must come before the switch, since later screens such as
                // ChooseAgeFragment read idLesson and nameLesson from the activity.
                activity.replaceFragment(activity.fragmentInputInfo);
            } else {
                activity.showDialogError("Bài thi chưa được mở. Bạn quay lại sau nhé!");
            }
        });

        btnClose.setOnClickListener(view -> {
            activity.finish();
        });

    }

    private void getData() {
        if (NetworkUtil.isOnline(getContext())) {
            showLoading();
            Services.doGetAloEnglishTest(new ServiceAloEnglishTest.IGetAloEnglishTest() {
                @Override
                public void onSuccess(Vector<ListLessonExam> listExams) {
                    hideLoading();
                    listLessonExams = listExams;
                    topicAdapter.setData(listLessonExams);
                }

                @Override
                public void onError(String messgae, int errorCode) {
                    hideLoading();
                    // On a load error there is no retry: the dialog's action finishes the
                    // activity.
                    dialogUtil.showDialogAlertExamTest(getContext(), messgae, "Đồng ý", () -> activity.finish());
                }
            });
        } else {
            NetworkUtil.showAlertNetworkAndCallAgain(getContext(), "Con kiểm tra lại kết nối mạng nhé !", "Thử lại", new ICallAgain() {
                @Override
                public void callAgain() {
                    // Retrying re-runs the whole online check, so the offline alert can appear
                    // again each time the user retries while still offline.
                    getData();
                }

                @Override
                public void onCancel() {
                    activity.finish();
                }
            });
        }
    }

}
