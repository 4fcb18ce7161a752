/*
 * Hosts a reward CPC banner, a guide message card and a native banner in one frame, growing or
 * shrinking each by animating its height. requestAD marks the view as shown and starts the CPC and
 * native loads, whose listener callbacks drive the show and dismiss steps. The isShow flag is
 * shared state: animateHeight and most show and load steps return early while it is false.
 * updateOffset slides all three containers vertically, and refreshOffset reapplies the last offset
 * after a banner resizes or the view resumes.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerMidiationBinding

class MediationBannerView internal constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerMidiationBinding>(context, attrs), AdvertiseLoader {

    /**
     * Last offset given to updateOffset; the initial -1 becomes a factor of 0 there, which puts
     * each container's top at this view's bottom edge.
     */
    private var innerOffset: Float = -1f
    /**
     * Set by requestAD and cleared by release; gates every height animation and load.
     */
    private var isShow: Boolean = false

    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * A native load shows and expands the banner, and an error collapses it. A reward starts a
     * fresh native load, so each reward cycles the banner.
     */
    private val nativeBannerEventListener = object : ZenviTecBenefitHelper.IBuzzNativeAdEvent {
        override fun onAdLoaded() {
            showNativeAD()
        }

        override fun onLoadError() {
            dismissNativeAD()
        }

        override fun onRewarded() {
            loadNativeAd()
        }
    }

    /**
     * Both a CPC load and a CPC error show the guide message; an error or an explicit request also
     * reapplies the stored offset.
     */
    private val rewardCpcEventListener = object : RewardCpcBannerView.CpcListener {
        override fun onLoadeError() {
            refreshOffset()
            showGuideMessage()
        }

        override fun onLoaded(adView: ViewGroup) {
            showGuideMessage()
        }

        override fun onRefreshOffset() {
            refreshOffset()
        }

        override fun onRewarded() {
            LogTracer.i { "$NAME -> RewardCpcBannerView.CpcListener -> onRewarded()" }
        }
    }

    /**
     * Containers start hidden and become visible through changeViewOffset once an offset is
     * applied.
     */
    init {
        binding.avtCpCbmlLyCpcBanner.toVisible(false)
        binding.avtCpCbrlLyNativeBanner.toVisible(false)
    }

    /**
     * Does nothing unless shown, so collapse steps must run before isShow is cleared.
     */
    private fun animateHeight(view: View, targetHeight: Int, duration: Long = 200) {
        LogTracer.i { "$NAME -> animateHeight -> $isShow " }
        if (!this.isShow) return

        // A nonzero target gets the vertical margin added, e.g. 168 with a margin of 8 animates to
        // 176; zero collapses fully with no margin.
        val newHeight = when (targetHeight) {
            0 -> 0
            else -> (targetHeight + resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin))
        }

        // Both branches post the animation to the main thread, so callers on other threads reach
        // it too.
        if(context is Activity){
            (context as Activity).runOnUiThread {
                AnimationExtension.run { view.animationHeight(newHeight, duration) }
            }
        }else{
            uiHandler.post {
                AnimationExtension.run { view.animationHeight(newHeight, duration) }
            }
        }
    }

    private fun changeViewOffset(view: View, offset: Float) {
        // Offset is a fraction of the child's measured height, pulled up from this view's bottom.
        // With height 300 and child 100, offset 0.5 gives y = 250, offset 1 bottom-aligns the
        // child, and offset 0 places its top at the bottom edge.
        val yValue = this.height - (view.measuredHeight * offset)
        view.y = yValue
        view.toVisible(true)
    }

    private fun dismissGuideMessage() {
        LogTracer.i { "$NAME -> dismissGuideMessage" }
        binding.avtCpCbrlTvGuideMessage.toVisible(false)
        // Cleared text also cancels the delayed selection from showGuideMessage, which checks for
        // non-empty text.
        binding.avtCpCbrlTvGuideMessage.text = ""
        binding.avtCpCbrlTvGuideMessage.isSelected = false
        animateHeight(binding.avtCpCbrlTvGuideMessage, 0)
    }

        /**
         * Also hides the progress bar, so load paths that give up call this to clear the spinner.
         */
        private fun dismissNativeAD() {
            binding.avtCpCbmlNativeBanner?.release()
            binding.avtCpCbmlMidiationBannerProgressbar.toVisible(false)
            binding.avtCpCbmlNativeBanner.toVisible(false)
            binding.avtCpCbmlNativeBanner.release()
            animateHeight(binding.avtCpCbmlNativeBanner, 0)
        }

    private fun dissmisRewardCpc() {
        binding.avtCpCbmlReardCpcBanner.release()
        animateHeight(binding.avtCpCbmlReardCpcBanner, 0)
    }

    /**
     * Always collapses the current native banner first. A new request follows only while shown and
     * when a native unit ID is set; otherwise the banner stays collapsed.
     */
    private fun loadNativeAd() {
        dismissNativeAD()
        if (!this.isShow) {
            LogTracer.i { "$NAME -> loadNativeAD -> MediationBannerView isNotShow" }
            return
        }
        val isNativeADLoadAvailable = AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID.isNotEmpty()
        if (isNativeADLoadAvailable) {
            binding.avtCpCbmlNativeBanner.setEventListener(nativeBannerEventListener)
            binding.avtCpCbmlNativeBanner.requestAD()
        }
    }

    private fun loadRewardCPC() {
        // Spinner is shown before the shown check; the early-return path hides it again through
        // dismissNativeAD.
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(true)
        if (!this.isShow) {
            dismissNativeAD()
            LogTracer.i { "$NAME -> loadRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        binding.avtCpCbmlReardCpcBanner.callback = this.rewardCpcEventListener
        binding.avtCpCbmlReardCpcBanner.requestAD()
    }

    private fun refreshOffset() {
        invalidate()
        updateOffset(this.innerOffset)
    }

    private fun showGuideMessage() {
        if (!isShow) {
            LogTracer.i { "$NAME -> showGuideMessage -> MediationBannerView isNotShow" }
            return
        }
        val dashboard = AppDataStore.DashBoard
        if (dashboard.useGuideMessage) {
            binding.avtCpCbrlTvGuideMessage.toVisible(true)
            binding.avtCpCbrlTvGuideMessage.text = dashboard.guideMessage
            // Color.parseColor throws IllegalArgumentException if a stored color string cannot be
            // parsed.
            binding.avtCpCbrlLyGuideMesage.setCardBackgroundColor(Color.parseColor(dashboard.guideMessageBgColor))
            binding.avtCpCbrlTvGuideMessage.setTextColor(Color.parseColor(dashboard.guideMessageTextColor))

            // Reward banner height plus guide message height; animateHeight then adds the vertical
            // margin.
            val messageViewTop =
                resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) + resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_guide_message_height)
            // Selects the message 800 ms later, but only if it still has text.
            Handler(Looper.getMainLooper()).postDelayed({
                if (binding.avtCpCbrlTvGuideMessage.text.isNotEmpty()) {
                    binding.avtCpCbrlTvGuideMessage.isSelected = true
                }
            }, 800)
            animateHeight(binding.avtCpCbrlTvGuideMessage, messageViewTop)
        } else {
            binding.avtCpCbrlTvGuideMessage.toVisible(false)
        }
    }

    private fun showNativeAD() {
        if (!isShow) {
            LogTracer.i { "$NAME -> showNativeAD -> MediationBannerView isNotShow" }
            dismissNativeAD()
            return
        }
        binding.avtCpCbmlNativeBanner.toVisible(true)
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(false)

        // Reward banner height plus margin plus native banner height. animateHeight adds the
        // margin again, so the final height holds it twice, e.g. 60 + 8 + 100 = 168 becomes 176.
        val top = resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) +
                resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        val h =
            top + resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
        animateHeight(binding.avtCpCbmlNativeBanner, h)
    }

    private fun showRewardCPC() {
        if (!this.isShow) {
            LogTracer.i { "$NAME -> showRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        animateHeight(
            binding.avtCpCbmlReardCpcBanner, resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)
        )
        refreshOffset()
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
        binding.avtCpCbmlReardCpcBanner?.onPause()
        binding.avtCpCbmlNativeBanner.onPause()
        binding.avtCpCbrlTvGuideMessage.isSelected = false
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume($isShow)" }
        try {
            if (this.isShow) {
                binding.avtCpCbmlReardCpcBanner.onResume()
                binding.avtCpCbmlNativeBanner.onResume()
                binding.avtCpCbrlTvGuideMessage.isSelected = true
            }
            // Posted to the view's queue, so the offset is reapplied after this call returns,
            // whether or not the view is shown.
            this.post { this.refreshOffset() }
        } catch (ex: Exception) {
            LogTracer.e { "$NAME -> onResume -> exception { $ex }" }
        }
    }

    /**
     * These collapse steps pass animateHeight's gate only because isShow is cleared last; moving
     * that assignment up would skip them.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        binding.avtCpCbmlReardCpcBanner?.release()
        refreshOffset()
        dismissNativeAD()
        dismissGuideMessage()
        isShow = false
    }

    override fun requestAD() {
        if (CashButtonConfig.inspecting) {
            LogTracer.i { "$NAME -> requestAD() CashButtonConfig.inspecting : ${CashButtonConfig.inspecting}" }
            return
        }
        // Must be set before showRewardCPC and the loads, which all return early while it is
        // false.
        this.isShow = true
        this.showRewardCPC()

        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(true)
        // CPC load starts only when the native banner holds no loaded ad; the native load below
        // runs either way.
        if (!binding.avtCpCbmlNativeBanner.isLoaded) {
            loadRewardCPC()
        }
        loadNativeAd()
    }

    fun updateOffset(innerOffset: Float) {
        // During inspection or without login verification, the stored offset is not updated and
        // the containers keep their positions.
        if (CashButtonConfig.inspecting || !CashButtonConfig.isLoginVerify) return
        this.innerOffset = innerOffset
        // Shifts the offset by one, so the default -1 maps to 0 and 0 maps to 1 (fully
        // bottom-aligned); all three containers get the same factor.
        val textOffset = 1f + this.innerOffset
        changeViewOffset(binding.avtCpCbmlLyCpcBanner, textOffset)
        changeViewOffset(binding.avtCpCbrlLyGuideMesage, textOffset)
        changeViewOffset(binding.avtCpCbrlLyNativeBanner, textOffset)
    }

    private fun getMediationBannerBackgroundColorResID(): Int {
        return R.drawable.avtcb_shp_cashbutton_background
    }

    companion object {
        const val NAME = "MediationBannerView"
    }
}
