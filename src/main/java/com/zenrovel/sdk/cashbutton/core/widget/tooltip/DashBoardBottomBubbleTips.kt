/*
 * Shows a one-time offerwall reward bubble that starts hidden and is opened only by show(). show()
 * first checks four gates in order: a positive coin balance, an active tutorial, the
 * PrefRepository tips flag and a finishing activity. Any one of them makes it return without
 * showing anything. If all pass, it asks ApiAdvertising for the available offerwall reward. On
 * success it formats the localized amount into the message, stores the current day of year in
 * PrefRepository and bounces the bubble in. dismiss(), also wired to the close button, hides it
 * again.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashBoardBubbleToolTipsBinding
import org.joda.time.DateTime

internal class DashBoardBottomBubbleTips(context: Context, attr: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentDashBoardBubbleToolTipsBinding>(context, attr) {

    companion object {
        const val NAME = "DashBoardBottomBubbleTips"
    }

    /**
     * The view starts GONE, with only the left arrow visible and the right arrow hidden.
     */
    init {
        this.visibility = View.GONE
        binding.avtCpBaseIvBubbleTipsLeftArrow.visibility = View.VISIBLE
        binding.avtCpBaseIvBubbleTipsRightArrow.visibility = View.GONE
        binding.avtCpBaseIvBubbleTipsClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing unless the bubble is visible. Clearing the text and zeroing alpha leaves a
     * reset state for the next show.
     */
    fun dismiss() {
        if (this.visibility == View.VISIBLE) {
            binding.avtCpBaseIvBubbleTipsMessage.text = ""
            this.visibility = View.GONE
            this.alpha = 0.0F
        }
    }

    /**
     * The view's context must be an Activity, or this cast throws. today is a day-of-year number
     * (1 to 366), not a full date, and it is captured before the request starts.
     */
    fun show() {
        val activity = context as Activity
        val today = DateTime().dayOfYear().get()

        // Any positive balance, even 1, suppresses the tip.
        if (AppDataStore.Coin.balance > 0) {
            LogTracer.i { "DashBoardBottomBubbleTips -> requestOfferWallAvailableRewardTips AppDataStore.Coin.balance > 0 " }
            return
        }

        if (TutorialHelper.hasTutorial) {
            LogTracer.i { "DashBoardBubbleTips -> show () TutorialHelper.hasTutorial" }
            return
        }

        if (!PrefRepository.Tips.hasOfferWallTotalRewardTips) {
            LogTracer.i {
                "DashBoardBottomBubbleTips -> requestOfferWallAvailableRewardTips " +
                        "!PrefRepository.Tips.hasOfferWallTotalRewardTips ${PrefRepository.Tips.showOfferwallTotalRewardDateTime}"
            }

            return
        }

        if (activity.isFinishing) {
            LogTracer.i { "DashBoardBottomBubbleTips -> activity.isFinishing " }
            return
        }

        // This local function captures activity and today, and is called only from the success
        // callback below.
        fun showOfferWallAvailableRewardTips(reward: String) {
            LogTracer.i { "DashBoardBottomBubbleTips -> show()" }

            PrefRepository.Tips.showOfferwallTotalRewardDateTime = today
            binding.avtCpBaseIvBubbleTipsMessage.text =
                context.getString(R.string.zenrovel_string_offerwall_tips_available_reward).format(reward)

            // Alpha must be restored here because dismiss() leaves it at 0.
            this.alpha = 1F
            this.visibility = View.VISIBLE
            AnimationExtension.run {
                this@DashBoardBottomBubbleTips.scaleIn(
                    interpolator = BounceInterpolator(),
                    duration = 100
                )
            }
        }

        // The request is asynchronous, so isFinishing is checked again on success in case the
        // activity closed meanwhile. On failure the bubble simply stays hidden.
        ApiAdvertising.getOfferwallsAvailableReward(object :
            IEnvelopeCallback<ResOfferWallAvailableReward> {
            override fun onSuccess(success: ResOfferWallAvailableReward) {
                if (!activity.isFinishing) {
                    showOfferWallAvailableRewardTips(success.totalAvailableReward.getToLocale())
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
            }
        })
    }

}
