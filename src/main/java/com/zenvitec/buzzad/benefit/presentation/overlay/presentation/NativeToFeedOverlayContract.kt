package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * View and presenter of the overlay that leads from a native ad to the feed.
 */
internal interface NativeToFeedOverlayContract {
    interface View {
        fun navigateToFeed()

        fun showWithBaseReward(amount: Int)
    }

    interface Presenter {
        fun setView(view: View)

        fun canUseNativeToFeedOverlay(nativeAd: NativeAd?): Boolean

        fun clear()

        fun onViewClick()

        fun updateBaseRewardAmount()
    }
}
