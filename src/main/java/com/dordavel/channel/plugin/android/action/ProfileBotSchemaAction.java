/*
 * Loads a plugin's profile bot schemas into ProfileBotStore, whose fetch state lets readers tell
 * loading, loaded and failed apart.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;

import java.util.ArrayList;
import java.util.List;

public class ProfileBotSchemaAction {
    /** Fetches the plugin's profile fields; the fetch state goes LOADING, then COMPLETE or FAILED. */
    public static void getProfileBotSchemaAction(String pluginId) {
        // LOADING is set before the request goes out, so readers see it at once.
        ProfileBotStore.get().fetchState.set(FetchState.LOADING);
        // The request is tied to USER_UPDATED and SHUTDOWN, the action after which
        // ChannelIO.shutdown resets this store.
        Api.getProfileBotSchemas(pluginId)
                .runBy(ActionType.USER_UPDATED)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<List<ProfileBotSchema>>() {
                    @Override
                    public void onSuccess(List<ProfileBotSchema> schemas) {
                        // A null response is stored as an empty list, so after COMPLETE the schema
                        // list is never null.
                        ProfileBotStore.get().profileBotSchemas.set(schemas != null ? schemas : new ArrayList<>());
                        ProfileBotStore.get().fetchState.set(FetchState.COMPLETE);
                    }

                    @Override
                    public void onError(RetrofitException error) {
                        // The base error handling runs first; FAILED then leaves the schemas
                        // already in the store as they were.
                        super.onError(error);
                        ProfileBotStore.get().fetchState.set(FetchState.FAILED);
                    }
                });
    }
}
