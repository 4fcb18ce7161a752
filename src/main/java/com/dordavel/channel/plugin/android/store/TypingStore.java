package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.store.state.ExpirableEntityMapState;
import com.dordavel.channel.plugin.android.store.state.State;

/**
 * Whether the user is typing. The own typing mark lapses 5 seconds after the last keystroke.
 */
public class TypingStore {
    private static final TypingStore instance = new TypingStore();
    private static final long TYPING_LIFETIME_MILLIS = 5000L;

    public final State<Boolean> typingState = new State<>(false);
    public final ExpirableEntityMapState<Typing> myTypingState = new ExpirableEntityMapState<>(TYPING_LIFETIME_MILLIS);

    public static TypingStore get() {
        return instance;
    }
}
