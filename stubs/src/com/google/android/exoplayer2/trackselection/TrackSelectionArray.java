// Stand-in for ExoPlayer 2.9's TrackSelectionArray; only the type is used.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
