/*
 * A chat's identity and status: state and assignee as strings, and creation and update times as
 * boxed Longs that stay null when the server omits them, so they need a null check before
 * unboxing.
 */
package com.dordavel.channel.plugin.android.model.rest;

import com.dordavel.channel.plugin.android.model.entity.Entity;

/**
 * A chat of the user with the channel.
 */
public class UserChat implements Entity {
    private String id;
    private String state;
    private String assigneeId;
    private Long createdAt;
    private Long updatedAt;

    @Override
    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }
}
