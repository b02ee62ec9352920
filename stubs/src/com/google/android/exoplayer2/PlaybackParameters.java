// Stand-in for ExoPlayer 2.9's PlaybackParameters (com.google.android.exoplayer2); the stand-in player
// keeps them but plays at normal speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.pitch = pitch;
    }
}
