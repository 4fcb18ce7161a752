/*
 * Shows a custom message view for a pop ad. The inflated layout holds a preview message and a
 * countdown line, and updateView refills both each time it is called with the reward and the
 * remaining seconds. Each update also stores the raw reward in
 * PrefRepository.PopPopBox.cashPopFeedTotalReward, the same preference the feed header adapter
 * writes, so whichever runs last decides the stored value.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopCustomPopadMessageBinding
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView

class CashPopAdMessageView constructor(context: Context) : PopAdMessageView(context) {
    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view at construction.
     */
    private val binding =
        AvtcbLyComponentCashpopCustomPopadMessageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Fixed at 3 seconds, whatever the ad supplies.
     */
    override fun getDurationInSeconds(): Int = 3

    init {
        binding.root.apply {
            findViewById<View>(R.id.avt_cp_cccpml_tv_preview_message)
            findViewById<View>(R.id.avt_cp_cccpml_tv_preview_time)
        }
    }

    /**
     * Always empty, because the visible text is set in updateView.
     */
    override fun getMessage(): String = ""

    override fun updateView(exchangeRateReward: Int, remainingDurationInSeconds: Int) {
        LogTracer.i { "${NAME} --> updateView --> exchangeRateReward : ${ZenviTecBenefitHelper.getRewardExchangeCash(exchangeRateReward)}" }
        PrefRepository.PopPopBox.cashPopFeedTotalReward = exchangeRateReward
        // The resource string is a format pattern filled with the converted cash value and then
        // parsed as HTML, so the resource may carry markup.
        binding.avtCpCccpmlTvPreviewMessage.text =
            context.getString(R.string.zenrovel_string_cashpop_preview_message).format(ZenviTecBenefitHelper.getRewardExchangeCash(exchangeRateReward)).toHtml
        // Shows the remaining seconds, followed by a Korean notice that the view closes after that
        // time; for example, 3 gives "3 초 후에 닫힙니다...".
        binding.avtCpCccpmlTvPreviewTime.text = ("$remainingDurationInSeconds 초 후에 닫힙니다...")
    }

    companion object {
        const val NAME = "CashPopAdMessageView"
    }
}
