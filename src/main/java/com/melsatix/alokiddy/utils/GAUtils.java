package com.melsatix.alokiddy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Analytics events. No analytics service is connected, so events are only written to the log.
 */
public class GAUtils {
    private static final String TAG = "GAUtils";

    public static void logEvent(Context context, String event, Bundle params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void screenView(Activity activity, String screenName) {
        Log.i(TAG, "screen " + screenName + " (" + activity.getClass().getSimpleName() + ")");
    }
}
