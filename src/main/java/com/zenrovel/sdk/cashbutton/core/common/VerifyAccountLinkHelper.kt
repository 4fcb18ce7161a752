/*
 * Decides whether an account-linked action runs at once or is replaced by a prompt to create an
 * account. verifyAccount reads the provider type from PrefRepository and, for ACQUIRE_1000_CASH,
 * the cash balance from AppDataStore. For PARTNER accounts it calls showLinkDialog, which asks
 * makeDialogMessage for the text. When that dialog is shown, the action callback is not run.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity

object VerifyAccountLinkHelper {

    /**
     * The when is used as an expression, so it must cover every VerifyAccountActionType value, and
     * a new enum value needs its own branch here.
     */
    private fun makeDialogMessage(activity: Activity, actionType: VerifyAccountActionType): String {
        return when (actionType) {
            VerifyAccountActionType.PICK -> activity.getString(R.string.zenrovel_string_verify_account_action_pick)
            VerifyAccountActionType.PURCHASE -> activity.getString(R.string.zenrovel_string_verify_account_action_purchase)
            VerifyAccountActionType.BARCODE -> activity.getString(R.string.zenrovel_string_verify_account_action_barcode)
            VerifyAccountActionType.BANKING -> activity.getString(R.string.zenrovel_string_verify_account_action_banking)
            VerifyAccountActionType.CONTACT_REWARD -> activity.getString(R.string.zenrovel_string_verify_account_action_contact_reward)
            VerifyAccountActionType.INVITE_FRIEND -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_friend)
            VerifyAccountActionType.INVITE_INPUT_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_invite_input_code)
            VerifyAccountActionType.COPY_INVITE_CODE -> activity.getString(R.string.zenrovel_string_verify_account_action_copy_invite_code)
            VerifyAccountActionType.ACQUIRE_1000_CASH -> {
                val cash: Int = AppDataStore.Cash.balance
                // Integer division drops the remainder, so a balance of 2345 gives 2000. On the
                // path from verifyAccount the balance is already a multiple of 1000, so a balance
                // of 3000 stays 3000.
                val unit: Int = (cash / 1000) * 1000
                activity.getString(R.string.zenrovel_string_verify_account_action_acquire_1000_cash).format(unit)
            }
        }
    }

    private fun showLinkDialog(activity: Activity, type: VerifyAccountActionType) {
        // The positive button opens AccountRegisterActivity with false. The negative lambda is
        // empty, so cancelling only closes the dialog and the caller's action is skipped.
        MessageDialogHelper.determine(
            activity = activity,
            message = makeDialogMessage(activity, type),
            positiveId = R.string.zenrovel_string_button_create,
            negativeId = R.string.zenrovel_string_button_cancel,
            positive = {
                AccountRegisterActivity.start(activity, false)
            },
            negative = {

            }
        ).show()
    }

    fun verifyAccount(activity: Activity, actionType: VerifyAccountActionType, action: () -> Unit = {}) {
        // Only PARTNER accounts are gated. Any other provider type runs the action directly.
        when (PrefRepository.Account.providerType) {
            UserProviderType.PARTNER -> {
                when (actionType) {
                    VerifyAccountActionType.ACQUIRE_1000_CASH -> {
                        // Balances of 0, 1000 and 2000 show the dialog. A balance of 2500 runs the
                        // action.
                        if (AppDataStore.Cash.balance % 1000 == 0) {
                            // 보유캐시가 1000 단위에 딱 맞을 때 본인인증 안내 다이얼로그를 출력
                            showLinkDialog(activity, actionType)
                        } else {
                            // 그 외에는 다이얼로그 없이 바로 callback 실행
                            action()
                        }
                    }
                    else -> showLinkDialog(activity, actionType)
                }
            }
            else -> action()
        }
    }

}
