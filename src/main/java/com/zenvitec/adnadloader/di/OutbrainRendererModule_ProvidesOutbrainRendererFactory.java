/*
 * Produces the Single<SdkRenderer> for Outbrain by passing an OutbrainAdLoader to
 * OutbrainRendererModule.INSTANCE and rejecting a null result. get() pulls the loader from its
 * provider on each call. DaggerSdkRendererFactoryComponent calls the static method directly with a
 * loader it builds itself.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;

import dagger.internal.Factory;

import io.reactivex.Single;

import java.util.Objects;

import javax.inject.Provider;

public final class OutbrainRendererModule_ProvidesOutbrainRendererFactory implements Factory<Single<SdkRenderer>> {
    public final Provider<OutbrainAdLoader> loaderProvider;

    public OutbrainRendererModule_ProvidesOutbrainRendererFactory(Provider<OutbrainAdLoader> loaderProvider) {
        this.loaderProvider = loaderProvider;
    }

    public static Single<SdkRenderer> providesOutbrainRenderer(OutbrainAdLoader loader) {
        Single<SdkRenderer> provided = OutbrainRendererModule.INSTANCE.providesOutbrainRenderer(loader);
        // If the module returns null, this throws NullPointerException with the message. Callers
        // of get() and of the component therefore never receive a null Single.
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

    @Override
    public Single<SdkRenderer> get() {
        return providesOutbrainRenderer(loaderProvider.get());
    }

    public static OutbrainRendererModule_ProvidesOutbrainRendererFactory create(Provider<OutbrainAdLoader> loaderProvider) {
        return new OutbrainRendererModule_ProvidesOutbrainRendererFactory(loaderProvider);
    }
}
