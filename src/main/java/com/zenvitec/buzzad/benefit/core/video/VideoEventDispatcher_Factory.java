/*
 * Dagger factory for VideoEventDispatcher. It keeps one Provider for each constructor argument
 * and, on every get, asks each provider for a value and builds a new dispatcher. create only wraps
 * the providers without calling them, and newInstance is the plain constructor call, public and
 * static so it can be used without a factory instance.
 */
package com.zenvitec.buzzad.benefit.core.video;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoEventDispatcher_Factory implements Factory<VideoEventDispatcher> {
  /**
   * Providers are stored rather than their values, so each get may receive fresh use cases or
   * shared ones depending on how those providers are scoped.
   */
  private final Provider<FetchVideoUseCase> fetchVideoUseCaseProvider;
  private final Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider;
  private final Provider<SendPostbackUseCase> sendPostbackUseCaseProvider;
  private final Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider;
  private final Provider<RewardErrorFactory> rewardErrorFactoryProvider;

  public VideoEventDispatcher_Factory(Provider<FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    this.fetchVideoUseCaseProvider = fetchVideoUseCaseProvider;
    this.fetchVideoPlayTimeUseCaseProvider = fetchVideoPlayTimeUseCaseProvider;
    this.sendPostbackUseCaseProvider = sendPostbackUseCaseProvider;
    this.requestEventUrlUseCaseProvider = requestEventUrlUseCaseProvider;
    this.rewardErrorFactoryProvider = rewardErrorFactoryProvider;
  }

  @Override
  public VideoEventDispatcher get() {
    // Every provider is called here, once per get; the values are passed in the constructor's
    // order: video fetch, play time, postback, event URL, then reward error factory.
    return newInstance(fetchVideoUseCaseProvider.get(), fetchVideoPlayTimeUseCaseProvider.get(), sendPostbackUseCaseProvider.get(), requestEventUrlUseCaseProvider.get(), rewardErrorFactoryProvider.get());
  }

  /**
   * Static entry point that builds the factory; no provider is asked for a value until get runs.
   */
  public static VideoEventDispatcher_Factory create(Provider<FetchVideoUseCase> fetchVideoUseCaseProvider, Provider<FetchVideoPlayTimeUseCase> fetchVideoPlayTimeUseCaseProvider, Provider<SendPostbackUseCase> sendPostbackUseCaseProvider, Provider<RequestEventUrlUseCase> requestEventUrlUseCaseProvider, Provider<RewardErrorFactory> rewardErrorFactoryProvider) {
    return new VideoEventDispatcher_Factory(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, rewardErrorFactoryProvider);
  }

  /**
   * Builds a dispatcher from ready values with no Provider involved; get delegates here.
   */
  public static VideoEventDispatcher newInstance(FetchVideoUseCase fetchVideoUseCase, FetchVideoPlayTimeUseCase fetchVideoPlayTimeUseCase, SendPostbackUseCase sendPostbackUseCase, RequestEventUrlUseCase requestEventUrlUseCase, RewardErrorFactory rewardErrorFactory) {
    return new VideoEventDispatcher(fetchVideoUseCase, fetchVideoPlayTimeUseCase, sendPostbackUseCase, requestEventUrlUseCase, rewardErrorFactory);
  }
}
