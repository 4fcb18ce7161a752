/*
 * Runs the start-up work as one Single, kept in the manager's disposables and subscribed on an io
 * thread. If the ad id cannot be read, the chain goes on with the current profile. A missing
 * session key becomes an empty string. Later errors pass through ErrorToEmptyStringMapper before
 * AppTrackerConfigConsumer receives the key.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Start-up of the auth manager: puts the advertising id into the profile, refreshes the session of
 * a complete profile, then starts the app-tracker remote config with the session's token.
 */
public final class AuthManagerInitTask implements Runnable {
    public final AuthManager authManager;

    public AuthManagerInitTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        authManager.disposables.add(authManager.loadAdIdUseCase.execute(authManager.context)
                .map(this::withAdId)
                .onErrorReturn(error -> authManager.userProfile)
                .flatMap(this::refreshSession)
                .map(profile -> profile.getSessionKey() != null ? profile.getSessionKey() : "")
                .onErrorResumeNext(new ErrorToEmptyStringMapper())
                .subscribeOn(Schedulers.io())
                .subscribe(new AppTrackerConfigConsumer(this), ErrorLogHandler.Companion.getAuthLogHandler()));
    }

    private UserProfile withAdId(AdvertisingIdClient.Info info) {
        // Locks on the manager, the same monitor as setUserProfile, so a profile set in the
        // meantime is not overwritten by a copy read before it.
        synchronized (authManager) {
            UserProfile profile = new UserProfile.Builder(authManager.userProfile)
                    .adId(info.getId())
                    .adTrackingLimited(info.isLimitAdTrackingEnabled())
                    .build();
            authManager.userProfile = profile;
            authManager.cache.set(AuthManager.KEY_USER_PROFILE, profile);
            return profile;
        }
    }

    private Single<UserProfile> refreshSession(UserProfile profile) {
        // A session is requested only for a profile with a user id, and only when there is no
        // session yet or the tracker says the profile was not updated for this version. Otherwise
        // the profile passes through unchanged.
        if (AuthManager.isProfileComplete(profile)
                && (!authManager.hasSession() || !authManager.profileUpdateTracker.isProfileUpdatedForThisVersion())) {
            return authManager.requestSession(profile);
        }
        return Single.just(profile);
    }
}
