/*
 * Collects profile properties in one map through chained setters, starting from create(). The
 * named setters write fixed keys into the same map that setProperty uses.
 */
package com.dordavel.channel.plugin.android;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's profile sent with a boot: name, email, mobile number and any other properties.
 */
public class Profile {
    private final Map<String, Object> values = new HashMap<>();

    private Profile() {
    }

    public static Profile create() {
        return new Profile();
    }

    public Profile setName(String name) {
        return setProperty("name", name);
    }

    public Profile setEmail(String email) {
        return setProperty("email", email);
    }

    public Profile setMobileNumber(String mobileNumber) {
        return setProperty("mobileNumber", mobileNumber);
    }

    public Profile setAvatarUrl(String avatarUrl) {
        return setProperty("avatarUrl", avatarUrl);
    }

    /** A null value removes the property. */
    public Profile setProperty(String key, Object value) {
        // A null key is ignored. A null value removes the key, so setEmail(null) clears an email
        // that was set earlier.
        if (key != null) {
            if (value != null) {
                values.put(key, value);
            } else {
                values.remove(key);
            }
        }
        return this;
    }

    public Map<String, Object> toMap() {
        // Returns a copy, so editing it leaves the profile unchanged, and later setters do not
        // alter a map already handed out.
        return new HashMap<>(values);
    }
}
