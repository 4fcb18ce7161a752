/*
 * Builds a compact header from XML attributes: a title, an optional back arrow and an optional
 * cash balance with a new-item dot. The constructor reads the styled attributes into two flags,
 * then fills the balance text and dot from AppDataStore and PrefRepository. refreshBalance repeats
 * that step on demand. actionBack wires one callback to both the arrow and the title, and the
 * title setters let callers change or clear the text later.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentHeaderSmallBinding
import com.zenrovel.sdk.cashbutton.ui.history.CashHistoryListActivity

class HeaderSmallView : BaseFrameLayout<AvtcbLyComponentHeaderSmallBinding> {
    /**
     * Set once in the constructor and reused by refreshBalance, so the dot is never shown while
     * the balance is hidden.
     */
    private var visibleBalance: Boolean = false
    private var actionBalance: Boolean = false

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, R.styleable.HeaderSmallView).run {
            try {
                //titleText
                getString(R.styleable.HeaderSmallView_title)?.run {
                    binding.avtCpChslTvHeaderTitle.text = this
                }

                //back
                val visibleBack = getBoolean(R.styleable.HeaderSmallView_hsv_visible_back, false)
                binding.avtCpChslIvArrowBack.toVisible(visibleBack)

                //balance
                visibleBalance = getBoolean(R.styleable.HeaderSmallView_hsv_visible_balance, false)
                actionBalance = getBoolean(R.styleable.HeaderSmallView_hsv_action_balance, false)

                binding.avtCpChslTvHeaderBalance.toVisible(visibleBalance)
                binding.avtCpChslIvHeaderBalanceIcon.toVisible(visibleBalance)

                // Only the balance text gets the listener, not its icon. A click clears the dot
                // and the persisted new flag, then opens the history when the context is an
                // Activity.
                if (visibleBalance && actionBalance) {
                    binding.avtCpChslTvHeaderBalance.setOnClickListener {
                        binding.avtCpChslVwHeaderBalanceDot.toVisible(false)
                        PrefRepository.IsNew.cashBalance = false
                        (context as? Activity)?.run {
                            CashHistoryListActivity.start(this)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed; any flag not yet read keeps its false
                // default.
                LogTracer.e { "HeaderSmallView -> obtainStyledAttributes -> ${e.message}" }
            } finally {
                // Releases the TypedArray on both the success and the failure path.
                recycle()
            }
        }
        // Runs after the attribute block so the dot check sees the final visibleBalance value.
        binding.avtCpChslTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChslVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    /**
     * The title forwards clicks only while the arrow is visible, checked at click time, so a
     * header with hsv_visible_back false keeps a plain title. Calling this again replaces both
     * listeners.
     */
    fun actionBack(action: (view: View) -> Unit) {
        binding.avtCpChslIvArrowBack.setOnClickListener {
            action(it)
        }
        binding.avtCpChslTvHeaderTitle.setOnClickListener {
            if (binding.avtCpChslIvArrowBack.isVisible) {
                action(it)
            }
        }
    }

    fun refreshBalance() {
        // Must be called after the balance or the new flag changes, since nothing updates the view
        // automatically.
        binding.avtCpChslTvHeaderBalance.text = AppDataStore.Cash.balance.getToLocale()
        binding.avtCpChslVwHeaderBalanceDot.toVisible(visibleBalance && PrefRepository.IsNew.cashBalance)
    }

    fun updateTitleResource(@StringRes resource: Int = 0) {
        // Unlike HeaderBaseView, zero clears the title to empty text instead of keeping it.
        if (resource == 0) {
            binding.avtCpChslTvHeaderTitle.text = ""
        } else {
            binding.avtCpChslTvHeaderTitle.setText(resource)
        }
    }

    fun updateTitleText(text: String) {
        binding.avtCpChslTvHeaderTitle.text = text
    }
}
