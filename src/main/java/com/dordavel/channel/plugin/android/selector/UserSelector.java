/*
 * Reports the booted user's unsubscribe flag.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.store.binder.Binder;

import rx.functions.Action1;

public class UserSelector {
    /** Calls back with the user's unsubscribe flag whenever it changes. */
    public static Binder bindUnsubscribed(Action1<Boolean> action) {
        // Nulls are dropped before mapping and repeats after it, so user updates that keep the
        // flag send nothing: false, false, true gives false, true.
        return Binder.of(UserStore.get().user.observable()
                .filter(user -> user != null)
                .map(User::isUnsubscribedAll)
                .distinctUntilChanged(), action);
    }
}
