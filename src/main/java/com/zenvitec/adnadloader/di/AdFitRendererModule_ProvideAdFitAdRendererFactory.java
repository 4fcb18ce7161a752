/*
 * Produces the Single<SdkRenderer> for AdFit by passing an AdFitAdLoader to
 * AdFitRendererModule.INSTANCE and rejecting a null result. get() takes the loader from its
 * provider on each call. DaggerSdkRendererFactoryComponent calls the static method directly with a
 * loader it builds itself.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Factory;

import io.reactivex.Single;

import java.util.Objects;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitAdRendererFactory implements Factory<Single<SdkRenderer>> {
    public final Provider<AdFitAdLoader> loaderProvider;

    public AdFitRendererModule_ProvideAdFitAdRendererFactory(Provider<AdFitAdLoader> loaderProvider) {
        this.loaderProvider = loaderProvider;
    }

    public static Single<SdkRenderer> provideAdFitAdRenderer(AdFitAdLoader loader) {
        Single<SdkRenderer> provided = AdFitRendererModule.INSTANCE.provideAdFitAdRenderer(loader);
        // If the module returns null, this throws NullPointerException with the message. A null
        // Single therefore never reaches a caller that would subscribe to it.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

    @Override
    public Single<SdkRenderer> get() {
        return provideAdFitAdRenderer(loaderProvider.get());
    }

    public static AdFitRendererModule_ProvideAdFitAdRendererFactory create(Provider<AdFitAdLoader> loaderProvider) {
        return new AdFitRendererModule_ProvideAdFitAdRendererFactory(loaderProvider);
    }
}
