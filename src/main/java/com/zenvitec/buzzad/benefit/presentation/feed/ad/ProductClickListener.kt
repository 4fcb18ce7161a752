/*
 * Handles a tap on a product link according to kind: kind 0 opens the product's price check URL
 * with the ad's unit and ad attached to the launch, then records the click. Any other kind does
 * nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.net.Uri
import android.view.View
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Click on a shopping ad's product link; [kind] 0 is the price comparison page, which opens
 * through the SDK launcher and is tracked.
 */
internal class ProductClickListener(
    private val nativeAd: NativeAd,
    private val product: Product,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val url = product.priceCheckUrl
                // A null or empty URL ends the tap with no launch and no tracking event.
                if (url.isNullOrEmpty()) return
                BuzzAdBenefitBase.getInstance().launcher.launch(
                    view.context,
                    LaunchInfo.Builder(Uri.parse(url)).unitId(nativeAd.unitId).ad(nativeAd.ad).build()
                )
                // A new tracker for the ad's unit is made on each tap, and the event is logged
                // only after the launch call returns.
                FeedEventTracker(nativeAd.unitId).trackEvent(
                    FeedEventTracker.EventType.FEED_CLICK,
                    FeedEventTracker.EventName.COMPARE_PRICE
                )
            }
        }
    }
}
