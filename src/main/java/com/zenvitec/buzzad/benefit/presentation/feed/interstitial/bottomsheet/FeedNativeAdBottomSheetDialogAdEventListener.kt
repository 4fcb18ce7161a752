/*
 * Forwards native-ad events to FeedNativeAdBottomSheetDialog. A click on an action-type ad, or any
 * participation, requests the dialog's point-history message, while impression, reward and
 * reward-request events are ignored.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class FeedNativeAdBottomSheetDialogAdEventListener(
    private val dialog: FeedNativeAdBottomSheetDialog,
) : NativeAdEventListener {

    override fun onClicked(nativeAd: NativeAd) {
        // Other ad types request the message only through onParticipated.
        if (nativeAd.ad.isActionType) {
            dialog.requestExtAuthPointHistorySnackBar(nativeAd)
        }

    }

    override fun onImpressed(nativeAd: NativeAd) {

    }

    override fun onParticipated(nativeAd: NativeAd) {
        dialog.requestExtAuthPointHistorySnackBar(nativeAd)
    }

    override fun onRewarded(
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult,
    ) {

    }

    override fun onRewardRequested(nativeAd: NativeAd) {


    }
}
