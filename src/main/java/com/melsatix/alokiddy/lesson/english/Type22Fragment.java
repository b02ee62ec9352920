/*
 * Runs one written-answer lesson tab inside LessonDetailActivity. onCreateView reads the
 * serialized tab from the arguments, builds the views and moves the application's shared Unity
 * game view into this layout. It attaches a Type22Adapter with this fragment as its example,
 * completion and answer listener. Loading shows the first lesson's introduction as a Unity game or
 * as HTML in a WebView, builds one progress entry per question for the activity's progress strip
 * and hands the questions to the adapter. Answer results update the matching progress entry,
 * pressResetBtn wipes all answers and progress, and pause, resume and destroy go to the Unity
 * player and its container.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.application.MyApplication;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.LessonTabContent;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class Type22Fragment extends BaseFragment implements View.OnClickListener, Type22Adapter.OnBtnExampleListener, ILearnDone, Type21Adapter.IResponseQuestion{

    FrameLayout fl_forUnity;
    private LessonDetailActivity main;
    private View rootView;
    private TextView tvDescription;
    private WebView webview;
    private Vector<LessonTabContent> mVector = new Vector<>();
    private RecyclerView mListView;
    private Type22Adapter type22Adapter;
    private RelativeLayout rlLoading;
    private ArrayList<cauhoi> mArrayCauHoi = new ArrayList<>();
    TabTinbai tabTinbai;
    String mCorrectName;
    List<ProgressModel> listProgress;
    boolean isLesson1 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes this fragment usable only in a LessonDetailActivity, whose Unity player
        // and progress adapter it uses later.
        main = (LessonDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_22, container, false);
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        tabTinbai = (TabTinbai) getArguments().getSerializable("data_tab_tin_bai");
        initView(rootView);
        // Sets the flag on the host activity's whole window, not just on this fragment's views.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        initializeData(rootView);
        if (tabTinbai != null)
            getData(tabTinbai.getId());

        return rootView;
    }

    private void initView(View view) {
        webview = (WebView) view.findViewById(R.id.webview);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        mListView = (RecyclerView) view.findViewById(R.id.lvScript);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);


        rlLoading = (RelativeLayout) view.findViewById(R.id.rlLoading);
        fl_forUnity = (FrameLayout) view.findViewById(R.id.fl_forUnity);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        View unityGameView = ((MyApplication) getActivity().getApplication()).getViewGame();
        // A view can have only one parent, so it is detached from its previous host before being
        // added below.
        ViewGroup parent = (ViewGroup) unityGameView.getParent();
        if (parent != null) {
            parent.removeView(unityGameView);
        }
        // Move the shared Unity game view into this layout.
        fl_forUnity.addView(unityGameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Stays hidden until setUpData finds a game to load.
        fl_forUnity.setVisibility(View.GONE);
    }

    private void initializeData(View view) {
        // Created in onCreateView before getData, so setCauhoi always has an adapter to fill.
        type22Adapter = new Type22Adapter(getActivity());
        type22Adapter.setOnBtnExampleListener(this);
        type22Adapter.setiLearnDone(this);
        type22Adapter.setiResponseQuestion(this);

        mListView.setAdapter(type22Adapter);
    }

    public void pressResetBtn() {

        // Resetting the shared question objects also resets the adapter's rows, which hold the
        // same objects.
        for (int i = 0; i < mArrayCauHoi.size(); i++) {
            mArrayCauHoi.get(i).setShow(false);
            mArrayCauHoi.get(i).setFinish(false);
            mArrayCauHoi.get(i).setCorrect(false);
            mArrayCauHoi.get(i).setmAnswer("");
        }
        if (listProgress != null) {
            for (int i = 0; i < listProgress.size(); i++) {
                // Fresh ProgressModel(i) entries replace answered ones in place, keeping the list
                // the activity's adapter already holds.
                listProgress.set(i, new ProgressModel(i));
            }
            main.progressAdapter.notifyDataSetChanged();
        }
        type22Adapter.clearData();
        type22Adapter.setData(mArrayCauHoi);
        mListView.setAdapter(type22Adapter);
        type22Adapter.notifyDataSetChanged();
        // With five questions this scrolls to row 4, the last one.
        mListView.smoothScrollToPosition(mArrayCauHoi.size() - 1);
    }

    private void getData(String idMediaFile) {
        setData();
    }


    private void setData() {
        // Order matters here. setUpData empties mArrayCauHoi before setCauhoi appends to it, and
        // setUpProgress creates listProgress before any answer can reach onResponse. Only the
        // first lesson in the tab is used.
        setUpData();
        setUpProgress();
        setCauhoi(tabTinbai.getBaihoc()[0].getCauhoi());

    }

    private void setCauhoi(cauhoi[] baihoc) {
        // Appends, relying on setUpData having cleared the list; the adapter is then cleared and
        // refilled with the same objects.
        mArrayCauHoi.addAll(Arrays.asList(baihoc));

        type22Adapter.clearData();
        type22Adapter.setData(mArrayCauHoi);

        type22Adapter.notifyDataSetChanged();

    }

    private void setUpData() {
        mArrayCauHoi.clear();
        // A non-null video file name selects the Unity path and is passed to the game as the
        // argument of callGame.
        mCorrectName = tabTinbai.getBaihoc()[0].getVideofile();

        String content = tabTinbai.getBaihoc()[0].getIntroduction();
        if (mCorrectName != null) {
            webview.setVisibility(View.GONE);
            fl_forUnity.setVisibility(View.VISIBLE);

            UnityPlayer.UnitySendMessage("BundleManager", "callGame", mCorrectName);
            main.mUnityPlayer.requestFocus();
            main.mUnityPlayer.windowFocusChanged(true);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(Utils.parseHtmlToText(content.trim()));
            // If the font asset cannot be loaded, the description keeps its default typeface.
            try {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
                tvDescription.setTypeface(typeface);
            } catch (Exception e) {
            }
        } else {
            fl_forUnity.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.GONE);
            // The introduction HTML is loaded with a fixed base URL, so relative links and
            // resources in it resolve against that host.
            webview.loadDataWithBaseURL("https://api.lessonhost.example", content, "text/html", "UTF-8", null);
        }
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBtnExampleClick(cauhoi cauhoi, int position) {
        // Scrolls only for the last row, so its opened model sentence comes into view.
        if (position == mArrayCauHoi.size() - 1)
            mListView.smoothScrollToPosition(mListView.getAdapter().getItemCount() - 1);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared Unity view from this container, so the next fragment's initView can add
        // it elsewhere.
        fl_forUnity.removeAllViewsInLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Unity player pauses and resumes together with this fragment.
        main.mUnityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        main.mUnityPlayer.resume();

    }

    @Override
    public void onDone() {

    }

    @Override
    public void onResponse(int pos, boolean isCorrect) {
        // Progress type 3 marks a correct answer and 2 a wrong one. pos is the adapter row, which
        // matches the question index because both lists keep the same order.
        if (isCorrect)
            listProgress.get(pos).type = 3;
        else
            listProgress.get(pos).type = 2;
        main.progressAdapter.notifyItemChanged(pos);
    }

    private void setUpProgress() {
        // Built once with one entry per question, for example ProgressModel(0) to ProgressModel(4)
        // for five questions, and reused by later loads.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < tabTinbai.getBaihoc()[0].getCauhoi().length; i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }



    @Override
    public void displayProgress() {

    }
}
