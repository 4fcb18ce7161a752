/*
 * Dagger factory that obtains the VideoPlayer from BuzzVideoModule, taking a Context and an ad
 * view provider from providers. Each get calls the module again, so any caching comes from how the
 * factory is wrapped, such as the DoubleCheck in the component.
 */
package com.zenvitec.buzzvideo.di;

import android.content.Context;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesPlayerFactory implements Factory<VideoPlayer> {
  public final Provider<Context> contextProvider;

  public final Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider;

  public BuzzVideoModule_ProvidesPlayerFactory(
      Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
    this.contextProvider = contextProvider;
    this.adViewProviderProvider = adViewProviderProvider;
  }

  @Override
  public VideoPlayer get() {
    return providesPlayer(contextProvider.get(), adViewProviderProvider.get());
  }

  public static BuzzVideoModule_ProvidesPlayerFactory create(
      Provider<Context> contextProvider,
      Provider<ExoVideoPlayer.AdViewProvider> adViewProviderProvider) {
    return new BuzzVideoModule_ProvidesPlayerFactory(contextProvider, adViewProviderProvider);
  }

  /**
   * Static form for callers that already hold both inputs.
   */
  public static VideoPlayer providesPlayer(Context context,
      ExoVideoPlayer.AdViewProvider adViewProvider) {
    // A null result from the module becomes a NullPointerException with this message, so a null
    // player never reaches an injection target.
    return Objects.requireNonNull(BuzzVideoModule.INSTANCE.providesPlayer(context, adViewProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
