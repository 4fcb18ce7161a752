/*
 * Writes three fields of a VideoLandingActivity: the player, the store and the landing caller.
 * injectMembers takes one value from each provider per call, in the order player, store, caller.
 * It hands each value to a static inject method, which can also be called on its own to set a
 * single field. The fields are assigned directly, so they must be visible from this package.
 */
package com.zenvitec.buzzvideo.landing;

import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState;
import com.zenvitec.buzzvideo.redux.Store;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoLandingActivity_MembersInjector implements MembersInjector<VideoLandingActivity> {
    /**
     * These hold providers rather than values, and get is called at injection time. A scoped
     * binding therefore yields the graph's single instance, while an unscoped one yields a new
     * object on each injection.
     */
    private final Provider<VideoPlayer> playerProvider;
    private final Provider<Store<BuzzVideoAppState>> storeProvider;
    private final Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider;

    public VideoLandingActivity_MembersInjector(Provider<VideoPlayer> playerProvider,
            Provider<Store<BuzzVideoAppState>> storeProvider,
            Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider) {
        this.playerProvider = playerProvider;
        this.storeProvider = storeProvider;
        this.videoLandingCallerProvider = videoLandingCallerProvider;
    }

    public static MembersInjector<VideoLandingActivity> create(Provider<VideoPlayer> playerProvider,
            Provider<Store<BuzzVideoAppState>> storeProvider,
            Provider<VideoLandingCaller<BuzzVideoAppState>> videoLandingCallerProvider) {
        return new VideoLandingActivity_MembersInjector(playerProvider, storeProvider, videoLandingCallerProvider);
    }

    @Override
    public void injectMembers(VideoLandingActivity instance) {
        // Calling injectMembers again reads every provider again and overwrites all three fields.
        injectPlayer(instance, playerProvider.get());
        injectStore(instance, storeProvider.get());
        injectVideoLandingCaller(instance, videoLandingCallerProvider.get());
    }

    /**
     * The value is stored without a null check, so a null argument leaves the field null.
     */
    public static void injectPlayer(VideoLandingActivity instance, VideoPlayer player) {
        instance.player = player;
    }

    public static void injectStore(VideoLandingActivity instance, Store<BuzzVideoAppState> store) {
        instance.store = store;
    }

    public static void injectVideoLandingCaller(VideoLandingActivity instance, VideoLandingCaller<BuzzVideoAppState> videoLandingCaller) {
        instance.videoLandingCaller = videoLandingCaller;
    }
}
