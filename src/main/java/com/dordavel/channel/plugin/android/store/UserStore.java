/*
 * One shared instance holds the current user as an observable State that starts out null until
 * set.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.state.State;

public class UserStore {
    private static final UserStore instance = new UserStore();

    public final State<User> user = new State<>();

    public static UserStore get() {
        return instance;
    }
}
