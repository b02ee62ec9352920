// Stand-in for ExoPlayer 2.9's Timeline (com.google.android.exoplayer2); only the type is used.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
