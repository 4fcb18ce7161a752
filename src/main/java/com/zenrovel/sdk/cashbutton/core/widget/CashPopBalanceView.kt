/*
 * Shows the cash balance in a toolbar header as an icon, a formatted amount and a dot that marks
 * an unseen balance change. Layout attributes decide whether the balance is shown and whether
 * tapping it opens the cash history. Tapping also clears PrefRepository.IsNew.cashBalance, which
 * keeps the dot hidden. refreshBalance reads AppDataStore.Cash and the new flag again so the
 * header stays current after it is built.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashpopTickerBalanceBinding
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity

class CashPopBalanceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : BaseFrameLayout<AvtcbLyComponentCashpopTickerBalanceBinding>(context, attrs) {

    private val headerView: View =
        LayoutInflater.from(context)
            .inflate(R.layout.avtcb_ly_component_header_base, null, false)

    private var visibleBalance: Boolean = false
    private var actionBalance: Boolean = false

    init {
        // attributes layout
        val a = context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView)
        try {
            this.visibleBalance = a.getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
            this.actionBalance = a.getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)

            binding.avtCpCctblCashpopIvToolbarBalanceIcon.toVisible(visibleBalance)
            binding.avtCpCctblCashpopTvToolbarBalance.toVisible(visibleBalance)
            // The click handler is attached only when the balance is both visible and actionable,
            // and the history screen opens only if the context is an Activity.
            if (visibleBalance && actionBalance) {
                binding.avtCpCctblCashpopLyToolbarBalance.setOnClickListener {
                    binding.avtCpCctblCashpopVwBalanceDot.toVisible(false)
                    PrefRepository.IsNew.cashBalance = false
                    (context as? Activity)?.let { activity ->
                        CashHistoryListActivity.start(activity)
                    }
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> $e" }
        } finally {
            // Recycled in finally so the typed array is released even when reading fails.
            a.recycle()
        }

        binding.avtCpCctblCashpopTvToolbarBalance.text = AppDataStore.Cash.balance.toLocale
        // The dot appears only when the balance is visible and the stored new flag is set.
        binding.avtCpCctblCashpopVwBalanceDot.toVisible(
            visibleBalance && PrefRepository.IsNew.cashBalance
        )
    }

    /**
     * This repeats the end of init: it updates the amount and the dot but leaves the icon
     * visibility and the click handler as they were.
     */
    fun refreshBalance() {
        binding.avtCpCctblCashpopTvToolbarBalance.text =
            AppDataStore.Cash.balance.toLocale

        val headerBalanceDot =
            binding.avtCpCctblCashpopVwBalanceDot
        headerBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

}
