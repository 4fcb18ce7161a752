// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.extractor;

/** Reads one container format. */
public interface Extractor {
}
