/*
 * Creates a FeedRemoteConfigService by pulling one value from each of five providers and passing
 * them straight to its constructor. Nothing is cached, so every get() call builds a new service
 * from whatever the providers return at that moment.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedRemoteConfigService_Factory implements Factory<FeedRemoteConfigService> {
  public final Provider<Context> contextProvider;

  /**
   * appIdProvider and userIdProvider share the type Provider<String>. Only their position in
   * create and the constructor keeps the app id and the user id from being swapped.
   */
  public final Provider<String> appIdProvider;

  public final Provider<String> userIdProvider;

  public final Provider<FeedRemoteConfigUseCase> feedRemoteConfigUseCaseProvider;

  public final Provider<AuthManager> authManagerProvider;

  public FeedRemoteConfigService_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<String> userIdProvider,
      Provider<FeedRemoteConfigUseCase> feedRemoteConfigUseCaseProvider,
      Provider<AuthManager> authManagerProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.userIdProvider = userIdProvider;
    this.feedRemoteConfigUseCaseProvider = feedRemoteConfigUseCaseProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public FeedRemoteConfigService get() {
    // Arguments are resolved left to right. If one provider throws, the providers after it are not
    // called and no service is created.
    return newInstance(contextProvider.get(), appIdProvider.get(), userIdProvider.get(), feedRemoteConfigUseCaseProvider.get(), authManagerProvider.get());
  }

  public static FeedRemoteConfigService_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<String> userIdProvider,
      Provider<FeedRemoteConfigUseCase> feedRemoteConfigUseCaseProvider,
      Provider<AuthManager> authManagerProvider) {
    return new FeedRemoteConfigService_Factory(contextProvider, appIdProvider, userIdProvider, feedRemoteConfigUseCaseProvider, authManagerProvider);
  }

  /**
   * Lets callers build the service from ready values without providers. appId comes before userId
   * here as well.
   */
  public static FeedRemoteConfigService newInstance(Context context, String appId, String userId,
      FeedRemoteConfigUseCase feedRemoteConfigUseCase, AuthManager authManager) {
    return new FeedRemoteConfigService(context, appId, userId, feedRemoteConfigUseCase, authManager);
  }
}
