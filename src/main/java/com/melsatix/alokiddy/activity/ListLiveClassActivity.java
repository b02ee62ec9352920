/*
 * Lists the live classes of one category in a single column. onCreate reads the category id, name
 * and lock flag from the intent, attaches an empty adapter with a tap handler, and calls getData
 * once. Each tap checks the lock flag: a locked category shows the buy dialog, otherwise the class
 * opens with a slide. getData fetches the classes when online and appends them. A failed request
 * only hides the loading dialog, and when offline an error dialog is shown instead.
 */
package com.melsatix.alokiddy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.lesson.live.LiveClassActivity;
import com.melsatix.alokiddy.listlesson.ListLiveAdapter;
import com.melsatix.alokiddy.model.ListLiveClass;
import com.melsatix.alokiddy.services.ServiceListLessonLive;
import com.melsatix.alokiddy.services.Services;
import com.melsatix.alokiddy.utils.DialogUtil;
import com.melsatix.alokiddy.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The live classes of one category of the Live tab. A tap opens the class recording with its
 * comments in LiveClassActivity; in a locked category it shows the buy dialog instead.
 */
public class ListLiveClassActivity extends BaseActivity {
    private ListLiveAdapter adapter;
    /**
     * One dialog helper serves both the buy dialog and the network-error dialog.
     */
    private DialogUtil dialogUtil;
    private String categoryId;
    /**
     * Read once from "islock", false when absent. It covers the whole category, so either every
     * tap is blocked or none is.
     */
    private boolean isLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video);
        dialogUtil = new DialogUtil(this);
        categoryId = getIntent().getStringExtra("category id");
        isLock = getIntent().getBooleanExtra("islock", false);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("category name"));
        findViewById(R.id.imvBackList).setOnClickListener(v -> finishActivity());
        RecyclerView rcvList = findViewById(R.id.rcvListVideo);
        // A single vertical column, unlike the guide grid, which shares the same layout.
        rcvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListLiveAdapter(new ArrayList<>(), this);
        adapter.setClickItem(listLiveClass -> {
            if (isLock) {
                // The two colours and the value 1 are passed as they stand. The callback given is
                // empty, so confirming the dialog triggers nothing on this screen.
                dialogUtil.showDialogBuy(this, getResources().getColor(R.color.txt_title_buy_1),
                        getResources().getColor(R.color.bg_lession), 1, () -> {
                        });
            } else {
                Intent intent = new Intent(this, LiveClassActivity.class);
                // The chosen class travels whole under "LIST_LIVE".
                intent.putExtra("LIST_LIVE", listLiveClass);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_slide_in_right, R.anim.slide_out_left);
            }
        });
        rcvList.setAdapter(adapter);
        getData();
    }

    private void getData() {
        if (NetworkUtil.isOnline(this)) {
            showLoading();
            Services.getListLiveClass(categoryId, new ServiceListLessonLive.IGetListLessonLive() {
                @Override
                public void onSuccess(Vector<ListLiveClass> vListLiveClass) {
                    hideLoading();
                    // Appends to the starting empty list; one request per onCreate keeps the list
                    // from doubling.
                    adapter.addElements(vListLiveClass);
                }

                @Override
                public void onError(String message) {
                    // The server's message is dropped, leaving the list empty with no notice.
                    hideLoading();
                }
            });
        } else {
            // Offline, nothing is requested and there is no retry from this screen.
            dialogUtil.showDialogError(this, "Network error!");
        }
    }
}
