// Stand-in for ExoPlayer 2.9's DefaultExtractorsFactory; android.media.MediaPlayer does the extracting.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
