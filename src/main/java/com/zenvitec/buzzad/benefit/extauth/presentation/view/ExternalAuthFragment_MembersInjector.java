/*
 * Sets the viewModelFactory field of an existing ExternalAuthFragment through Dagger's
 * MembersInjector. The provider given to the constructor or to create is kept, and each
 * injectMembers call takes one ViewModelFactory from it and passes it to the static setter.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view;

import com.zenvitec.dagger.base.ViewModelFactory;

public final class ExternalAuthFragment_MembersInjector implements dagger.MembersInjector<ExternalAuthFragment> {
    public final javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

    public ExternalAuthFragment_MembersInjector(javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static dagger.MembersInjector<ExternalAuthFragment> create(javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider) {
        return new ExternalAuthFragment_MembersInjector(viewModelFactoryProvider);
    }

    public void injectMembers(ExternalAuthFragment externalAuthFragment) {
        injectViewModelFactory(externalAuthFragment, this.viewModelFactoryProvider.get());
    }

    /**
     * Assigns the field directly with no null check, and can be called on its own when a factory
     * is already at hand.
     */
    public static void injectViewModelFactory(ExternalAuthFragment externalAuthFragment, ViewModelFactory viewModelFactory) {
        externalAuthFragment.viewModelFactory = viewModelFactory;
    }
}
