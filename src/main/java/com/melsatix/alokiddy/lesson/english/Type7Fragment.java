/*
 * Shows one lesson's questions in two lists built from the same question objects. The vertical
 * list (Type7AdapterR) holds them sorted by id, and the horizontal strip (Type7AdapterTitle) holds
 * them in random order. onCreateView reads the lesson from the arguments and fills both lists
 * through getData, then calls setUpProgress. That order matters, because progress entries are
 * counted from the sorted list. Answer results come back through doChange and are written into the
 * host activity's progress adapter. The play button in each row streams the question's audio file
 * through ExoPlayerAudioHandler and clears the row's play flag when playback ends.
 */
package com.melsatix.alokiddy.lesson.english;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.interfaces.ILearnDone;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.ExoPlayerAudioHandler;
import com.melsatix.alokiddy.utils.LogHelper;
import com.melsatix.alokiddy.utils.Utils;
import com.melsatix.plugin.BusStation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * ILearnDone is the completion callback handed to the list adapter, and IUpdateProgress lets that
 * adapter report each answer's result to this fragment.
 */
public class Type7Fragment extends BaseFragment implements ILearnDone, Type7AdapterR.IUpdateProgress {
    private static String TAG = "Type7Fragment";
    private ImageView btnPre;
    private ImageView btnNext;
    /**
     * Questions sorted by id that back the vertical list. setUpProgress creates one progress entry
     * per element, and getItem and the audio callbacks index into it.
     */
    private ArrayList<cauhoi> arrayListType7 = new ArrayList<>();
    private RecyclerView lvContent;
    private DialogUtil dialogUtil;
    private TextView tvTitle;
    private TextView tvIntro;
    private Type7AdapterTitle myAdapter;
    /**
     * Set by setCauhoi to the number of items in the strip, so btnNext always scrolls the strip
     * toward its end. Neither button changes it.
     */
    private int mCurrentPos;
    private LessonDetailActivity main;
    private View rootView;
    private RecyclerView recyclerView;
    private Type7AdapterR type7Adapter;
    /**
     * Holds the same cauhoi objects as arrayListType7 in shuffled order. Enabling, colouring or
     * marking an item here also changes it in the vertical list.
     */
    public ArrayList<cauhoi> arrayList = new ArrayList<>();
    private baihoc baihoc = null;
    private Score score = null;
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    String scoreId = "";
    String sum = "";
    boolean isLesson1 = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a LessonDetailActivity, otherwise this cast throws. main is later used
        // for setDescription and for the shared progressAdapter.
        main = (LessonDetailActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusStation.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_7, container, false);
        // Paired with the unregister call in onDetach.
        BusStation.getBus().register(this);
        // The arguments must carry a baihoc under "data"; getData and onResume dereference it
        // without a null check.
        baihoc = (baihoc) getArguments().getSerializable("data");
        isLesson1 = getArguments().getBoolean("is_lesson1", false);
        dialogUtil = new DialogUtil(getActivity());
        lvContent = (RecyclerView) rootView.findViewById(R.id.lvContent);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.horizontallistview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        btnPre = rootView.findViewById(R.id.btnPre);
        btnNext = rootView.findViewById(R.id.btnNext);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvIntro = rootView.findViewById(R.id.tvIntro);
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "font/myriadpro_blacklt.otf");
        tvIntro.setTypeface(type);

        btnPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Jumps back to the first item of the shuffled strip.
                recyclerView.smoothScrollToPosition(0);
                LogHelper.d(TAG, "Pos pre: " + mCurrentPos);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(mCurrentPos);
                LogHelper.d(TAG, "Pos next: " + mCurrentPos);
            }
        });

        // getData must run before setUpProgress. setUpProgress sizes the progress list from
        // arrayListType7, which is empty until setCauhoi fills it.
        getData();
        setUpProgress();

        return rootView;
    }

    /**
     * Restores every question to enabled, default background, reset text colour and not-true. The
     * strip items are the same objects as the vertical list's, so both lists see the reset.
     */
    public void pressResetBtn() {
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setIsEnable(true);
            arrayList.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayList.get(i).setTxtColor(Color.parseColor("#FFFFFF"));
            arrayList.get(i).setTrue(false);
        }
        recyclerView.smoothScrollToPosition(0);
        myAdapter.notifyDataSetChanged();
        // A new adapter over the same sorted list forces every vertical row to rebind from
        // scratch. All three listeners must be set again because they belong to the adapter object
        // being replaced.
        type7Adapter = new Type7AdapterR(getContext(), arrayListType7);
        type7Adapter.setiLearnDone(this);
        type7Adapter.setiUpdateProgress(this);
        type7Adapter.setOnClickBtnPalyAnswer(new Type7AdapterR.OnClickBtnPalyAnswer() {
            @Override
            public void onClickBtnPlayAnswer(View v, final int position) {
                Log.d(TAG, " url:https://media.lessons.example" + arrayListType7.get(position).getVideofile());
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.lessons.example" + arrayListType7.get(position).getVideofile(), new ExoPlayerAudioHandler.IPlayDone() {
                    @Override
                    public void done() {
                        // The position is captured at click time. When playback finishes, that
                        // question's play flag is cleared and the list is redrawn so its button
                        // leaves the playing state.
                        getItem(position).setPlay(false);
                        type7Adapter.notifyDataSetChanged();
                    }
                });

            }
        });
        lvContent.setAdapter(type7Adapter);
        type7Adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both main (set in onAttach) and baihoc (set in onCreateView) are assigned before
        // onResume runs.
        main.setDescription(baihoc.getName());
    }

    private void getData() {
        setCauhoi(baihoc.getCauhoi());
        tvTitle.setText(baihoc.getName());
        tvIntro.setText(Utils.parseHtmlToText(baihoc.getIntroduction()).trim());
    }

    private void setCauhoi(cauhoi[] cauhois) {
        // Clearing first keeps repeated calls from appending a second copy of the questions.
        arrayListType7.clear();
        arrayListType7.addAll(Arrays.asList(cauhois));
        Collections.sort(arrayListType7, new Comparator<cauhoi>() {
            @Override
            public int compare(cauhoi o1, cauhoi o2) {
                return o1.getId().compareTo(o2.getId());

            }
        });

        // Must follow the sort, because randomItem picks elements out of the already sorted
        // arrayListType7.
        randomItem(cauhois);

        myAdapter = new Type7AdapterTitle(getContext(), arrayList);
        recyclerView.setAdapter(myAdapter);


        type7Adapter = new Type7AdapterR(getActivity(), arrayListType7);
        type7Adapter.setiLearnDone(this);
        lvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        lvContent.setAdapter(type7Adapter);
        type7Adapter.setiUpdateProgress(this);
        type7Adapter.setOnClickBtnPalyAnswer(new Type7AdapterR.OnClickBtnPalyAnswer() {
            @Override
            public void onClickBtnPlayAnswer(View v, final int position) {
                Log.d(TAG, " url:https://media.lessons.example" + arrayListType7.get(position).getVideofile());
                ExoPlayerAudioHandler.getInstance().prepareExoPlayerForUri(getContext(), "https://media.lessons.example" + arrayListType7.get(position).getVideofile(), new ExoPlayerAudioHandler.IPlayDone() {
                    @Override
                    public void done() {
                        getItem(position).setPlay(false);
                        type7Adapter.notifyDataSetChanged();
                    }
                });

            }
        });

        // For example, a lesson of 5 questions gives mCurrentPos 5.
        mCurrentPos = arrayList.size();
        LogHelper.d(TAG, "mCurrentPos: " + mCurrentPos);

        // Initial styling of the strip items, matching what pressResetBtn restores later.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setBackgroudEnable(R.drawable.bg_txt_textbox);
            arrayList.get(i).setTxtColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Builds a random permutation of the indexes 0 to n-1 and copies the sorted questions into
     * arrayList in that order. For example, with n = 3, draws of 2, 2, 0, 1 leave the set as {2,
     * 0, 1}, so arrayList becomes sorted items 2, 0, 1.
     */
    private void randomItem(cauhoi[] cauhois) {
        int[] arrInt;
        arrInt = new int[cauhois.length];
        Random rd = new Random();
        Set<Integer> generated = new LinkedHashSet<>();
        // LinkedHashSet ignores repeats and keeps insertion order, so the loop ends only once all
        // n distinct values have appeared. With an empty array it never runs and arrayList ends up
        // empty.
        while (generated.size() < cauhois.length) {
            Integer next = rd.nextInt(cauhois.length);
            // As we're adding to a set, this will automatically do a containment
            // check
            generated.add(next);
        }

        int j = 0;
        for (int i : generated) {
            arrInt[j] = i;
            j++;
        }
        arrayList.clear();
        for (int i = 0; i < cauhois.length; i++) {
            // Indexes the sorted list rather than the cauhois parameter. It relies on
            // arrayListType7 already holding exactly cauhois.length items.
            cauhoi question = arrayListType7.get(arrInt[i]);
            arrayList.add(question);
            LogHelper.d(TAG, "rd " + arrInt[i]);
        }
    }

    public cauhoi getItem(int pos) {
        return arrayListType7.get(pos);
    }


    @Override
    public void onDone() {

    }

    @Override
    public void onDestroy() {
        // CompositeDisposable.clear disposes the held subscriptions but, unlike dispose, leaves
        // the container usable.
        mDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void clearDisposable() {
        if (mDisposable != null) mDisposable.clear();
    }

    @Override
    public void onDestroyView() {
        // The vertical list's adapter is detached only once the strip view leaves the window, not
        // immediately inside onDestroyView.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lvContent.setAdapter(null);
            }
        });
        super.onDestroyView();
    }

    List<ProgressModel> listProgress;


    private void setUpProgress() {
        // Built only once. Later calls through displayProgress hand the same models back to the
        // adapter, so their recorded states are kept.
        if (listProgress == null) {
            listProgress = new ArrayList<>();
            for (int i = 0; i < arrayListType7.size(); i++) {
                listProgress.add(new ProgressModel(i));
            }
        }
        main.progressAdapter.setData(listProgress);
    }

    @Override
    public void doChange(int position, boolean isCorrect) {
        // Positions beyond the progress list are silently ignored.
        if (position < main.progressAdapter.getList().size()) {

            // A correct answer sets the entry's type to 3 and a wrong one to 2. notifyItemChanged
            // then redraws only that entry.
            if (isCorrect) {
                ((ProgressModel) main.progressAdapter.getList().get(position)).type = 3;
            } else {
                ((ProgressModel) main.progressAdapter.getList().get(position)).type = 2;
            }
            main.progressAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void displayProgress() {
        setUpProgress();
    }
}
