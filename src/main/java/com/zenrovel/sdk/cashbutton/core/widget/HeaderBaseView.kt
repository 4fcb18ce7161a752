/*
 * Builds a header bar from XML attributes: a title, an optional close icon and an optional cash
 * balance with a new-item dot. The constructor reads the styled attributes into two flags, then
 * fills the balance text and dot from AppDataStore and PrefRepository. refreshBalance repeats that
 * last step for later changes. Callers attach close behaviour through actionClose and may replace
 * the title afterwards.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderBaseBinding
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity

class HeaderBaseView : BaseFrameLayout<AvtcbLyComponentHeaderBaseBinding> {
    /**
     * Set once in the constructor; refreshBalance reuses it so the dot never shows while the
     * balance itself is hidden.
     */
    private var visibleBalance: Boolean = false
    private var actionBalance: Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.HeaderBaseView).run {
            try {
                //titleText
                getString(R.styleable.HeaderBaseView_title)?.run {
                    binding.avtCpChblTvHeaderTitle.text = this
                }

                //close
                val visibleClose = getBoolean(R.styleable.HeaderBaseView_hbv_visible_close, false)
                binding.avtCpChblIvHeaderClose.toVisible(visibleClose)

                //balance
                visibleBalance = getBoolean(R.styleable.HeaderBaseView_hbv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderBaseView_hbv_action_balance, false)

                binding.avtCpChblIvHeaderBalanceIcon.toVisible(visibleBalance)
                binding.avtCpChblTvHeaderBalance.toVisible(visibleBalance)

                // The listener is attached only when the balance is both shown and marked
                // clickable; if either flag is false the balance stays inert. A click hides the
                // dot and clears the persisted new flag before opening the history, and navigation
                // is skipped when the view's context is not an Activity.
                if (visibleBalance && actionBalance) {
                    binding.avtCpChblLyBalance.setOnClickListener {
                        binding.avtCpChblVwHeaderBalanceDot.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.run {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception here is only logged, so inflation continues; any flag not yet read
                // stays false.
                LogTracer.e { "HeaderBaseView -> obtainStyledAttributes -> ${e.message}" }
            } finally {
                // Runs in finally so the TypedArray is released even after a failure.
                recycle()
            }
        }
        // Placed after the attribute block so visibleBalance is settled. For example,
        // visibleBalance true and cashBalance true shows the dot, and either one false hides it.
        binding.avtCpChblTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChblVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    /**
     * The view does not observe the stored balance or the new flag, so call this after either
     * changes.
     */
    fun refreshBalance() {
        binding.avtCpChblTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChblVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    fun actionClose(action: (view: View) -> Unit) {
        // Each call replaces the previous close listener.
        binding.avtCpChblIvHeaderClose.setOnClickListener {
            action(it)
        }
    }

    fun updateTitleResource(@StringRes resource: Int = 0) {
        // Zero, the default, leaves the current title unchanged.
        if (resource != 0) binding.avtCpChblTvHeaderTitle.setText(resource)
    }

    fun updateTitleText(text: String) {
        binding.avtCpChblTvHeaderTitle.text = text
    }
}
