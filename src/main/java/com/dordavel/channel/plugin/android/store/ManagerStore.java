/*
 * Process-wide singleton holding the channel's managers keyed by id, which ProfileSelector reads
 * to resolve manager senders.
 */
package com.dordavel.channel.plugin.android.store;

import com.dordavel.channel.plugin.android.model.entity.Entity;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.store.state.MapState;

/**
 * The channel's managers by id.
 */
public class ManagerStore {
    private static final ManagerStore instance = new ManagerStore();

    /**
     * The key function casts each value to Entity and keys it by getId, so every stored manager
     * must be an Entity with an id.
     */
    public final MapState<String, Manager> managers = new MapState<>(value -> ((Entity) value).getId());

    public static ManagerStore get() {
        return instance;
    }
}
