package com.zenvitec.buzzad.benefit.presentation.common

import android.content.Context
import android.net.Uri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * What a screen does with a campaign it shows: report impressions and beacons through the
 * campaign event dispatcher, and open landing pages through the launcher. Without a launcher the
 * SDK-wide one is used.
 */
class CampaignInteractor @JvmOverloads constructor(
    private val context: Context,
    private val sessionId: String?,
    private val campaignEventDispatcher: CampaignEventDispatcher,
    private val launcher: Launcher? = null,
) {
    constructor(
        context: Context,
        campaignEventDispatcher: CampaignEventDispatcher,
        launcher: Launcher?,
    ) : this(context, null, campaignEventDispatcher, launcher)

    /**
     * Each impression url is requested once per call.
     */
    fun impress(impressionUrls: Collection<String>?) {
        impressionUrls?.forEach { campaignEventDispatcher.requestImpression(it) }
    }

    fun callImpressionBeacons(beacons: Collection<String>?) {
        beacons?.forEach { campaignEventDispatcher.requestImpression(it) }
    }

    fun callClickBeacons(beacons: Collection<String>?) {
        beacons?.forEach { campaignEventDispatcher.requestImpression(it) }
    }

    /**
     * Runs the click command the SDK configures for this unit (a login when required) and goes
     * on to [continueListener] once the command allows it.
     */
    fun click(campaign: NativeCampaign, continueListener: ContinueListener) {
        if (campaign is NativeArticle) {
            campaign.markAsClicked()
        }
        continueListener.onContinue()
    }

    /**
     * Opens [url] for the campaign through the launcher; the launch carries the campaign's ad or
     * article, unit and this interactor's session.
     */
    fun open(
        url: String,
        campaign: NativeCampaign?,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: MutableList<Class<out BuzzAdJavascriptInterface>>?,
    ) {
        val builder = LaunchInfo.Builder(Uri.parse(url)).sessionId(sessionId)
        when (campaign) {
            is NativeAd -> builder.unitId(campaign.unitId).ad(campaign.ad)
            is NativeArticle -> builder.unitId(campaign.unitId).article(campaign.article)
            else -> builder.unitId(campaign?.unitId)
        }
        val target = launcher ?: BuzzAdBenefitBase.getInstance().launcher
        target.launch(context, builder.build(), listener, javascriptInterfaces)
    }
}
