/*
 * Turns a new Session into an updated UserProfile. It copies the held profile, sets the session
 * key and a numeric device id, and stores the result in three places: on the AuthManager, and in
 * its cache under "user-profile". It then marks the profile as updated for this version before
 * emitting the profile.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.lib.session.domain.model.Session;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class SessionToUserProfileMapper implements Function<Session, Single<UserProfile>> {
    public final AuthManager authManager;
    public final UserProfile userProfile;

    public SessionToUserProfileMapper(AuthManager authManager, UserProfile userProfile) {
        this.authManager = authManager;
        this.userProfile = userProfile;
    }

    @Override
    public Single<UserProfile> apply(Session session) throws Exception {
        // Integer.parseInt throws on a non-numeric device id, and it does so before any
        // AuthManager state is touched.
        UserProfile newuserProfile = new UserProfile.Builder(this.userProfile)
                .sessionKey(session.getSessionId())
                .userDeviceId(Integer.parseInt(session.getDeviceId()))
                .build();
        this.authManager.userProfile = newuserProfile;
        this.authManager.cache.set("user-profile", newuserProfile);
        this.authManager.profileUpdateTracker.markProfileUpdatedForThisVersion();

        return Single.just(newuserProfile);
    }
}
