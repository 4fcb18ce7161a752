/*
 * Supplies the AdFitNativeAdRequest from the AdnAdLoadData alone, with no Context, by delegating
 * to AdFitRendererModule.INSTANCE and rejecting a null result. DaggerSdkRendererFactoryComponent
 * uses this static method when it assembles an AdFitAdLoader.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdRequestFactory implements Factory<AdFitNativeAdRequest> {
    public final Provider<AdnAdLoadData> dataProvider;

    public AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(Provider<AdnAdLoadData> dataProvider) {
        this.dataProvider = dataProvider;
    }

    public static AdFitNativeAdRequest provideAdFitNativeAdRequest(AdnAdLoadData data) {
        AdFitNativeAdRequest provided = AdFitRendererModule.INSTANCE.provideAdFitNativeAdRequest(data);
        // A null request stops here with NullPointerException rather than going on to the
        // AdFitAdLoader constructor.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

    @Override
    public AdFitNativeAdRequest get() {
        return provideAdFitNativeAdRequest(dataProvider.get());
    }

    public static AdFitRendererModule_ProvideAdFitNativeAdRequestFactory create(Provider<AdnAdLoadData> dataProvider) {
        return new AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(dataProvider);
    }
}
