/*
 * Dagger factory for SessionSharedPreferenceCache: get takes SharedPreferences from the provider
 * and passes them to newInstance, which only calls the constructor.
 */
package com.zenvitec.lib.session.data.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSharedPreferenceCache_Factory implements Factory<SessionSharedPreferenceCache> {
    /**
     * Held as a provider, so no SharedPreferences are fetched until get.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public SessionSharedPreferenceCache_Factory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static SessionSharedPreferenceCache_Factory create(Provider<SharedPreferences> preferencesProvider) {
        return new SessionSharedPreferenceCache_Factory(preferencesProvider);
    }

    public static SessionSharedPreferenceCache newInstance(SharedPreferences preferences) {
        return new SessionSharedPreferenceCache(preferences);
    }

    @Override
    public SessionSharedPreferenceCache get() {
        // Each get asks the provider again and builds a new cache object around what it returns.
        return newInstance(preferencesProvider.get());
    }
}
