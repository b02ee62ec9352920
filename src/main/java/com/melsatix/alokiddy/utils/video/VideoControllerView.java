package com.melsatix.alokiddy.utils.video;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container for the controls laid over a playing video.
 */
public class VideoControllerView extends FrameLayout {

    public VideoControllerView(Context context) {
        super(context);
    }
}
