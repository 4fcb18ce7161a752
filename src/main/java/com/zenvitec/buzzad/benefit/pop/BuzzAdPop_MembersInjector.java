/*
 * Dagger members injector that fills eight fields of an already constructed BuzzAdPop from
 * providers. The constructor and create take the providers in one order, while the fields are
 * declared in another, so arguments must be matched by name, not position. injectMembers resolves
 * each provider once per call, in this order: app id, pop config, feed handler, data store,
 * preview message use case, tutorial use case, opt-in manager and event tracker. It assigns each
 * value through the static inject methods, which can also be called alone to set one field.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.pop.domain.TutorialUseCase;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPop_MembersInjector implements MembersInjector<BuzzAdPop> {
    public final Provider<String> appIdProvider;
    public final Provider<BuzzAdPopOptInManager> optInManagerProvider;
    public final Provider<PopConfig> popConfigProvider;
    public final Provider<PopEventTracker> popEventTrackerProvider;
    public final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;
    public final Provider<DataStore> dataStoreProvider;
    public final Provider<FeedHandler> feedHandlerProvider;
    public final Provider<TutorialUseCase> tutorialUseCaseProvider;

    /**
     * The parameter order here matches create and differs from the field declaration order. Each
     * argument is stored in the field of the same name.
     */
    public BuzzAdPop_MembersInjector(Provider<String> appIdProvider, Provider<PopConfig> popConfigProvider, Provider<FeedHandler> feedHandlerProvider, Provider<DataStore> dataStoreProvider, Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider, Provider<TutorialUseCase> tutorialUseCaseProvider, Provider<BuzzAdPopOptInManager> optInManagerProvider, Provider<PopEventTracker> popEventTrackerProvider) {
        this.appIdProvider = appIdProvider;
        this.popConfigProvider = popConfigProvider;
        this.feedHandlerProvider = feedHandlerProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
        this.tutorialUseCaseProvider = tutorialUseCaseProvider;
        this.optInManagerProvider = optInManagerProvider;
        this.popEventTrackerProvider = popEventTrackerProvider;
    }

    /**
     * Returns the injector typed as MembersInjector<BuzzAdPop>, so callers depend only on
     * injectMembers and not on this class's provider fields.
     */
    public static MembersInjector<BuzzAdPop> create(Provider<String> appIdProvider, Provider<PopConfig> popConfigProvider, Provider<FeedHandler> feedHandlerProvider, Provider<DataStore> dataStoreProvider, Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider, Provider<TutorialUseCase> tutorialUseCaseProvider, Provider<BuzzAdPopOptInManager> optInManagerProvider, Provider<PopEventTracker> popEventTrackerProvider) {
        return
                new BuzzAdPop_MembersInjector(appIdProvider, popConfigProvider, feedHandlerProvider, dataStoreProvider, customPreviewMessageUseCaseProvider, tutorialUseCaseProvider, optInManagerProvider, popEventTrackerProvider);
    }

    /**
     * Each static inject method writes exactly one field directly and touches no provider, so a
     * caller can set a single dependency without building the whole injector.
     */
    @AppId
    public static void injectAppId(BuzzAdPop instance, String appId) {
        instance.appId = appId;
    }

    public static void injectPopConfig(BuzzAdPop instance, PopConfig popConfig) {
        instance.popConfig = popConfig;
    }

    public static void injectFeedHandler(BuzzAdPop instance, FeedHandler feedHandler) {
        instance.feedHandler = feedHandler;
    }

    public static void injectDataStore(BuzzAdPop instance, DataStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectCustomPreviewMessageUseCase(BuzzAdPop instance, CustomPreviewMessageUseCase customPreviewMessageUseCase) {
        instance.customPreviewMessageUseCase = customPreviewMessageUseCase;
    }

    public static void injectTutorialUseCase(BuzzAdPop instance, TutorialUseCase tutorialUseCase) {
        instance.tutorialUseCase = tutorialUseCase;
    }

    public static void injectBuzzAdPopOptInManager(BuzzAdPop instance, BuzzAdPopOptInManager buzzAdPopOptInManager) {
        instance.buzzAdPopOptInManager = buzzAdPopOptInManager;
    }

    public static void injectPopEventTracker(BuzzAdPop instance, PopEventTracker popEventTracker) {
        instance.popEventTracker = popEventTracker;
    }

    /**
     * Calls get on every provider each time it runs, so injecting the same BuzzAdPop twice
     * replaces all eight fields with whatever the providers return at that moment. If a provider
     * throws, the fields assigned before it stay set and the remaining ones keep their previous
     * values.
     */
    public void injectMembers(BuzzAdPop instance) {
        injectAppId(instance, this.appIdProvider.get());
        injectPopConfig(instance, this.popConfigProvider.get());
        injectFeedHandler(instance, this.feedHandlerProvider.get());
        injectDataStore(instance, this.dataStoreProvider.get());
        injectCustomPreviewMessageUseCase(instance, this.customPreviewMessageUseCaseProvider.get());
        injectTutorialUseCase(instance, this.tutorialUseCaseProvider.get());
        injectBuzzAdPopOptInManager(instance, this.optInManagerProvider.get());
        injectPopEventTracker(instance, this.popEventTrackerProvider.get());
    }
}
