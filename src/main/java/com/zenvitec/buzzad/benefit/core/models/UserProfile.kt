/*
 * Immutable user profile built only through its Builder, which copies an existing profile so
 * single fields can be changed without touching the rest; isNotRegistered tells whether the server
 * session is complete.
 */
package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * The publisher's user as the SDK knows them: publisher user id, advertising id, demographics and
 * the session (key and device id) the server issued for them.
 */
class UserProfile private constructor(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_device_id") val userDeviceId: Int,
    @SerializedName("ad_id") val adId: String?,
    @SerializedName("ad_tracking_limited") val isAdTrackingLimited: Boolean,
    @SerializedName("session_key") val sessionKey: String?,
    @SerializedName("birth_year") val birthYear: Int,
    @SerializedName("gender") val gender: Gender?,
) {
    enum class Gender {
        MALE,
        FEMALE,
    }

    /**
     * Registration needs both a positive device id and a non-empty session key: device id 42 with
     * session key "" still counts as not registered.
     */
    val isNotRegistered: Boolean
        get() = userDeviceId <= 0 || sessionKey.isNullOrEmpty()

    /**
     * Starts from the given profile's values, or from null ids, 0 numbers and false when it is
     * null; the source profile is never changed since its properties are read-only.
     */
    class Builder(profile: UserProfile?) {
        private var userId: String? = profile?.userId
        private var userDeviceId: Int = profile?.userDeviceId ?: 0
        private var adId: String? = profile?.adId
        private var isAdTrackingLimited: Boolean = profile?.isAdTrackingLimited ?: false
        private var sessionKey: String? = profile?.sessionKey
        private var birthYear: Int = profile?.birthYear ?: 0
        private var gender: Gender? = profile?.gender

        constructor() : this(null)

        fun userId(userId: String?) = apply { this.userId = userId }
        fun userDeviceId(userDeviceId: Int) = apply { this.userDeviceId = userDeviceId }
        fun adId(adId: String?) = apply { this.adId = adId }
        fun adTrackingLimited(limited: Boolean) = apply { this.isAdTrackingLimited = limited }
        fun sessionKey(sessionKey: String?) = apply { this.sessionKey = sessionKey }
        fun birthYear(birthYear: Int) = apply { this.birthYear = birthYear }
        fun gender(gender: Gender?) = apply { this.gender = gender }

        // Each call makes a new profile from the builder's current values, so one builder can
        // produce several.
        fun build(): UserProfile =
            UserProfile(userId, userDeviceId, adId, isAdTrackingLimited, sessionKey, birthYear, gender)
    }
}
