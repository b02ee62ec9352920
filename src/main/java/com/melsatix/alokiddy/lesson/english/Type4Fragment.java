/*
 * Runs one drag-and-drop matching exercise inside LessonDetailActivity. The questions come from
 * the fragment arguments; the same question objects go unshuffled into the picture grid and,
 * through randomItem, in shuffled order into the header of draggable words. The grid reports each
 * drop through onChoose, which writes a code into listProgress, the list shown by the activity's
 * progress adapter. Check marks every result, turns unanswered entries into wrong ones and leads
 * to onDone, which counts correct entries for the score dialog.
 */
package com.melsatix.alokiddy.lesson.english;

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
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.Message;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.SharePrefUtil;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Type4Fragment extends BaseFragment implements Type4Adapter.OnBtnPlayClickListener, View.OnClickListener, ILearnDone, Type4Adapter.IChooseAnswer {
    private static String TAG = "Type4Fragment";
    private View rootView;
    private RecyclerView rcvHeader;
    private RecyclerView rcvListAnswer;
    private LinearLayout lnList;
    private Type4Adapter type4Adapter;
    private Type4AdapterHeader myAdapter;
    private Button btnCheck;
    /**
     * randomItem clears it and refills it in the shuffled header order.
     */
    public ArrayList<cauhoi> arrayList = new ArrayList<>();
    /**
     * Questions in lesson order; the grid adapter holds the same question objects, so flags it
     * sets are seen through arrayList too.
     */
    private ArrayList<cauhoi> arrayListType4 = new ArrayList<>();
    private ArrayList<String> arrayListCtype = new ArrayList<>();
    private baihoc baihoc = null;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private String scoreId = "";
    private String sum = "";
    private LessonDetailActivity main;
    private int mCurrentPos;
    private boolean isLesson1 = false;
    /**
     * True only between onResume and onPause, so bus score messages are acted on while this
     * fragment is shown.
     */
    private boolean isShowPoint = false;
    /**
     * One entry per question, indexed by grid position, holding the codes written by onChoose: 1
     * for an empty answer, 2 for wrong, 3 for correct.
     */
    private List<ProgressModel> listProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be LessonDetailActivity or the cast fails; registering here pairs with the
        // unregister in onDetach.
        main = (LessonDetailActivity) context;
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
        // The arguments must hold the serialized lesson under data, since getData dereferences it.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        initView(rootView);
        getData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowPoint = true;
        if (baihoc != null) {
            main.setDescription(baihoc.getName());
            main.setPartId(baihoc.getId());
        }
        setUpProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowPoint = false;
    }

    private void initView(View view) {
        lnList = view.findViewById(R.id.lnList);
        rcvHeader = view.findViewById(R.id.rcvHeader);
        rcvHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        rcvListAnswer = view.findViewById(R.id.rcvListAnswer);
        rcvListAnswer.setLayoutManager(new GridLayoutManager(getContext(), 4));
        btnCheck = view.findViewById(R.id.btnCheck);
        type4Adapter = new Type4Adapter(getActivity());
        type4Adapter.setOnClickPlayButton(this);
        type4Adapter.setiLearnDone(this);
        type4Adapter.setiChooseAnswer(this);
        btnCheck.setOnClickListener(this);
        // Runs once after the first layout, when lnList has a measured size, and removes itself so
        // later layouts do not resize the cards; 100dp is taken off the width before the adapter
        // splits it into four columns.
        lnList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lnList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = lnList.getMeasuredWidth();
                int height = lnList.getMeasuredHeight();
                type4Adapter.setItemWidthHeight(width - Utils.dpToPx(100), height);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setUpProgress() {
        // Built only while null, so returning to the fragment keeps recorded answers;
        // pressResetBtn nulls it to start over.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    // Reset btn
    public void pressResetBtn() {
        // Resets the enable, look and result flags on every question so labels can be dragged
        // again, then reattaches both adapters and rebuilds the progress list.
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
        listProgress = null;
        setUpProgress();
        btnCheck.setEnabled(true);

    }

    /**
     * Draws random indices into a LinkedHashSet until it holds arr.length distinct values, and its
     * insertion order gives a permutation; for length 3, draws 2, 2, 0, 1 give [2, 0, 1]. The
     * indices read arrayListType4, so it must already hold arr in the same order, and an empty
     * array leaves arrayList empty.
     */
    private void randomItem(cauhoi[] arr) {
        int[] chuoi = new int[arr.length];
        Random rand = new Random();
        Set<Integer> uniqueIndices = new LinkedHashSet<>();
        while (uniqueIndices.size() < chuoi.length) {
            int randomIndex = rand.nextInt(arr.length);
            uniqueIndices.add(randomIndex);
        }

        int index = 0;
        for (int selectedIndex : uniqueIndices) {
            chuoi[index++] = selectedIndex;
        }
        arrayList.clear();
        //Set phan tu da lay vao mang
        for (int i = 0; i < arr.length; i++) {
            cauhoi cauhoi = arrayListType4.get(chuoi[i]);
            arrayList.add(cauhoi);
            LogHelper.d(TAG, "Random arr: " + chuoi[i]);
        }
    }


    private void getData() {
        arrayListType4.clear();
        arrayListCtype.add(baihoc.getcType());
        setCauhoi(baihoc.getCauhoi());
    }

    private void setCauhoi(cauhoi[] arr) {
        // Filled before randomItem, which indexes this list.
        arrayListType4.addAll(Arrays.asList(arr));
        randomItem(arr);
        // The header shares arrayList itself, so the in-place rebuild by randomItem and later flag
        // changes appear after a notify.
        myAdapter = new Type4AdapterHeader(arrayList);
        rcvHeader.setAdapter(myAdapter);
        type4Adapter.clearData();
        // Cleared first because setData appends.
        type4Adapter.setData(arrayListType4);
        rcvListAnswer.setAdapter(type4Adapter);
        Log.w("ARRAY_LIST", "=======================================" + arrayList.size());
        mCurrentPos = arrayList.size();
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
    public void onBtnPlayClick(cauhoi question, int position) {
        if (question.getVideofile() != null && !question.getVideofile().isEmpty()) {
            // When playback ends the play flag is cleared and the grid rebound so the speaking
            // animation stops.
            ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://file.kidslearn.example" + question.getVideofile(), () -> {
                question.setPlay(false);
                type4Adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnCheck) {
            // Setting the result flag on every question makes each dropped card show a tick or
            // cross at rebind, and the first one to bind calls onDone.
            for (int i = 0; i < arrayListType4.size(); i++) {
                arrayListType4.get(i).setResult(true);
            }
            type4Adapter.notifyDataSetChanged();
            // Unanswered entries count as wrong once checked.
            for (int i = 0; i < listProgress.size(); i++) {
                if (listProgress.get(i).type == 1) {
                    listProgress.get(i).type = 2;
                }
            }
            main.progressAdapter.notifyDataSetChanged();
            btnCheck.setEnabled(false);
        }
    }

    // Hien thi diem
    @Override
    public void onDone() {
        // The score dialog is shown only for a logged-in user; correct answers are the progress
        // entries with type 3, out of the question count.
        if (SharePrefUtil.getKeyLogin(main).equals("yes")) {
            if (main.progressAdapter != null && main.progressAdapter.getList().size() > 0) {
                int count = 0;
                for (int i = 0; i < main.progressAdapter.getList().size(); i++) {
                    if (((ProgressModel) main.progressAdapter.getList().get(i)).type == 3) {
                        count++;
                    }
                }
                int finalCount = count;
                DialogUtil.showDialogScore(main, finalCount, arrayListType4.size(), () -> {
                });
            }
        }
    }

    @Subscribe
    public void recievedMessage(Message e) {
        // Acted on only while this fragment is resumed.
        if (e.getMsg().equals("show_point") && isShowPoint) {
            main.showDialogScore(arrayListType4);
        }
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }

    @Override
    public void displayProgress() {

    }

    @Override
    public void onChoose(int pos, int type) {
        // pos is the grid position, which lines up with listProgress because both have one entry
        // per question.
        listProgress.get(pos).type = type;
    }
}
