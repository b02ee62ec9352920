// Stand-in for the Unity engine's UnityPlayer (unity-classes.jar): an empty view, no game runs.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    // The last UnitySendMessage call: game object, method, message.
    public static String[] lastMessage;

    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastMessage = new String[]{gameObject, method, message};
    }

    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    /**
     * This stub always gives false; Unity's player passes the event on to the running game.
     */
    public boolean injectEvent(MotionEvent event) {
        return false;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }
}
