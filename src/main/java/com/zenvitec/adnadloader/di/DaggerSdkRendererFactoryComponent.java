/*
 * Keeps one Context and one AdnAdLoadData and uses them to build a renderer Single for AdFit or
 * for Outbrain. Each getter wires its chain inline: the module methods create the network request
 * (and, for AdFit, the native loader), the network's ad loader wraps them, and that loader becomes
 * a Single<SdkRenderer>. Instances come from factory(), whose create method rejects null
 * arguments.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;
import com.zenvitec.adnadloader.outbrain.OutbrainAdLoader;

import io.reactivex.Single;

import java.util.Objects;

public final class DaggerSdkRendererFactoryComponent implements SdkRendererFactoryComponent {
    public final Context context;

    public final AdnAdLoadData data;

    public DaggerSdkRendererFactoryComponent(Context context, AdnAdLoadData data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public Single<SdkRenderer> getAdFitRenderer() {
        // Each call builds a new request, a new native loader and a new AdFitAdLoader, in that
        // order, and then calls the module again.
        return AdFitRendererModule_ProvideAdFitAdRendererFactory.provideAdFitAdRenderer(new AdFitAdLoader(AdFitRendererModule_ProvideAdFitNativeAdRequestFactory.provideAdFitNativeAdRequest(data), AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory.provideAdFitNativeAdLoader(context, data)));
    }

    @Override
    public Single<SdkRenderer> getOutbrainRenderer() {
        // Outbrain needs only an OBRequest built from both context and data, which is then wrapped
        // in a new OutbrainAdLoader on every call.
        return OutbrainRendererModule_ProvidesOutbrainRendererFactory.providesOutbrainRenderer(new OutbrainAdLoader(OutbrainRendererModule_ProvidesOutbrainRequestFactory.providesOutbrainRequest(context, data)));
    }

    public static Factory factory() {
        return new FactoryImpl();
    }

    public static final class FactoryImpl implements Factory {
        @Override
        public final SdkRendererFactoryComponent create(Context context, AdnAdLoadData data) {
            Objects.requireNonNull(context);
            Objects.requireNonNull(data);
            return new DaggerSdkRendererFactoryComponent(context, data);
        }
    }
}
