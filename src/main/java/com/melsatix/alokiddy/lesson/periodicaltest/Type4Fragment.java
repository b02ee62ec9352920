/*
 * Runs one drag-and-drop matching exercise inside LessonDetailActivity. It reads the lesson from
 * its arguments and shuffles the questions for the draggable word strip. The same questions show
 * in lesson order in a four-column answer grid, sized after the first layout pass. Both adapters
 * hold the same cauhoi objects, so flags set by a drop in the grid also change the strip. The grid
 * reports each slot through doChange into a per-question progress list shown by the activity. A
 * show_point bus message opens the score dialog only while the fragment is resumed.
 */
package com.melsatix.alokiddy.lesson.periodicaltest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Type4Fragment extends BaseFragment implements Type4Adapter.OnBtnPlayClickListener, View.OnClickListener, Type4Adapter.IUpdateProgress {
    private static String TAG = "Type4Fragment";
    private View rootView;
    private RecyclerView rcvHeader;
    private RecyclerView rcvListAnswer;
    private Type4AdapterHeader myAdapter;
    private Type4Adapter type4Adapter;
    private Button btnCheck;
    private LinearLayout lnList;
    /**
     * Questions in lesson order; the grid and the score dialog use this order.
     */
    private ArrayList<cauhoi> arrayListType4 = new ArrayList<>();
    private ArrayList<String> arrayListCtype = new ArrayList<>();
    /**
     * Holds the shuffled order used by the header and sizes the progress list.
     */
    public ArrayList<cauhoi> arrayList = new ArrayList<>();
    private baihoc baihoc = null;
    private LessonDetailActivity main;
    /**
     * Built once in setUpProgress with one entry per question, indexed by grid position in
     * doChange.
     */
    private List<ProgressModel> listProgress;
    private boolean isLesson1 = false;
    /**
     * True only between onResume and onPause, and gates the score dialog.
     */
    private boolean isShowPoint = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a LessonDetailActivity; this bus registration is
        // balanced in onDetach.
        this.main = (LessonDetailActivity) context;
        BusStation.getBus().register(this);
        Log.e("attach", "type 4");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusStation.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_4, container, false);
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        // initView must run first, because setCauhoi uses the adapter and views it creates.
        initView(rootView);
        getData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        main.setDescription(baihoc.getName());
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    /*Khởi tạo*/
    private void initView(View view) {
        lnList = view.findViewById(R.id.lnList);

        rcvHeader = view.findViewById(R.id.rcvHeader);
        rcvHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rcvListAnswer = view.findViewById(R.id.rcvListAnswer);
        rcvListAnswer.setLayoutManager(new GridLayoutManager(getContext(), 4));

        btnCheck = view.findViewById(R.id.btnCheck);

        type4Adapter = new Type4Adapter(getActivity());
        type4Adapter.setOnClickPlayButton(this);
        type4Adapter.setUpdateProgress(this);

        btnCheck.setOnClickListener(this);
        btnCheck.setText("Tiếp");
        // Runs once after the first layout and removes itself before measuring. 100dp is taken off
        // the width before the adapter splits it over four columns.
        lnList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                lnList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lnWidth = lnList.getMeasuredWidth();
                int lnHeight = lnList.getMeasuredHeight();
                type4Adapter.setItemWidthHeight(lnWidth - Utils.dpToPx(100), lnHeight);
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setUpProgress() {
        // Created only on the first resume, so later resumes keep the recorded results.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void doChange(int index, int type, boolean isCorrect) {
        // Relies on setUpProgress having built the list; the index is the grid position.
        listProgress.get(index).isCorrect = isCorrect;
        listProgress.get(index).type = type;
        main.progressAdapter.notifyItemChanged(index);
    }

    /**
     * Resets the enable, style and result flags on every question, then reattaches both adapters
     * so every row rebinds.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setIsEnable(true);
            arrayList.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayList.get(i).setTxtColor(Color.parseColor("#0a5984"));
            arrayList.get(i).setGoneRec(R.mipmap.btn_voice);
            arrayList.get(i).setResult(false);
            arrayList.get(i).setTrue(false);
        }
        rcvHeader.smoothScrollToPosition(0);
        rcvHeader.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
        rcvListAnswer.setAdapter(type4Adapter);
        type4Adapter.notifyDataSetChanged();
    }

    /**
     * Builds a random permutation by drawing indices until all n distinct values are seen, with
     * the LinkedHashSet keeping them in first-drawn order. For n = 3, draws of 2, 2, 0, 1 give r =
     * [2, 0, 1], so arrayList holds items 2, 0, 1 of arrayListType4. An empty array leaves
     * arrayList empty.
     */
    private void randomItem(final cauhoi[] object) {
        int[] r = new int[object.length];
        Random rand = new Random();
        Set<Integer> s = new LinkedHashSet<>();
        while (s.size() < object.length) {
            int randomValue = rand.nextInt(object.length);
            s.add(randomValue);
        }
        int i = 0;
        for (Iterator<Integer> it = s.iterator(); it.hasNext(); ) {
            r[i] = it.next();
            i++;
        }
        arrayList.clear();
        for (int j = 0; j < object.length; j++) {
            // Indexes arrayListType4, which setCauhoi fills from the same array just before this
            // call.
            cauhoi object1 = arrayListType4.get(r[j]);
            arrayList.add(object1);
            LogHelper.d(TAG, "Random arr: " + r[j]);
        }
    }

    private void getData() {
        arrayListType4.clear();
        arrayListCtype.add(baihoc.getcType());
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(final cauhoi[] object) {
        arrayListType4.addAll(Arrays.asList(object));
        randomItem(object);
        // The strip gets the shuffled list while the grid gets lesson order, so word order in the
        // strip differs from the slots.
        myAdapter = new Type4AdapterHeader(arrayList);
        rcvHeader.setAdapter(myAdapter);
        type4Adapter.clearData();
        type4Adapter.setData(arrayListType4);
        rcvListAnswer.setAdapter(type4Adapter);
        Log.w("ARRAY_LIST", "=======================================" + arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayList.get(i).setTxtColor(Color.parseColor("#0a5984"));
            arrayList.get(i).setGoneRec(R.mipmap.btn_voice);
        }
    }

    public cauhoi getItem(int position) {
        return arrayListType4.get(position);
    }

    @Override
    public void onBtnPlayClick(cauhoi item, int position) {
        if (item.getVideofile() != null && !item.getVideofile().isEmpty()) {
            // On completion the play flag is cleared and the grid rebinds, so the icon returns to
            // static.
            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.kidsapp.example" + item.getVideofile(), () -> {
                item.setPlay(false);
                type4Adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheck:
                main.onNextClick();
                break;
        }
    }

    @Subscribe
    public void recievedMessage(final Message message) {
        switch (message.getMsg()) {
            case "show_point":
                if (isShowPoint) {
                    // Passes the lesson-order list, whose true and answer fields hold this
                    // exercise's result.
                    main.showDialogScore(arrayListType4);
                }
                break;
        }
    }

    @Override
    public void displayProgress() {

    }
}
