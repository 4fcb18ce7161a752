package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * A tap on the html ad (a touch that ends without leaving the view) counts as a click of the ad:
 * its click beacons are sent and the listener hears of it. The touch itself goes on to the page.
 */
internal class HtmlAdTouchListener(private val htmlAdView: HtmlAdView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP &&
            event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height
        ) {
            htmlAdView.currentAd?.let {
                htmlAdView.campaignEventDispatcher.trackClick(it, htmlAdView.sessionId)
            }
            htmlAdView.htmlAdEventListener?.onClicked()
        }
        return false
    }
}
