// Stand-in for ExoPlayer 2.9's MediaSource: here just the Uri handed to android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
