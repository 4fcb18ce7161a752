/*
 * Adapts the BuzzRoulette library to the SdkFeedGame interface by forwarding calls to its static
 * API. Callers are expected to call init and then setProfile before isAvailable can report true
 * and start can do useful work. The ticket count stream comes straight from the library.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.app.Activity
import android.app.Application
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzroulette.BuzzRoulette
import io.reactivex.Single

class BuzzRouletteSdkFeedGame: SdkFeedGame {

    override fun init(application: Application) {
        BuzzRoulette.initialize(application)
    }

    override fun setProfile(userProfile: UserProfile) {
        val adId = userProfile.adId
        val userId = userProfile.userId
        val gender = userProfile.gender?.name

        // The profile is sent only when the ad ID, user ID and gender name are all non-empty.
        // Otherwise it is skipped without notice, so isAvailable can stay false.
        if (!adId.isNullOrEmpty() && !userId.isNullOrEmpty() && !gender.isNullOrEmpty()) {
            BuzzRoulette.setProfile(
                adId,
                userId,
                userProfile.birthYear,
                gender
            )
        }
    }

    override fun isAvailable(): Boolean {
        // True only once the library has been both initialized and given a profile.
        return BuzzRoulette.isInitialized() && BuzzRoulette.isProfileSet()
    }

    override fun start(activity: Activity) {
        BuzzRoulette.start(activity)
    }

    override fun getNotificationCount(): Single<Int> {
        return BuzzRoulette.getAvailableTicketCount()
    }

    override val isIntegrated: Boolean
        get() = true
}
