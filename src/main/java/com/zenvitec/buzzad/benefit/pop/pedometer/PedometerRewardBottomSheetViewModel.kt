/*
 * Loads a native ad for the reward bottom sheet and reports the result through two LiveData
 * fields: the loaded ad or the load error. Observers watch those fields, and loadAd starts a
 * request.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.lib.BuzzLog

class PedometerRewardBottomSheetViewModel(pedometerConfig: PedometerConfig): ViewModel() {

    val TAG: String = "RewardBottomSheetVM"

    val nativeAd = MutableLiveData<NativeAd>()

    /**
     * Uses rewardUnitId, not the unitId that PedometerViewModel loads its ad from.
     */
    private val nativeAdLoader: NativeAdLoader = NativeAdLoader(pedometerConfig.rewardUnitId)

    val nativeAdError = MutableLiveData<AdError>()

    fun loadAd() {
        nativeAdLoader.loadAd(object : NativeAdLoader.OnAdLoadedListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // The qualified this is needed because the callback parameter nativeAd shadows
                // this field.
                this@PedometerRewardBottomSheetViewModel.nativeAd.value = nativeAd
            }

            override fun onLoadError(error: AdError) {
                nativeAdError.value = error
                BuzzLog.e(TAG, "Fail to load pedometer bottom sheet ad: ${error.localizedMessage}")
            }
        })
    }
}
