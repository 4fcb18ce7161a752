// Stand-in for ExoPlayer 2.11's obfuscated ExoPlayerImpl playback-info update (p.b, gone from the ExoPlayer on the
// class path), with the short names the merged listeners read: b.a the playback info (its a the timeline, e the
// playback state, g whether it is loading, h its track groups, i its track selector result), b.e the discontinuity reason and b.f the timeline change reason.
package com.google.android.exoplayer2;

public final class p {
    public static final class Info {
        public final Timeline a;
        public final int e;
        public final boolean g;
        public com.google.android.exoplayer2.source.TrackGroupArray h;
        public com.google.android.exoplayer2.trackselection.TrackSelectorResult i;

        public Info(Timeline timeline, int playbackState, boolean isLoading) {
            this.a = timeline;
            this.e = playbackState;
            this.g = isLoading;
        }
    }

    public static final class b {
        public final Info a;
        public final int e;
        public final int f;

        public b(Info playbackInfo, int discontinuityReason, int timelineChangeReason) {
            this.a = playbackInfo;
            this.e = discontinuityReason;
            this.f = timelineChangeReason;
        }
    }
}
