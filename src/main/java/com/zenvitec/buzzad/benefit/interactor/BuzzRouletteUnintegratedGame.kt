/*
 * A no-op SdkFeedGame for builds without the roulette library: every lifecycle call does nothing,
 * and both isAvailable and isIntegrated report false.
 */
package com.zenvitec.buzzad.benefit.interactor

import android.app.Activity
import android.app.Application
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import io.reactivex.Single

class BuzzRouletteUnintegratedGame: SdkFeedGame {
    override fun init(application: Application) {
    }

    override fun setProfile(userProfile: UserProfile) {
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun start(activity: Activity) {
    }

    override fun getNotificationCount(): Single<Int> {
        // The count is computed lazily on subscribe by the shared callable, so its value or error
        // comes from that callable.
        return Single.fromCallable(BuzzRouletteUnavailableCallable.instance)
    }

    override val isIntegrated: Boolean
        get() = false
}
