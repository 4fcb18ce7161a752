/*
 * Supplies the AdFitNativeAdLoader by delegating to AdFitRendererModule.INSTANCE with an Android
 * Context and the AdnAdLoadData, and it fails on a null result. get() reads both providers on
 * every call. DaggerSdkRendererFactoryComponent calls the static method with the context and data
 * it stores.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdLoader;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory implements Factory<AdFitNativeAdLoader> {
    public final Provider<Context> contextProvider;

    public final Provider<AdnAdLoadData> dataProvider;

    public AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    public static AdFitNativeAdLoader provideAdFitNativeAdLoader(Context context, AdnAdLoadData data) {
        AdFitNativeAdLoader provided = AdFitRendererModule.INSTANCE.provideAdFitNativeAdLoader(context, data);
        // A null loader from the module fails here with NullPointerException instead of being
        // passed on to the AdFitAdLoader constructor.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

    @Override
    public AdFitNativeAdLoader get() {
        // The context provider is read before the data provider. Each call asks the module again,
        // and this class holds no loader between calls.
        return provideAdFitNativeAdLoader(contextProvider.get(), dataProvider.get());
    }

    public static AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory create(Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
        return new AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory(contextProvider, dataProvider);
    }
}
