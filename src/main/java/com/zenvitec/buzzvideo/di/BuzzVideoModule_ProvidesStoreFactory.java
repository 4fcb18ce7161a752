/*
 * Dagger factory that obtains the redux Store for BuzzVideoAppState from BuzzVideoModule. It
 * combines four inputs taken from providers: the video player, the set of middlewares, the initial
 * app state and a custom overlay provider. get reads all four providers on every call and forwards
 * them through providesStore, which rejects a null store.
 */
package com.zenvitec.buzzvideo.di;

import com.zenvitec.buzzvideo.CustomOverlayProvider;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Middleware;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.internal.Factory;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class BuzzVideoModule_ProvidesStoreFactory implements Factory<Store<BuzzVideoAppState>> {
  public final Provider<VideoPlayer> playerProvider;

  public final Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider;

  public final Provider<BuzzVideoAppState> stateProvider;

  /**
   * The value from this provider may be null, since the component wires it with a nullable
   * instance factory, and nothing here checks it.
   */
  public final Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider;

  public BuzzVideoModule_ProvidesStoreFactory(
      Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
      Provider<BuzzVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    this.playerProvider = playerProvider;
    this.middlewaresProvider = middlewaresProvider;
    this.stateProvider = stateProvider;
    this.customOverlayProvider = customOverlayProvider;
  }

  @Override
  public Store<BuzzVideoAppState> get() {
    // Reading middlewaresProvider here assembles the middleware set at this moment, so the
    // middlewares come into being together with the store rather than earlier.
    return providesStore(playerProvider.get(), middlewaresProvider.get(), stateProvider.get(), customOverlayProvider.get());
  }

  public static BuzzVideoModule_ProvidesStoreFactory create(
      Provider<VideoPlayer> playerProvider,
      Provider<Set<Middleware<BuzzVideoAppState>>> middlewaresProvider,
      Provider<BuzzVideoAppState> stateProvider,
      Provider<CustomOverlayProvider<BuzzVideoAppState>> customOverlayProvider) {
    return new BuzzVideoModule_ProvidesStoreFactory(playerProvider, middlewaresProvider, stateProvider, customOverlayProvider);
  }

  public static Store<BuzzVideoAppState> providesStore(VideoPlayer player,
      Set<Middleware<BuzzVideoAppState>> middlewares, BuzzVideoAppState state,
      CustomOverlayProvider<BuzzVideoAppState> customOverlayProvider) {
    return Objects.requireNonNull(BuzzVideoModule.INSTANCE.providesStore(player, middlewares, state, customOverlayProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
