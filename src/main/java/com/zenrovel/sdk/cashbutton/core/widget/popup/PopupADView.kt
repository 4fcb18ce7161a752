/*
 * Shows a bottom-aligned ad banner. Each call to requestPopupAds raises a stored count, and the
 * banner appears once that count reaches a threshold taken from settings by accumulated cash, plus
 * a random offset. A PopupADCoordinator loads the ad and reports back through onFailure and
 * onSuccess. On success the ad view goes into the content container and allowShow is set, and a
 * later requestPopupAds call reveals it, resets the count and allows the next load. The
 * allowRequest flag blocks a new load while one is pending. The close button hides the view only
 * after the configured close delay, and onPause, onResume and release pass straight to the
 * coordinator.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupAdViewBinding
import kotlin.random.Random

class PopupADView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseFrameLayout<AvtcbLyComponentPopupAdViewBinding>(context, attrs), IPopupADCoordinatorCallback {
    companion object {
        const val NAME = "PopupADView"
    }

    /**
     * True only while a loaded ad waits in the container; while true, no new load is requested and
     * a threshold hit can show the banner.
     */
    private var allowShow: Boolean = false

    private var allowExcludeNetwork: Boolean = false
    /**
     * Holds -1, 0 or 1 from intervalRange; it is drawn in init and again before each show.
     */
    private var showPopupIntervalRang: Int = 0

    /**
     * Clearing allowShow and reopening allowRequest lets the next requestPopupAds call start a
     * fresh load.
     */
    override fun onFailure(isBlocked: Boolean) {
        LogTracer.i { "$NAME -> PopupAdsCoordinator -> onFailure { isBlocked: isBlocked }" }
        EventLogger.sendEvent("cb_pop_ad_failed")
        allowShow = false
        allowRequest = true
    }

    override fun onSuccess(
        adView: View,
        isExcludeNetwork: Boolean,
    ) {
        LogTracer.i { "$NAME -> PopupAdsCoordinator -> oSuccess" }
        // View.post runs this on the UI thread, so the view changes are safe even if the callback
        // comes from elsewhere.
        this.post {
            EventLogger.sendEvent("cb_pop_ad_success")
            allowShow = true
            allowExcludeNetwork = isExcludeNetwork
            invalidate()

            // Runs after allowExcludeNetwork is updated, because the spacer height and the
            // close-position view depend on it.
            popupBannerPosition()
            // Removing first keeps a single ad view in the container when a newer load replaces an
            // older one.
            binding.avtCpCpavlLyPopupBannerContent.removeAllViews()
            binding.avtCpCpavlLyPopupBannerContent.addView(adView)
        }
    }

    private val popupAd: PopupADCoordinator =
        PopupADCoordinator(
            context = context,
            placementType = PopupADCoordinator.PlacementType.CASHBUTTON,
            callback = this,
        )

    /**
     * Set true by the delayed task after a show or at once in the usePrivateDns branch of show;
     * hide sets it back to false.
     */
    internal var isCloseDelayCompleted = false

    private val closeButtonSize: Float

    private val showPopupPosition: Float

    private val showPopupPositionExcludeNetwork: Float

    private var allowRequest: Boolean = true

    private val intervalRange: IntArray = intArrayOf(-1, 0, 1)

    /**
     * Starts at the preset interval; makeIntervalCount overwrites it on every requestPopupAds
     * call.
     */
    private var showPopupInterval: Int = AppConstants.Setting.App.popAD.interval

    private val bannerCenter: Boolean

    init {
        // Heights in dp are 205 plus 58 per position step, so position 2 gives 205 + 116 = 321 dp;
        // popupBannerPosition converts them to pixels.
        showPopupPosition = 205.0f + (58.0f * AppConstants.Setting.App.popAD.position)
        showPopupPositionExcludeNetwork = 205.0f + (58.0f * AppConstants.Setting.AppInfo.positionExcludeADNetwork)
        bannerCenter = AppConstants.Setting.App.popAD.bannerCenter
        closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize

        binding.avtCpCpavlLyPopupBannerContainer.let {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A centered banner sits at the bottom middle; otherwise it is pinned to the bottom
            // end with a right margin from resources.
            if (bannerCenter) {
                params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            } else {
                params.leftMargin = 0
                params.rightMargin = context.resources.getDimensionPixelSize(R.dimen.avtcb_dimen_popup_ad_view_margin)
                params.gravity = Gravity.END or Gravity.BOTTOM
            }
            it.layoutParams = params
        }
        // Stays hidden until show makes it visible.
        visibility = GONE

        // The base size is 16 scaled by the setting, so closeButtonSize 1.5 gives 24 before the
        // toPX conversion.
        val size = (16 * closeButtonSize).toPX.toInt()
        binding.avtCpCpavlIvPopupBannerClose.let {
            val layoutParams = it.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            it.layoutParams = layoutParams
        }

        binding.avtCpCpavlIvPopupBannerClose.setOnClickListener {
            LogTracer.i { "$NAME -> close : $isCloseDelayCompleted" }
            // Taps before the close delay ends are ignored.
            if (isCloseDelayCompleted) {
                hide()
            }
        }

        // Draws the first offset so the first threshold also varies.
        makeIntervalRange()
    }

    /**
     * With policies (max 100, interval 5) and (max 500, interval 8) and accumulated cash 300, the
     * first is skipped and 8 is picked; an offset of -1 makes it 7. If no max is high enough, the
     * preset interval is kept.
     */
    private fun makeIntervalCount() {
        val coinSummary = AppConstants.Setting.App
        var resultInterval = coinSummary.popAD.interval
        // the first policy whose max covers the accumulated cash decides the interval
        for (currency in coinSummary.popAD.intervalPolicy) {
            if (currency.max >= AppDataStore.Coin.accumulatedCash) {
                resultInterval = currency.interval
                break
            }
        }

        showPopupInterval = resultInterval + showPopupIntervalRang
        LogTracer.i {
            "$NAME -> makeIntervalCount { resultInterval:$showPopupInterval, interval(preset):${AppConstants.Setting.App.popAD.interval}, range:$showPopupIntervalRang }"
        }
    }

    private fun popupAdsRequest() {
        // Only one load runs at a time; the flag reopens on failure or after a show.
        if (allowRequest) {
            EventLogger.sendEvent("cb_pop_ad_request")
            allowRequest = false
            popupAd.requestAD()
        }
    }

    private fun popupBannerPosition() {
        binding.avtCpCpavlIvPopupBannerClosePosition.toVisible(allowExcludeNetwork)

        binding.avtCpCpavlLyPopupBannerPosition.let {
            val layoutParams = it.layoutParams

            if (allowExcludeNetwork) {
                layoutParams.height = (showPopupPositionExcludeNetwork).toPX.toInt()
            } else {
                layoutParams.height = (showPopupPosition).toPX.toInt()
            }

            it.layoutParams = layoutParams
        }
    }

    fun hide() {
        toVisible(false)
        binding.avtCpCpavlLyPopupBannerContent.removeAllViews()
        binding.avtCpCpavlLyPopupBannerContent.setBackgroundResource(0)
        allowShow = false
        isCloseDelayCompleted = false
    }

    /**
     * Recomputes the threshold, requests an ad if none is loaded, then either shows the loaded ad
     * or raises the stored count.
     */
    fun requestPopupAds(cash: Int) {
        makeIntervalCount()

        val showAdsCount = PrefRepository.CashButtonAdvertise.popupAdsViewCount
        val condition = (cash >= showAdsCount)
        val conditionLastShow = (cash >= showAdsCount && !allowShow)

        LogTracer.i { "$NAME ->$condition $conditionLastShow" }
        if (!allowShow) {
            LogTracer.i { "$NAME -> (cash >= showAdsCount && !allowShow)" }
            popupAdsRequest()
        }

        LogTracer.i {
            "$NAME -> requestPopupAds { $showAdsCount >= $showPopupInterval, cash:$cash, isCloseDelayCompleted: $isCloseDelayCompleted  allowRequest : $allowRequest  accumulatedCash : ${AppDataStore.Coin.accumulatedCash} allowShow : $allowShow }"
        }
        // The count starts at zero, so the threshold is the interval minus one. With interval 7,
        // the first six calls raise the count from 0 to 6, and the seventh call shows. If no ad is
        // loaded at that point, the count is not raised, so the next call that finds a loaded ad
        // shows it at once.
        if (showAdsCount >= (showPopupInterval - 1)) {
            if (allowShow) {
                // The new offset is drawn before the count resets, so the next cycle's threshold
                // can differ.
                makeIntervalRange()
                this.show()
                PrefRepository.CashButtonAdvertise.popupAdsViewCount = 0
                allowRequest = true

                // After closeDelay milliseconds the close button starts working and the default
                // background is set.
                binding.avtCpCpavlLyPopupBannerContent.postDelayed(
                    {
                        isCloseDelayCompleted = true
                        binding.avtCpCpavlLyPopupBannerContent.setBackgroundResource(
                            R.drawable.avtcb_ir_popup_ad_default
                        )
                    },
                    AppConstants.Setting.App.popAD.closeDelay.toLong()
                )
            }
        } else {
            PrefRepository.CashButtonAdvertise.popupAdsViewCount = showAdsCount + 1
        }
    }

    fun show() {
        // In this branch the close button works at once and the content gets the error drawable.
        if (AppConstants.Setting.Advertise.usePrivateDns) {
            popupBannerPosition()
            this.isCloseDelayCompleted = true
            binding.avtCpCpavlLyPopupBannerContent.setBackgroundResource(
                R.drawable.avtcb_ir_popup_ad_unknown_server_error
            )
        }

        EventLogger.sendEvent("cb_pop_ad_show")
        toVisible(true)
    }

    // randomly shifts the show interval by one of the range offsets
    private fun makeIntervalRange() {
        // Random.nextInt(size) returns an index from 0 to 2, which selects one offset.
        showPopupIntervalRang = intervalRange[Random.nextInt(intervalRange.size)]
    }

    /**
     * The host must forward its lifecycle calls here; release hands cleanup to the coordinator.
     */
    fun onPause() {
        popupAd.onPause()
    }

    fun onResume() {
        popupAd.onResume()
    }

    fun release() {
        popupAd.release()
    }
}
