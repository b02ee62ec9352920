// Stand-in for ExoPlayer 2.9's BandwidthMeter; only the type is used.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
