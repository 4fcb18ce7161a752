/*
 * Dagger factory that builds a PrivacyPolicyUseCase from a repository and an event manager
 * supplied by providers. get pulls a value from each provider on every call, repository first, and
 * passes both to newInstance, so whether instances are shared depends on the providers given to
 * create. newInstance also allows building the use case directly without providers.
 */
package com.zenvitec.buzzad.benefit.privacy;

import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacyPolicyUseCase_Factory implements Factory<PrivacyPolicyUseCase> {

    public final Provider<PrivacyPolicyRepository> repositoryProvider;

    public final Provider<PrivacyPolicyEventManager> eventManagerProvider;

    public PrivacyPolicyUseCase_Factory(
            Provider<PrivacyPolicyRepository> repositoryProvider,
            Provider<PrivacyPolicyEventManager> eventManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.eventManagerProvider = eventManagerProvider;
    }

    @Override
    public PrivacyPolicyUseCase get() {
        return newInstance(repositoryProvider.get(), eventManagerProvider.get());
    }

    public static PrivacyPolicyUseCase_Factory create(
            Provider<PrivacyPolicyRepository> repositoryProvider,
            Provider<PrivacyPolicyEventManager> eventManagerProvider) {
        return new PrivacyPolicyUseCase_Factory(repositoryProvider, eventManagerProvider);
    }

    public static PrivacyPolicyUseCase newInstance(
            PrivacyPolicyRepository repository, PrivacyPolicyEventManager eventManager) {
        return new PrivacyPolicyUseCase(repository, eventManager);
    }
}
