/*
 * Hosts one lesson step that sends the child to a separate game screen and reacts when that game
 * reports its end. When the view is created, it reads the lesson from the "data" argument. It
 * picks a background from the screen's smallest width and the lesson's introduction text, then
 * launches GameActivity at once; the play and relearn buttons run the same launch again. A
 * receiver for the "end_game" broadcast either records the part as passed or shows the relearn
 * overlay. The host's progress bar gets an empty list, and its description is cleared on every
 * resume.
 */
package com.melsatix.alokiddy.lesson.phonic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.utils.HandleSync;

import java.util.ArrayList;
import java.util.List;

public class Type1Fragment extends BaseFragment {

    /**
     * Static, so every instance shares it; newinstance writes it, and onCreateView overwrites it
     * from the arguments before reading it.
     */
    private static BaiHocPhonic mBaiHocPhonic;
    private BaiHocPhonic mLesson;
    private View rootView;
    private ImageView imgGame,imgPlayGame,imvLearnAgain;
    private float smallestWidth;
    private int mBackground;
    private String mCorrectName;
    private ConstraintLayout clBgLearnDone;
    /**
     * Set only when the host is a LessonDetailActivity; onResume and setUpProgress call into it,
     * so this fragment needs that host.
     */
    LessonDetailActivity activity;
    private String TAG = Type1Fragment.class.getSimpleName();
    private boolean playNow = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LessonDetailActivity) {
            activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the receiver stays live while GameActivity
        // covers this screen; the two calls must stay paired, since unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(receiver, new IntentFilter("end_game"));
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    List<ProgressModel> listProgress;

    public static Type1Fragment newinstance(BaiHocPhonic baiHocPhonic) {
        Type1Fragment fmg = new Type1Fragment();
        mBaiHocPhonic = baiHocPhonic;
        return fmg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_13, container, false);
        imgPlayGame = rootView.findViewById(R.id.imgPlayGame);
        imgGame = rootView.findViewById(R.id.imgGame);
        clBgLearnDone = rootView.findViewById(R.id.llBgLearnDone);
        imvLearnAgain = rootView.findViewById(R.id.imvLearAgain);
        Glide.with(getContext()).
                asGif()
                .load(R.drawable.button_relearn).into(imvLearnAgain);
        imvLearnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        // mLesson keeps this same object for the receiver.
        mBaiHocPhonic = (BaiHocPhonic) getArguments().getSerializable("data");
        mLesson = mBaiHocPhonic;

        getData(mBaiHocPhonic);
        setUpProgress();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setDescription("");
    }

    private void getData(final BaiHocPhonic baiHocPhonic) {
        getDimesion();
        String correctName = "";
        if (baiHocPhonic.getIntroduction() != null) {
            correctName = baiHocPhonic.getIntroduction();
            mCorrectName = correctName;
            if (imgGame != null) {

                // smallestWidth is in dp, so the threshold compares physical size rather than
                // pixels: 1200x1920 px at density 1.5 is 800 dp and gets the "_10" art, while
                // 1080x1920 px at density 3 is 360 dp and gets the "_7" art.
                if (smallestWidth > 720) {
                    // An introduction containing "voca" selects the vocabulary background; any
                    // other text selects the game one.
                    if (correctName.contains("voca")) {
                        mBackground = R.drawable.bg_voca_10;
                    } else {
                        mBackground = R.drawable.bg_game_10;
                    }
                } else {
                    if (correctName.contains("voca")) {
                        mBackground = R.drawable.bg_voca_7;
                    } else {
                        mBackground = R.drawable.bg_game_7;
                    }
                }
                imgGame.setImageResource(mBackground);
                imgPlayGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play();
                    }
                });
                // The game starts without a tap whenever the lesson has an introduction; with a
                // null introduction, the background, the play button and this first launch are all
                // skipped, and mCorrectName stays null.
                play();
            }
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive");
            // The "type" extra is the game's pass flag; a missing extra counts as a fail.
            boolean isPassResults = intent.getBooleanExtra("type", false);
            if (isPassResults) {
                // The id comes from this instance's own lesson, read from its arguments.
                HandleSync.getInstance().savePartPassed(mLesson.getId());
            }else {
                // On a fail, the overlay and relearn button appear so the child can restart
                // through play().
                clBgLearnDone.setVisibility(View.VISIBLE);
                imvLearnAgain.setVisibility(View.VISIBLE);
            }
        }
    };

    public void play() {
        Intent intent = new Intent(getActivity(), GameActivity.class);
        // mCorrectName, the lesson's introduction, tells GameActivity which game to run.
        intent.putExtra("TAG_GAME", mCorrectName);
        getActivity().startActivity(intent);
        // Called right after startActivity so the slide animation applies to that transition.
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Takes the smaller of the display's width and height in dp, so the result is the same in
     * portrait and landscape.
     */
    private void getDimesion() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float scaleFactor = displayMetrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        smallestWidth = Math.min(widthDp, heightDp);

    }

    private void setUpProgress() {
        listProgress = new ArrayList<>();
        // The list is empty, so the host's progress adapter shows no steps for this lesson type.
        activity.progressAdapter.setData(listProgress);
    }
}
