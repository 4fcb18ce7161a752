package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.store.state.State;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile fields the plugin asks for, their fetch state, and whether a profile input holds
 * the focus.
 */
public class ProfileBotStore {
    private static final ProfileBotStore instance = new ProfileBotStore();

    public final State<Boolean> requestFocus = new State<>(false);
    public final State<List<ProfileBotSchema>> profileBotSchemas = new State<>(new ArrayList<>());
    public final State<FetchState> fetchState = new State<>(FetchState.IDLE);

    public static ProfileBotStore get() {
        return instance;
    }
}
