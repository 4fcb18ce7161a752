/*
 * Public snapshot of the booted user, copied from the server-side user so the app gets fixed
 * values without the rest of that model.
 */
package com.dordavel.channel.plugin.android.open.model;

/**
 * The booted user, as handed to the app.
 */
public class User {
    private final String id;
    private final String memberId;
    private final String name;
    private final String language;
    private final boolean unsubscribed;
    private final int alert;

    /**
     * user must not be null. Values are copied once, so later changes to the server-side user do
     * not show here; unsubscribed comes from isUnsubscribedAll.
     */
    public User(com.dordavel.channel.plugin.android.model.rest.User user) {
        this.id = user.getId();
        this.memberId = user.getMemberId();
        this.name = user.getName();
        this.language = user.getLanguage();
        this.unsubscribed = user.isUnsubscribedAll();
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

    public int getAlert() {
        return alert;
    }
}
