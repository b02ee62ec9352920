package com.melsatix.alokiddy.utils;

import android.util.Log;

import com.melsatix.alokiddy.database.Score;
import com.melsatix.alokiddy.database.ScoreDatabase;
import com.melsatix.alokiddy.listlesson.LessonDetailActivity;
import com.melsatix.alokiddy.model.BaiHocPhonic;
import com.melsatix.alokiddy.model.TabTinbai;
import com.melsatix.alokiddy.services.ServiceCheckPoint;
import com.melsatix.alokiddy.services.Services;

import java.util.ArrayList;

/**
 * Reports parts finished without questions (a video watched to the end, a game won). Each is
 * checked in on the server; inside an open unit lesson it is also saved with one point in the
 * unit's scores, so the unit total posted when the lesson closes counts it.
 */
public class HandleSync {
    private static final String TAG = "HandleSync";
    private static final HandleSync ourInstance = new HandleSync();

    // Sync type of the open lesson: 2 English, 3 Math (setInfo gives the lesson ctype first).
    public int ctype;
    // Parts of the unit last listed by PartLessonActivity.
    public ArrayList<TabTinbai> arrayList;
    public ArrayList<BaiHocPhonic> arrayListBH;

    // The open unit lesson, null once it closed.
    private LessonDetailActivity activity;

    public static HandleSync getInstance() {
        return ourInstance;
    }

    private HandleSync() {
    }

    public void setInfo(int ctype, String categoryId, LessonDetailActivity activity) {
        this.ctype = ctype;
        this.activity = activity;
    }

    /**
     * A lesson screen opened; setInfo has already named a unit lesson.
     */
    public void start() {
    }

    /**
     * The lesson screen closed: later parts no longer belong to its unit.
     */
    public void cancel() {
        activity = null;
    }

    public void savePartPassed(String partId) {
        if (partId == null) return;
        Services.checkPoint(partId, new ServiceCheckPoint.IGetCheckPoint() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "part " + partId + " checked in");
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "check in of part " + partId + " failed: " + message);
            }
        });
        String unitId = activity != null ? activity.getIntent().getStringExtra("unit_id") : null;
        if (unitId != null) {
            ScoreDatabase.getInstance().scoreDao().insert(new Score(unitId, partId, 1));
            Log.d(TAG, "part " + partId + " of unit " + unitId + " (type " + ctype + ") passed");
        }
    }
}
