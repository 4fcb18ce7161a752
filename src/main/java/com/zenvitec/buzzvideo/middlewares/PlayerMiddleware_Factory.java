/*
 * Builds PlayerMiddleware instances as a Dagger Factory, for any state type that extends
 * BuzzVideoAppStateContainer. It keeps providers for the Context, the VideoPlayer, the click
 * checker, the auth manager and the auto-play checker. On each get it resolves all five and
 * creates a new middleware through newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;

import android.content.Context;
import com.zenvitec.buzzvideo.VideoClickChecker;
import com.zenvitec.buzzvideo.auth.VideoAuthManager;
import com.zenvitec.buzzvideo.player.VideoPlayer;
import com.zenvitec.buzzvideo.util.AutoPlayChecker;
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerMiddleware_Factory<T extends BuzzVideoAppStateContainer> implements Factory<PlayerMiddleware<T>> {
    private final Provider<Context> contextProvider;
    private final Provider<VideoPlayer> playerProvider;
    private final Provider<VideoClickChecker> videoClickCheckerProvider;
    private final Provider<VideoAuthManager> videoAuthManagerProvider;
    private final Provider<AutoPlayChecker> autoPlayCheckerProvider;

    public PlayerMiddleware_Factory(Provider<Context> contextProvider, Provider<VideoPlayer> playerProvider, Provider<VideoClickChecker> videoClickCheckerProvider, Provider<VideoAuthManager> videoAuthManagerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
        this.videoClickCheckerProvider = videoClickCheckerProvider;
        this.videoAuthManagerProvider = videoAuthManagerProvider;
        this.autoPlayCheckerProvider = autoPlayCheckerProvider;
    }

    /**
     * The type parameter T is chosen here and carried into every middleware this factory builds.
     */
    public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware_Factory<T> create(Provider<Context> contextProvider, Provider<VideoPlayer> playerProvider, Provider<VideoClickChecker> videoClickCheckerProvider, Provider<VideoAuthManager> videoAuthManagerProvider, Provider<AutoPlayChecker> autoPlayCheckerProvider) {
        return new PlayerMiddleware_Factory<T>(contextProvider, playerProvider, videoClickCheckerProvider, videoAuthManagerProvider, autoPlayCheckerProvider);
    }

    /**
     * Takes the five dependencies in the order the PlayerMiddleware constructor expects: context,
     * player, click checker, auth manager, auto-play checker.
     */
    public static <T extends BuzzVideoAppStateContainer> PlayerMiddleware<T> newInstance(Context context, VideoPlayer player, VideoClickChecker videoClickChecker, VideoAuthManager videoAuthManager, AutoPlayChecker autoPlayChecker) {
        return new PlayerMiddleware<T>(context, player, videoClickChecker, videoAuthManager, autoPlayChecker);
    }

    @Override
    public PlayerMiddleware<T> get() {
        // Providers are read in constructor order on every call. Whether two middlewares drive the
        // same VideoPlayer depends on how its provider is bound.
        return newInstance(contextProvider.get(), playerProvider.get(), videoClickCheckerProvider.get(), videoAuthManagerProvider.get(), autoPlayCheckerProvider.get());
    }
}
