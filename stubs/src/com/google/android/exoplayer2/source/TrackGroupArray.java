// Stand-in for ExoPlayer 2.9's TrackGroupArray; only the type is used.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
