/*
 * Feeds profile form views from the profile bot store: the fetch state on its own, and the schemas
 * paired with the current user.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.store.binder.Binder3;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ProfileBotSelector {
    public static Binder bindProfileSchemasFetchState(Action1<FetchState> action) {
        // distinctUntilChanged drops repeats, so LOADING, LOADING, COMPLETE reaches the action as
        // LOADING, COMPLETE.
        return Binder.of(ProfileBotStore.get().fetchState.observable().distinctUntilChanged(), action);
    }

    /**
     * Calls back with the schemas and the user once a user is known, and again when either or the
     * language changes, since the labels follow the language.
     */
    public static Binder bindProfileSchemas(Action2<List<ProfileBotSchema>, User> action) {
        // The user stream drops nulls, so no call comes before a user is set or when the user is
        // cleared.
        return new Binder3<>(
                ProfileBotStore.get().profileBotSchemas.observable(),
                UserStore.get().user.observable().filter(user -> user != null),
                SettingsStore.get().language.observable()
        ).bind((schemas, user, language) -> onProfileBotLoaded(action, schemas, user, language));
    }

    /**
     * The language only triggers a new call and is not passed on; the action gets the schemas and
     * user as they stand, through raw types.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void onProfileBotLoaded(Action2 action, List schemas, User user, Language language) {
        action.call(schemas, user);
    }
}
