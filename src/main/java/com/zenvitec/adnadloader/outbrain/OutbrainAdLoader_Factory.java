/*
 * Builds OutbrainAdLoader objects from an OBRequest provider, reading the provider on each get()
 * and passing its value to the constructor through newInstance.
 */
package com.zenvitec.adnadloader.outbrain;

import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

public final class OutbrainAdLoader_Factory implements dagger.internal.Factory<OutbrainAdLoader> {
    public final javax.inject.Provider<OBRequest> requestProvider;

    public OutbrainAdLoader_Factory(javax.inject.Provider<OBRequest> requestProvider) {
        this.requestProvider = requestProvider;
    }

    @Override
    public OutbrainAdLoader get() {
        return newInstance(requestProvider.get());
    }

    public static OutbrainAdLoader_Factory create(javax.inject.Provider<OBRequest> requestProvider) {
        return new OutbrainAdLoader_Factory(requestProvider);
    }

    public static OutbrainAdLoader newInstance(OBRequest request) {
        // Every call creates a new OutbrainAdLoader around the given request, with no caching.
        return new OutbrainAdLoader(request);
    }
}
