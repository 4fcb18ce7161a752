/*
 * Supplies the Outbrain OBRequest by delegating to OutbrainRendererModule.INSTANCE with a Context
 * and the AdnAdLoadData, and it turns a null result into a NullPointerException. This request is
 * the only input OutbrainAdLoader takes. DaggerSdkRendererFactoryComponent calls the static method
 * with its stored context and data.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.outbrain.OBSDK.FetchRecommendations.OBRequest;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class OutbrainRendererModule_ProvidesOutbrainRequestFactory implements Factory<OBRequest> {
    public final Provider<Context> contextProvider;

    public final Provider<AdnAdLoadData> dataProvider;

    public OutbrainRendererModule_ProvidesOutbrainRequestFactory(Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
    }

    public static OBRequest providesOutbrainRequest(Context context, AdnAdLoadData data) {
        OBRequest provided = OutbrainRendererModule.INSTANCE.providesOutbrainRequest(context, data);
        Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }

    @Override
    public OBRequest get() {
        // The context provider is read first, then the data provider. Each call asks the module
        // for a request again, and this class keeps nothing between calls.
        return providesOutbrainRequest(contextProvider.get(), dataProvider.get());
    }

    public static OutbrainRendererModule_ProvidesOutbrainRequestFactory create(Provider<Context> contextProvider, Provider<AdnAdLoadData> dataProvider) {
        return new OutbrainRendererModule_ProvidesOutbrainRequestFactory(contextProvider, dataProvider);
    }
}
