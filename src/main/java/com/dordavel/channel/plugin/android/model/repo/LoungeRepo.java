package com.dordavel.channel.plugin.android.model.repo;

import com.dordavel.channel.plugin.android.model.rest.Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lounge's data: the channel's managers.
 */
public class LoungeRepo {
    private List<Manager> managers;

    public List<Manager> getManagers() {
        return managers != null ? managers : new ArrayList<>();
    }

    /** Managers shown in the lounge: those online. */
    public static boolean isOnlineManager(Manager manager) {
        return manager != null && manager.isOnline();
    }
}
