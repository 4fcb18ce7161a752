// Stand-in for ExoPlayer 2.11's drm.DefaultDrmSessionEventListener (gone from the ExoPlayer on the class path).
package com.google.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
    void onDrmKeysLoaded();

    void onDrmKeysRestored();

    void onDrmSessionReleased();

    void onDrmSessionManagerError(Exception error);
}
