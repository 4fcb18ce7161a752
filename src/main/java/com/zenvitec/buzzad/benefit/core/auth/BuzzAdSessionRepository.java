package com.zenvitec.buzzad.benefit.core.auth;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;

import io.reactivex.Single;

/**
 * Gives the current user profile and its server session.
 */
public interface BuzzAdSessionRepository {
    UserProfile getUserProfile();

    boolean hasSession();

    Single<UserProfile> requestSession(UserProfile userProfile);
}
