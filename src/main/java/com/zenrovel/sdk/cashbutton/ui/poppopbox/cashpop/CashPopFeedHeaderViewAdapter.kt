/*
 * Provides the header of the pop feed. onCreateView inflates the header layout and sends an
 * analytics event, and onBindView then shows the total reward as converted cash. Each bind also
 * saves the raw total in the preference that CashPopAdMessageView updates.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.EventLogger
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CashPopFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    override fun onBindView(view: View, totalReward: Int) {
        // Stored unconverted; only the displayed text goes through getRewardExchangeCash.
        PrefRepository.PopPopBox.cashPopFeedTotalReward = totalReward

        view.findViewById<AppCompatTextView>(R.id.avt_cp_cpfhl_tv_total_reward)
            .text = ZenviTecBenefitHelper.getRewardExchangeCash(totalReward)
    }

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        LogTracer.i { "EventLogger -> sendEvent -> onCreateView()" }
        // Sends one event per header created, keyed by this class.
        EventLogger.sendEvent(CashPopFeedHeaderViewAdapter::class.java)
        // The inflater comes from the given context, not from the parent; attachToRoot false
        // leaves adding the view to the caller.
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return layoutInflater.inflate(R.layout.avtcb_ly_component_pop_feed_header, parent, false)
    }

    /**
     * Nothing to release, because the adapter keeps no fields between calls.
     */
    override fun onDestroyView() {
    }
}
