// Stand-in for ExoPlayer 2.11's util.EventDispatcher (gone from the ExoPlayer on the class path): only the members called.
package com.google.android.exoplayer2.util;

public final class EventDispatcher<T> {
    public interface Event<T> {
        void sendTo(T listener);
    }
}
