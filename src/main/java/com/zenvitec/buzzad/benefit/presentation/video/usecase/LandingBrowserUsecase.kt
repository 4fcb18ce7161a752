package com.zenvitec.buzzad.benefit.presentation.video.usecase

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.notification.CallbackAdapter
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Opens a video ad's landing page through the SDK launcher, for the campaign the player shows.
 * The Single succeeds once the page is open and fails when it could not be opened.
 */
class LandingBrowserUsecase(
    val context: Context,
    val nativeCampaignProvider: NativeCampaignProvider,
) : com.zenvitec.buzzvideo.domain.LandingBrowserUsecase {

    /**
     * Supplies the campaign at the time of the landing, so a later ad of the same player is used.
     */
    fun interface NativeCampaignProvider {
        fun provideNativeCampaign(): NativeCampaign
    }

    override fun landing(context: Context, clickUrl: String): Single<Boolean> =
        Completable.create(CallbackAdapter(this, clickUrl, 0)).toSingleDefault(true)
}
