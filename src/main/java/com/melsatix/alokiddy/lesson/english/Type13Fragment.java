/*
 * Launches a mini-game for a lesson and shows a learn-done overlay when the game reports back.
 * onCreateView reads the lesson from the "data" argument and picks the game name and background in
 * getData. onViewCreated then launches GameActivity at once through play(). The result arrives as
 * an "end_game" broadcast, registered from onCreate to onDestroy; a true "type" extra also saves
 * the part as passed. A bus subscription held from onAttach to onDetach lets a MessageExtend with
 * a true check relaunch the game.
 */
package com.melsatix.alokiddy.lesson.english;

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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.GameActivity;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.baihoc;
import com.melsatix.alokiddy.model.cauhoi;
import com.melsatix.alokiddy.utils.HandleSync;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Type13Fragment extends BaseFragment {
    private static String TAG = "Type13Fragment";
    private View rootView;
    private ImageView imgGame, imgPlayGame, imvLearnAgain;
    private ConstraintLayout clBgLearnDone;
    private int mBackground;
    private float smallestWidth;
    LessonDetailActivity activity;
    List<ProgressModel> listProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BusStation.getBus().register(this);
        if (context instanceof LessonDetailActivity) {
            this.activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onDetach() {
        BusStation.getBus().unregister(this);
        super.onDetach();
    }


    /**
     * The last check value received from the bus; only true triggers play().
     */
    private boolean playNow =false;
    @Subscribe
    public void recievedMessage(MessageExtend messageExtend)
    {
        playNow = messageExtend.getCheck();
        if (playNow)
            play();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpProgress();
        // The game starts as soon as the view exists, without a tap.
        play();
    }

    public static Type13Fragment newinstance(String vb) {
        return new Type13Fragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setDescription("");
        if (baihoc != null) {
            activity.setPartId(baihoc.getId());
        }
        // imvLearnAgain is bound in onCreateView, which runs before onResume whenever the fragment
        // has a view.
        imvLearnAgain.setEnabled(true);
    }

    /**
     * Game key passed to GameActivity as TAG_GAME; it also picks the background. It stays null if
     * no question has a correct name.
     */
    String mCorrectName;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive");
            // Both branches show the overlay and the relearn button; only a true "type" extra
            // records the lesson part as passed.
            if (intent.getBooleanExtra("type", false)) {
                clBgLearnDone.setVisibility(View.VISIBLE);
                imvLearnAgain.setVisibility(View.VISIBLE);
                HandleSync.getInstance()
                        .savePartPassed(Type13Fragment.this.baihoc.getId());
            } else {
                clBgLearnDone.setVisibility(View.VISIBLE);
                imvLearnAgain.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity for the fragment's whole lifetime, paired with the
        // unregister in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("end_game"));
    }


    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_13, container, false);
        baihoc = (baihoc) getArguments().getSerializable("data");
        imgPlayGame = rootView.findViewById(R.id.imgPlayGame);
        imgGame = rootView.findViewById(R.id.imgGame);
        clBgLearnDone = rootView.findViewById(R.id.llBgLearnDone);
        imvLearnAgain = rootView.findViewById(R.id.imvLearAgain);
        Glide.with(getContext()).asGif().load(R.drawable.button_relearn).into(imvLearnAgain);
        imvLearnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        getData();
        return rootView;
    }


    private void getData() {
        // Visits every question in order. Each one with a non-null correct name overwrites
        // mCorrectName and the background, so the last such question wins: names "voca_a" then
        // "game_b" leave "game_b".
        for (int i = 0; i < baihoc.getCauhoi().length; i++) {
            cauhoi ch = baihoc.getCauhoi()[i];
            setCauhoi(ch);
        }
    }

    private void setCauhoi(cauhoi ch) {
        getDimesion();
        if (ch.getCorrectName() != null) {
            mCorrectName = ch.getCorrectName();
            if (imgGame != null) {
                // Names containing "voca" get the vocabulary backgrounds and all others the game
                // ones; the 10 or 7 variant depends on the 720 dp threshold.
                if (smallestWidth > 720f) {
                    if (mCorrectName.contains("voca")) {
                        mBackground = R.drawable.bg_voca_10;
                    } else mBackground = R.drawable.bg_game_10;
                } else if (mCorrectName.contains("voca")) {
                    mBackground = R.drawable.bg_voca_7;
                } else mBackground = R.drawable.bg_game_7;
                imgGame.setImageResource(mBackground);
                imgPlayGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        play();
                    }
                });
            }
        }
    }

    public void play() {
        Intent i = new Intent(activity, GameActivity.class);
        i.putExtra("TAG_GAME", mCorrectName);
        activity.startActivity(i);
        // The slide animation applies to the transition into GameActivity.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    private void getDimesion() {
        // Computes the smaller screen side in dp from the display metrics. For example, 1080x1920
        // px at density 2.625 gives about 411x731 dp, so 411 is stored.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        float scaleFactor = metrics.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        this.smallestWidth = smallestWidth;
    }

    private baihoc baihoc = null;

    private void setUpProgress() {
        // Empty progress list for the activity's adapter, so no progress steps are shown for the
        // game.
        listProgress = new ArrayList<>();
        activity.progressAdapter.setData(listProgress);

    }
}
