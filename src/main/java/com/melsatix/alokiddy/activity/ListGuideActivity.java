/*
 * Lists the guide videos of one category in a two-column grid. onCreate reads the category from
 * the launching intent, wires the back button and a tap handler, attaches an empty adapter, and
 * calls getData once. getData shows the loading dialog, asks the service for the list, and on
 * success appends the videos to the adapter. On failure the message is dropped. When offline, only
 * an error dialog appears and the grid stays empty.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.lesson.exam.ExamVideoGuideActivity;
import com.melsatix.alokiddy.listlesson.ListGuideAdapter;
import com.melsatix.alokiddy.model.VideoGuide;
import com.melsatix.alokiddy.services.ServiceListVideoGuide;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The guide videos of one exam category (the guide tile of its lesson list). A tap opens the
 * video with its comments in ExamVideoGuideActivity.
 */
public class ListGuideActivity extends BaseActivity {
    private ListGuideAdapter adapter;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        // The caller must send the id under "category id", with the space; a missing extra leaves
        // null, which goes to the service as is.
        categoryId = getIntent().getStringExtra("category id");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("category name"));
        findViewById(R.id.imvBackList).setOnClickListener(v -> finishActivity());
        RecyclerView rcvList = findViewById(R.id.rcvListVideo);
        // Two columns, so the videos fill the grid row by row, left to right.
        rcvList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ListGuideAdapter(new ArrayList<>());
        adapter.setClickItem(video -> {
            Intent intent = new Intent(this, ExamVideoGuideActivity.class);
            // The tapped video goes whole as an extra under "VIDEO_GUIDE", so its type must be one
            // that putExtra accepts.
            intent.putExtra("VIDEO_GUIDE", video);
            startActivity(intent);
            // The same slide as BaseActivity.showActivity. It is done by hand because the video
            // travels under its own key rather than "extra".
            overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
        });
        rcvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        if (NetworkUtil.isOnline(this)) {
            showLoading();
            Services.getListVideoGuide(categoryId, new ServiceListVideoGuide.IGetListVideoGuide() {
                @Override
                public void onSuccess(Vector<VideoGuide> listVideoGuide) {
                    // The loading dialog is hidden on both outcomes, so it never outlives the
                    // request.
                    hideLoading();
                    // addElements appends rather than replaces, and the request runs once per
                    // onCreate, so the grid holds exactly one answer.
                    adapter.addElements(listVideoGuide);
                }

                @Override
                public void onError(String message) {
                    // The error text is dropped: the grid stays empty and nothing is shown.
                    hideLoading();
                }
            });
        } else {
            // There is no retry; the screen must be reopened to load the list.
            new DialogUtil(this).showDialogError(this, "Network error!");
        }
    }
}
