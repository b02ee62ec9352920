package com.melsatix.alokiddy.application;

import android.app.Application;
import android.view.View;

import com.melsatix.alokiddy.utils.DataManager;
import com.unity3d.player.UnityPlayer;

public class MyApplication extends Application {
    private static MyApplication instance;

    // The intro sound of the lesson list plays only on its first opening in this process.
    public static boolean isFirstListLesson = true;

    // One game player shared by the lesson screens, made when first asked for.
    private UnityPlayer unityPlayer;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The home lists saved by the last run, until the server's come in.
        DataManager.getInstance().initData();
    }

    public UnityPlayer getInstanceUnityGame() {
        if (unityPlayer == null) {
            unityPlayer = new UnityPlayer(this);
        }
        return unityPlayer;
    }

    public View getViewGame() {
        return getInstanceUnityGame().getView();
    }
}
