package com.dordavel.channel.plugin.android.model.entity;

/**
 * Anything kept by id in a store.
 */
public interface Entity {
    String getId();
}
