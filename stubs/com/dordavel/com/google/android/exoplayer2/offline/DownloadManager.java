// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.offline;

import java.util.concurrent.CopyOnWriteArrayList;

/** Runs downloads; listeners hear when no download is left running. */
public final class DownloadManager {
    public interface Listener {
        void onIdle(DownloadManager downloadManager);
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int activeDownloads;

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public boolean isIdle() {
        return activeDownloads == 0;
    }

    public void setActiveDownloads(int count) {
        activeDownloads = Math.max(0, count);
    }

    /** The posted check (the relocated copy's R8-named task): listeners hear it when idle. */
    public static void a(DownloadManager manager) {
        if (manager.isIdle()) {
            for (Listener listener : manager.listeners) {
                listener.onIdle(manager);
            }
        }
    }
}
