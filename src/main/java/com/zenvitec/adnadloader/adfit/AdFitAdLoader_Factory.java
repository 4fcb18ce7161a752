/*
 * Builds AdFitAdLoader objects for the dependency graph by pulling an AdFitNativeAdRequest and an
 * AdFitNativeAdLoader from two providers on each get() call and passing both to the AdFitAdLoader
 * constructor through newInstance.
 */
package com.zenvitec.adnadloader.adfit;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

public final class AdFitAdLoader_Factory implements dagger.internal.Factory<AdFitAdLoader> {
    public final javax.inject.Provider<AdFitNativeAdRequest> requestProvider;

    public final javax.inject.Provider<AdFitNativeAdLoader> loaderProvider;

    public AdFitAdLoader_Factory(javax.inject.Provider<AdFitNativeAdRequest> requestProvider, javax.inject.Provider<AdFitNativeAdLoader> loaderProvider) {
        this.requestProvider = requestProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public AdFitAdLoader get() {
        // The request provider is read before the loader provider, and every call creates a new
        // AdFitAdLoader because nothing is cached in this class.
        return newInstance(requestProvider.get(), loaderProvider.get());
    }

    public static AdFitAdLoader_Factory create(javax.inject.Provider<AdFitNativeAdRequest> requestProvider, javax.inject.Provider<AdFitNativeAdLoader> loaderProvider) {
        return new AdFitAdLoader_Factory(requestProvider, loaderProvider);
    }

    public static AdFitAdLoader newInstance(AdFitNativeAdRequest request, AdFitNativeAdLoader loader) {
        return new AdFitAdLoader(request, loader);
    }
}
