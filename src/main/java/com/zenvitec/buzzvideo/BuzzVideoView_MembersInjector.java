/*
 * Dagger members injector that fills BuzzVideoView's store, player and auto-play checker fields
 * after the view exists. injectMembers takes one value from each provider, in that order, and
 * hands it to the matching static inject method, which assigns the view's field directly. The
 * static methods let a component inject values it obtained itself without building this injector.
 */
package com.zenvitec.buzzvideo;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzVideoView_MembersInjector implements MembersInjector<BuzzVideoView> {
  public final Provider<Store<BuzzVideoAppState>> storeProvider;

  public final Provider<VideoPlayer> playerProvider;

  public final Provider<AutoPlayChecker> autoPlayCheckerProvider;

  public BuzzVideoView_MembersInjector(
      Provider<Store<BuzzVideoAppState>> storeProvider,
      Provider<VideoPlayer> playerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    this.storeProvider = storeProvider;
    this.playerProvider = playerProvider;
    this.autoPlayCheckerProvider = autoPlayCheckerProvider;
  }

  public static MembersInjector<BuzzVideoView> create(
      Provider<Store<BuzzVideoAppState>> storeProvider,
      Provider<VideoPlayer> playerProvider,
      Provider<AutoPlayChecker> autoPlayCheckerProvider) {
    return new BuzzVideoView_MembersInjector(storeProvider, playerProvider, autoPlayCheckerProvider);
  }

  @Override
  public void injectMembers(BuzzVideoView instance) {
    injectStore(instance, storeProvider.get());
    injectPlayer(instance, playerProvider.get());
    injectAutoPlayChecker(instance, autoPlayCheckerProvider.get());
  }

  /**
   * Writes the field with no null check and replaces any value already there, so the field has to
   * stay visible to this package.
   */
  public static void injectStore(BuzzVideoView instance, Store<BuzzVideoAppState> store) {
    instance.store = store;
  }

  public static void injectPlayer(BuzzVideoView instance, VideoPlayer player) {
    instance.player = player;
  }

  public static void injectAutoPlayChecker(BuzzVideoView instance, AutoPlayChecker autoPlayChecker) {
    instance.autoPlayChecker = autoPlayChecker;
  }
}
