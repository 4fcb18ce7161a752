// Stand-in for ExoPlayer 2 as relocated inside the chat plugin (com.dordavel.com.google.android.exoplayer2);
// that old relocated version is not on Maven Central. Only the members the code calls.
package com.dordavel.com.google.android.exoplayer2.util;

import java.util.concurrent.CopyOnWriteArrayList;

/** Sends events to its listeners. */
public final class EventDispatcher<T> {
    public interface Event<T> {
        void sendTo(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void addListener(T listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(T listener) {
        listeners.remove(listener);
    }

    public void dispatch(Event<T> event) {
        for (T listener : listeners) {
            event.sendTo(listener);
        }
    }
}
