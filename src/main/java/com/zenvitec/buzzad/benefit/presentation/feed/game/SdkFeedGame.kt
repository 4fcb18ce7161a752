package com.zenvitec.buzzad.benefit.presentation.feed.game

import android.app.Activity
import android.app.Application
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import io.reactivex.Single

/**
 * A game offered from the feed toolbar whose SDK may or may not be integrated in the app.
 */
interface SdkFeedGame {
    val isIntegrated: Boolean

    fun init(application: Application)

    fun setProfile(userProfile: UserProfile)

    fun isAvailable(): Boolean

    fun start(activity: Activity)

    fun getNotificationCount(): Single<Int>
}
