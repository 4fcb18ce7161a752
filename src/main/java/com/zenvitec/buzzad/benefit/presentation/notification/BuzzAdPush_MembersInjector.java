/*
 * Fills the four injected fields of BuzzAdPush from Dagger providers: app id, privacy policy
 * manager, lifecycle observer and push config. injectMembers asks each provider for one value per
 * call and assigns it through the matching static setter, in that order. BuzzAdPush's constructor
 * runs this injection first and then rejects a null push config, so a provider that yields null
 * for that field makes construction fail.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPush_MembersInjector implements MembersInjector<BuzzAdPush> {
    public final Provider<String> appIdProvider;
    public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;
    public final Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider;
    public final Provider<PushConfig> pushConfigProvider;

    public BuzzAdPush_MembersInjector(Provider<String> appIdProvider, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider, Provider<PushConfig> pushConfigProvider) {
        this.appIdProvider = appIdProvider;
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
        this.launchActivityLifecycleObserverProvider = launchActivityLifecycleObserverProvider;
        this.pushConfigProvider = pushConfigProvider;
    }

    public static MembersInjector<BuzzAdPush> create(Provider<String> appIdProvider, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider, Provider<PushConfig> pushConfigProvider) {
        return new BuzzAdPush_MembersInjector(appIdProvider, privacyPolicyManagerProvider, launchActivityLifecycleObserverProvider, pushConfigProvider);
    }

    @Override
    public void injectMembers(BuzzAdPush buzzAdPush) {
        // Each Provider.get runs at injection time, so whether a field receives a fresh or a
        // shared object depends on that provider's own binding.
        injectAppId(buzzAdPush, this.appIdProvider.get());
        injectPrivacyPolicyManager(buzzAdPush, this.privacyPolicyManagerProvider.get());
        injectLaunchActivityLifecycleObserver(buzzAdPush, this.launchActivityLifecycleObserverProvider.get());
        injectPushConfig(buzzAdPush, this.pushConfigProvider.get());
    }

    /**
     * The static setters write the fields directly and can be used on an instance without building
     * an injector.
     */
    @AppId
    public static void injectAppId(BuzzAdPush buzzAdPush, String appId) {
        buzzAdPush.appId = appId;
    }

    public static void injectLaunchActivityLifecycleObserver(BuzzAdPush buzzAdPush, LaunchActivityLifecycleObserver launchActivityLifecycleObserver) {
        buzzAdPush.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
    }

    public static void injectPrivacyPolicyManager(BuzzAdPush buzzAdPush, PrivacyPolicyManager privacyPolicyManager) {
        buzzAdPush.privacyPolicyManager = privacyPolicyManager;
    }

    public static void injectPushConfig(BuzzAdPush buzzAdPush, PushConfig pushConfig) {
        buzzAdPush.pushConfig = pushConfig;
    }
}
