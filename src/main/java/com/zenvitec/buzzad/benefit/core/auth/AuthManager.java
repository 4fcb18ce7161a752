/*
 * Keeps the user profile in memory and in the data store, and gets a server session for it. The
 * constructor restores the stored profile. setUserProfile merges in a new profile and clears the
 * user context when the user changes. It asks for a session once the profile has a user id but no
 * session key. requestSession turns the server answer into a profile and dispatches it. init runs
 * the start-up task, which shares this object's lock and disposables.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zenvitec.bi.data.repository.event.DispatchingCallback;
import com.zenvitec.buzzad.benefit.core.VersionContext;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.model.SessionRequest;

import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * Owns the user profile and its server session. Setting a profile for another user clears the
 * user context and asks the server for a new session; each new session is broadcast as
 * SESSION_READY.
 */
public class AuthManager implements BuzzAdSessionRepository {
    public static final String KEY_USER_PROFILE = "user-profile";

    public final Context context;
    public final String appId;
    public final DataStore cache;
    public final VersionContext profileUpdateTracker;
    public final ClearUserContextUsecase clearUserContextUsecase;
    public final SessionUseCase sessionUseCase;
    public final LoadAdIdUseCase loadAdIdUseCase;
    public final Retrofit retrofit;
    public UserProfile userProfile;

    final CompositeDisposable disposables = new CompositeDisposable();

    public AuthManager(Context context, String appId, DataStore cache, ClearUserContextUsecase clearUserContextUsecase,
                       SessionUseCase sessionUseCase, LoadAdIdUseCase loadAdIdUseCase, Retrofit retrofit) {
        // Holds the application context where there is one, so the manager does not keep a
        // shorter-lived context alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.cache = cache;
        // Built on the same store. The start-up task asks it whether the profile was already
        // updated for this version.
        this.profileUpdateTracker = new VersionContext(cache);
        this.clearUserContextUsecase = clearUserContextUsecase;
        this.sessionUseCase = sessionUseCase;
        this.loadAdIdUseCase = loadAdIdUseCase;
        this.retrofit = retrofit;
        UserProfile cached = cache.get(KEY_USER_PROFILE, UserProfile.class);
        // Without a stored profile, or one that cannot be read, the manager starts from an empty
        // profile built with defaults.
        this.userProfile = cached != null ? cached : new UserProfile.Builder().build();
    }

    public void init() {
        new AuthManagerInitTask(this).run();
    }

    @Override
    public UserProfile getUserProfile() {
        return userProfile;
    }

    // Synchronized with the start-up task's update of the advertising id, so neither update is lost.
    public synchronized void setUserProfile(UserProfile newProfile) {
        UserProfile oldProfile = this.userProfile;
        // Null-safe comparison. Going from null to "u1" counts as a change, null to null does not,
        // and "u1" to null counts as a change.
        boolean userChanged = oldProfile.getUserId() == null
                ? newProfile.getUserId() != null
                : !oldProfile.getUserId().equals(newProfile.getUserId());
        UserProfile.Builder builder = new UserProfile.Builder(newProfile);
        // A profile set without an ad id keeps the old ad id and tracking flag, so callers do not
        // wipe what the start-up task loaded.
        if (newProfile.getAdId() == null) {
            builder.adId(oldProfile.getAdId()).adTrackingLimited(oldProfile.isAdTrackingLimited());
        }
        if (userChanged) {
            // The previous user's session key and device id must not carry over to the new user.
            builder.sessionKey(null).userDeviceId(0);
            // Clearing runs on an io thread, and a failure is only logged.
            disposables.add(clearUserContextUsecase.execute().subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, ErrorLogHandler.Companion.getAuthLogHandler()));
        }
        UserProfile profile = builder.build();
        this.userProfile = profile;
        cache.set(KEY_USER_PROFILE, profile);
        // hasSession reads the profile just stored. After a user change has cleared the key, a
        // session is therefore requested whenever the new user id is non-empty.
        if (!hasSession() && isProfileComplete(profile)) {
            disposables.add(requestSession(profile).subscribeOn(Schedulers.io())
                    .subscribe(updated -> { }, ErrorLogHandler.Companion.getAuthLogHandler()));
        }
    }

    public static boolean isProfileComplete(UserProfile profile) {
        // Only a non-null, non-empty user id is checked; the ad id is not required.
        return profile.getUserId() != null && !profile.getUserId().isEmpty();
    }

    @Override
    public boolean hasSession() {
        String sessionKey = userProfile.getSessionKey();
        return sessionKey != null && !sessionKey.isEmpty();
    }

    public String getAuthToken() {
        // Gives null rather than an empty string when there is no session.
        return hasSession() ? userProfile.getSessionKey() : null;
    }

    @Override
    public Single<UserProfile> requestSession(UserProfile profile) {
        // The mapper receives this manager and the requested profile. On success, the updated
        // profile goes to the dispatching callback with kind 0.
        return sessionUseCase.requestSession(buildSessionRequest(profile))
                .flatMap(new SessionToUserProfileMapper(this, profile))
                .doOnSuccess(updated -> new DispatchingCallback(this, 0).accept(updated));
    }

    SessionRequest buildSessionRequest(UserProfile profile) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A missing ad id or user id is sent as an empty string. The screen size is width by
        // height in pixels, for example 1080x2340.
        return new SessionRequest(
                profile.getAdId() != null ? profile.getAdId() : "",
                appId,
                Build.MODEL,
                Locale.getDefault().toString(),
                metrics.widthPixels + "x" + metrics.heightPixels,
                profile.getUserId() != null ? profile.getUserId() : "");
    }
}
