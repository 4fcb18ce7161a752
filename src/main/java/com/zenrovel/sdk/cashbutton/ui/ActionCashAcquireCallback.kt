/*
 * Handles a cash-acquire result. When the base cash button view reports a non-negative point, it
 * runs the coin-fly animation on the UI thread. It then updates the tip count, cash store and
 * button event, and runs account verification before passing the point to the callback.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class ActionCashAcquireCallback(
    private val layout: CashButtonLayout,
    private val callback: (point: Int) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(requestPopupAds: Boolean) {
        layout.binding.avtCpBaseCashButtonView.cashAction { point ->
            if (point >= 0) {
                layout.activity.runOnUiThread {
                    layout.coinFlyAnimator.requestFlyCoin {
                        PrefRepository.Tips.apply { showDashBoardEmptyCoinTipsCount = showDashBoardEmptyCoinTipsCount + 1 }
                        AppDataStore.Cash.plus(1)
                        layout.sendCustomButtonEvent()

                        // The caller's callback runs only from the verification completion lambda,
                        // so it fires after the animation and all the bookkeeping above.
                        VerifyAccountLinkHelper.verifyAccount(
                            layout.activity,
                            VerifyAccountActionType.ACQUIRE_CASH,
                        ) { callback(point) }
                    }
                }
            }
        }
    }
}
