// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.drm;

public class DefaultDrmSessionManager {
    /** The content has no DRM data for the scheme asked for. */
    public static final class MissingSchemeDataException extends Exception {
        public MissingSchemeDataException(String uuid) {
            super("Media does not support uuid: " + uuid);
        }
    }
}
