/*
 * Reports a click on an SDK-rendered ad by sending that ad's click beacons through the campaign
 * interactor, without using the clicked view.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import android.view.View
import com.zenvitec.adnadloader.SdkAdClickListener
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor

class FeedSdkAdClickListener(
    private val interactor: CampaignInteractor,
    private val ad: Ad
) : SdkAdClickListener {

    override fun onAdClicked(view: View) {
       interactor.callClickBeacons(ad.clickBeacons)
    }

}
