/*
 * Builds, by hand and without caching, the objects that the two external-auth provider managers
 * need, starting from the Context passed to its factory. Each inject method writes into the
 * manager's fields through the static setters of that manager's members injector. It creates a
 * fresh chain per use case: a local or remote datasource over dataStore(), wrapped in a
 * repository, wrapped in the use case. Only the Context is stored, so every call to dataStore(),
 * sessionRepository() or currentProviderUseCase() builds new wrapper objects.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAdClickCountRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource;
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthDataStoreFactory;
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule_ProvideExternalAuthServiceApiFactory;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager_MembersInjector;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager;
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager_MembersInjector;

import java.util.Objects;

public final class DaggerExtauthProviderComponent implements ExtauthProviderComponent {
  public final Context context;

  public DaggerExtauthProviderComponent(Context contextParam) {

    this.context = contextParam;

  }

 public final ExternalAuthSessionRepositoryImpl sessionRepository() {
    return new ExternalAuthSessionRepositoryImpl(new ExternalAuthSessionLocalDatasource(dataStore()));
  }

 public final LoadExternalAuthCurrentProviderUseCase currentProviderUseCase() {
    // sessionRepository() is called three times here, so the reset, cache and load session use
    // cases each get their own repository and datasource; any state they share lies in what
    // dataStore() returns, not in these wrappers. The remote datasource takes the service API
    // built from those three use cases, and the provider repository combines it with a separate
    // local datasource.
    return new LoadExternalAuthCurrentProviderUseCase(new ExternalAuthProviderRepositoryImpl(new ExternalAuthProviderRemoteDatasource(ExtauthModule_ProvideExternalAuthServiceApiFactory.provideExternalAuthServiceApi(new ResetExternalAuthSessionUseCase(sessionRepository()),
        new CacheExternalAuthSessionUseCase(sessionRepository()), new LoadExternalAuthSessionUseCase(sessionRepository()))),
        new ExternalAuthProviderLocalDatasource(dataStore())));
  }

  @Override
  public void inject(ExternalAuthProviderManager instance) {
     // The current-provider use case is set first, then the account-id use case. Each call of
     // inject builds both anew, so injecting the same manager twice replaces both fields with new
     // object graphs.
     ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, currentProviderUseCase());
     ExternalAuthProviderManager_MembersInjector.injectLoadExternalAuthAccountIdUseCase(instance, new LoadExternalAuthAccountIdUseCase(new ExternalAuthAccountIdRepositoryImpl(new ExternalAuthAccountIdLocalDatasource(dataStore()))));
  }

  @Override
  public void inject(ExternalAuthProviderTickerManager instance) {
     ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthCurrentProviderUseCase(instance, currentProviderUseCase());
     // Increment and load get separate ExternalAuthAdClickCountRepositoryImpl and datasource
     // objects, so any count the two see in common comes through the DataStore, not through a
     // shared repository.
     ExternalAuthProviderTickerManager_MembersInjector.injectIncrementExternalAuthAdClickCountUseCase(instance, new IncrementExternalAuthAdClickCountUseCase(new ExternalAuthAdClickCountRepositoryImpl(new ExternalAuthAdClickCountLocalDatasource(dataStore()))));
     ExternalAuthProviderTickerManager_MembersInjector.injectLoadExternalAuthAdClickCountUseCase(instance, new LoadExternalAuthAdClickCountUseCase(new ExternalAuthAdClickCountRepositoryImpl(new ExternalAuthAdClickCountLocalDatasource(dataStore()))));
  }

  public static ExtauthProviderComponent.Factory factory() {
    return new Factory();
  }

  public final DataStore dataStore() {
    // Delegates to the module factory on each call; whether repeated calls return one DataStore
    // depends on that factory.
    return ExtauthModule_ProvideExternalAuthDataStoreFactory.provideExternalAuthDataStore(context);
  }

  public static final class Factory implements ExtauthProviderComponent.Factory {
    @Override
    public final ExtauthProviderComponent create(Context context) {
      // Fails fast with NullPointerException on a null context, since the constructor itself
      // stores whatever it is given.
      Objects.requireNonNull(context);
      return new DaggerExtauthProviderComponent(context);
    }
  }
}
