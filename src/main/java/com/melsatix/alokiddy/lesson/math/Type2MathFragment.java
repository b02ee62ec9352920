/*
 * Shows a game-launch screen for a lesson tab. It reads a TabTinbai from its arguments, picks a
 * background by screen size, and opens the tab's game path. On API levels above KitKat the path
 * goes to WebGameActivity, otherwise to an ACTION_VIEW intent. While attached, the fragment
 * listens on the Otto bus: a MessageExtend sets playNow, and a later TabTinbai whose local type is
 * "type2Math" starts the game again only while playNow is true. play() also runs once when the
 * view is created and whenever the play button is tapped.
 */
package com.melsatix.alokiddy.lesson.math;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.fragment.BaseFragment;
import com.melsatix.alokiddy.lesson.ProgressModel;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.listlesson.WebGameActivity;
import com.melsatix.alokiddy.model.MessageExtend;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.plugin.BusStation;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Type2MathFragment extends BaseFragment {
    /**
     * Static, so every instance shares it and each new view overwrites the path used by play().
     */
    private static String mVideoPath;
    private static String mLessonTabId;
    /**
     * Set from MessageExtend events and cleared after a launch, so one message allows at most one
     * bus-triggered replay.
     */
    private boolean playNow;
    private View rootView;
    private ImageView imvLearnAgain;
    private ImageView imgGame, imgPlayGame;
    private TabTinbai tabTinbai;
    List<ProgressModel> listProgress;
    LessonDetailActivity activity;
    /**
     * Smaller of screen width and height in dp, filled by getDimesion.
     */
    private float smallestWidth;
    private int mBackground;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach lets bus events arrive before the view exists and until
        // onDetach.
        BusStation.getBus().register(this);
        if (context instanceof LessonDetailActivity) {
            // onResume, getDimesion and setUpProgress all dereference activity, so the host must
            // be a LessonDetailActivity.
            activity = (LessonDetailActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusStation.getBus().unregister(this);
    }

    @Subscribe
    public void recievedMessage(TabTinbai tabTinbai) {
        // The local type must equal "type2Math" exactly, and playNow must already be true.
        if (tabTinbai.getLocalType().equals("type2Math")) if (playNow) play();
    }

    @Subscribe
    public void recievedMessage(MessageExtend messageExtend) {
        playNow = messageExtend.getCheck();

    }

    /**
     * The returned fragment carries the tab under the "data" argument, which onCreateView reads.
     */
    public static Type2MathFragment newinstance(TabTinbai tabTinbai) {
        Log.w("TabTinbai", "============================== " + tabTinbai.getVideofileTA());
        Type2MathFragment fragment = new Type2MathFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", tabTinbai);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setDescription("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_13, container, false);
        // Expects the "data" argument put there by newinstance.
        tabTinbai = (TabTinbai) getArguments().getSerializable("data");
        mLessonTabId = tabTinbai.getId();
        mVideoPath = tabTinbai.getVideofileTA();
        imgPlayGame = (ImageView) rootView.findViewById(R.id.imgPlayGame);
        imgGame = (ImageView) rootView.findViewById(R.id.imgGame);
        imvLearnAgain = (ImageView) rootView.findViewById(R.id.imvLearAgain);
        // Loads the relearn button as an animated GIF.
        Glide.with(getContext()).asGif().load(R.drawable.button_relearn).into(imvLearnAgain);
        setData();
        setUpProgress();
        return rootView;
    }


    private void setData() {
        getDimesion();
        // Example: 1920x1200 px at density 1.5 gives 1280x800 dp, so the smallest width is 800,
        // which exceeds 720 and selects bg_game_10.
        if (smallestWidth > 720) {
            mBackground = R.drawable.bg_game_10;
        } else mBackground = R.drawable.bg_game_7;
        imgGame.setImageResource(mBackground);
        imgPlayGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Starts the game as soon as the view is built, without waiting for a tap.
        play();
    }

    public void play() {
        // An empty or null path does nothing and leaves playNow unchanged.
        if (!TextUtils.isEmpty(mVideoPath)) {
            // KITKAT is API 19, so only API 20 and above use the in-app WebGameActivity.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(getActivity(), WebGameActivity.class);
                intent.putExtra("TAG_GAME", mVideoPath);
                getActivity().startActivity(intent);
            } else {
                Uri uri = Uri.parse(mVideoPath);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            // Cleared after a launch so a later "type2Math" tab event does not relaunch until a
            // new MessageExtend sets it again.
            playNow = false;
        }
    }
    private void getDimesion() {
        DisplayMetrics dm = new DisplayMetrics();
        (activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int wpx = dm.widthPixels;
        int hpx = dm.heightPixels;
        float density = dm.density;

        // Converting to dp makes the 720 threshold independent of pixel density.
        float widthDp = wpx / density;
        float heightDp = hpx / density;

        smallestWidth = Math.min(widthDp, heightDp);
    }

    private void setUpProgress() {
        listProgress = new ArrayList<>();
        // Hands the activity's progress adapter an empty list, so this lesson shows no progress
        // items.
        activity.progressAdapter.setData(listProgress);
    }
}
