/*
 * A read-only snapshot of the booted user, copied field by field from the internal model when
 * ChannelIO.boot completes; later updates to the stored user do not reach it.
 */
package com.dordavel.channel.plugin.android;

/**
 * The booted user, as the boot listener gets it.
 */
public class User {
    private final String id;
    private final String memberId;
    private final String name;
    private final String language;
    private final boolean unsubscribed;
    private final int alert;

    /**
     * Package-private, so only this package builds it, and the argument must be non-null, as
     * ChannelIO.boot ensures before calling.
     */
    User(com.dordavel.channel.plugin.android.open.model.User user) {
        this.id = user.getId();
        this.memberId = user.getMemberId();
        this.name = user.getName();
        this.language = user.getLanguage();
        this.unsubscribed = user.isUnsubscribed();
        this.alert = user.getAlert();
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /** Unread messages of the user. */
    public int getAlert() {
        return alert;
    }
}
