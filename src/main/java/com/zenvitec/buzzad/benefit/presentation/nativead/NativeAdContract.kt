package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * View and presenter of one NativeAdView.
 */
interface NativeAdContract {
    interface View {
        fun onCampaignParticipated()
    }

    interface Presenter {
        fun onImpressed()

        fun onClicked()

        fun onParticipated()
    }
}
