// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.extractor.mp4;

import com.dordavel.com.google.android.exoplayer2.extractor.Extractor;
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class Mp4Extractor implements Extractor {
    /** Makes one extractor of this format. */
    public static final ExtractorsFactory FACTORY = () -> new Extractor[]{new Mp4Extractor()};
}
