/*
 * Picks the profile to show for a message sender from the user, manager and channel stores.
 */
package com.dordavel.channel.plugin.android.selector;

import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.UserStore;

public class ProfileSelector {
    public static final String PERSON_TYPE_USER = "user";
    public static final String PERSON_TYPE_MANAGER = "manager";

    /**
     * The profile of a message's sender: the user, a manager of the channel, or else (bots and
     * the channel itself) the channel.
     */
    public static ProfileEntity getProfile(String personType, String personId) {
        // Comparing with the constant first lets a null type fall through to the channel without
        // an exception. A user type with no stored user, a manager id the store lacks, or any
        // other type all end on the channel, which may itself be null.
        if (PERSON_TYPE_USER.equals(personType)) {
            User user = UserStore.get().user.get();
            if (user != null) {
                return user;
            }
        } else if (PERSON_TYPE_MANAGER.equals(personType)) {
            ProfileEntity manager = ManagerStore.get().managers.get(personId);
            if (manager != null) {
                return manager;
            }
        }
        return ChannelStore.get().channelState.get();
    }
}
