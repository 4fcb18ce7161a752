/*
 * Inflates the feed header view and forwards reward totals to the hosting MainActivity.
 * onCreateView keeps the context when it is a MainActivity. Each later onBindView passes the
 * reward to that activity's feedTotalReward after converting it with getRewardExchangeCash.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter

class CustomFeedHeaderViewAdapter : FeedHeaderViewAdapter {

    /**
     * Set only in onCreateView; while it is null, onBindView logs the reward but forwards nothing.
     */
    internal var activity: MainActivity? = null

    override fun onBindView(view: View, reward: Int) {
        LogTracer.i { "FeedMainFragment -> CustomFeedHeaderViewAdapter -> onBindView : $reward" }
        // Only the raw reward is logged; the activity receives the value that
        // getRewardExchangeCash returns for it.
        this.activity?.feedTotalReward(ZenviTecBenefitHelper.getRewardExchangeCash(reward))
    }

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        if (context is MainActivity) {
            this.activity = context
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.avtcb_ly_component_feed_header, parent, false)
    }

    override fun onDestroyView() {
        return
    }
}
