/*
 * Gives host apps static entry points, marked @JvmStatic so Java can call them, for changing
 * notification settings, opening landing screens and sending referrer and invite requests. Setting
 * calls write straight to PrefRepository or AppConstants and then tell Flower. Network calls turn
 * IEnvelopeCallback results into plain lambdas. requestCampaign chains two requests: a referrer
 * check, then a referrer post only when the server asks for an update. Apart from useCash, the
 * object keeps no state of its own.
 */
package com.zenrovel.sdk.cashbutton.core.external

import android.app.Activity
import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.toMessage
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInvite
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import org.json.JSONObject

object ExternalConfigure {

    /**
     * Used as the prefix of every log line written here, so this object's messages can be picked
     * out in the logs.
     */
    const val NAME = "external:broad-cast"

    const val PAGE_EXTERNAL_OFFERWALL = "page_external_offerwall"
    const val PAGE_EXTERNAL_NOTIFICATION_ON = "page_external_notification_on"
    const val PAGE_EXTERNAL_CASH_BUTTON_CLICK = "page_external_refresh_cash_button_click"
    const val PAGE_EXTERNAL_INVITE_FRIEND = "page_external_invite_friend"
    const val PAGE_EXTERNAL_INVITE_REWARD = "page_external_invite_reward"

    /**
     * Read once from the useCashNotify preference when the object is first loaded.
     * migrationStatusBarSetting writes that preference but does not reassign this field.
     */
    var useCash: Boolean = PrefRepository.NotificationBar.useCashNotify

    @JvmStatic
    fun migrationStatusBarSetting(useCash: Boolean = true, useCashNotify: Boolean = true) {
        PrefRepository.NotificationBar.useCash = useCash
        PrefRepository.NotificationBar.useCashNotify = useCashNotify
        LogTracer.i {
            buildString {
                append("$NAME -> migrationStatusBarSetting : ")
                append("useCash:$useCash//${PrefRepository.NotificationBar.useCash},")
                append("useCashNotify:$useCashNotify/${PrefRepository.NotificationBar.useCashNotify}")
            }
        }
    }

    @JvmStatic
    fun useNotification(context: Context, use: Boolean) {
        LogTracer.i {
            val flag = if (use) "true" else "false"
            "$NAME -> useNotification : $flag"
        }
        // The flag is set before the stop and the Flower call, so both of those already see the
        // new value.
        AppConstants.Setting.NotificationBar.useHaruNotification = use
        // Only turning notifications off stops the cash pop here. Turning them on does not start
        // it, and Flower is notified in both cases.
        if (!use) {
            ZenviTecBenefitHelper.stopCashPop(context = context)
        }
        Flower.requestNotificationChange()
    }

    @JvmStatic
    fun isCashPopServiceInitialize(): Boolean {
        return CashPopControlService.isInitialized
    }

    @JvmStatic
    fun landingCashPop() {
        CashPopControlService.landingCashPop()
    }

    @JvmStatic
    fun landingCode(actionName: String) {
        Flower.landingFromNotification(actionName)
    }

    @JvmStatic
    fun landingNotice(activity: Activity) {
        NoticeListActivity.start(activity)
    }

    /**
     * Wraps the referrer post so callers get plain strings. On success the callback always
     * receives the literal "success", and failures are prefixed with "postReferrer : ".
     */
    private fun postReferrer(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failureCallback: (String) -> Unit = {}
    ) {
        ApiApp.postReferrer(referrerJson, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                failureCallback("postReferrer : ${failure.toMessage}")
            }

            override fun onSuccess(success: ResVoid) {
                successCallback("success")
            }
        })
    }

    @JvmStatic
    fun requestCampaign(
        referrerJson: JSONObject,
        successCallback: (String) -> Unit = {},
        failure: (String) -> Unit = {}
    ) {
        ApiApp.getReferrerCheck(object : IEnvelopeCallback<ResReferrer> {
            override fun onSuccess(success: ResReferrer) {
                // When needUpdate is false, neither callback is called, so the caller gets no
                // completion signal.
                if (success.needUpdate) {
                    postReferrer(referrerJson, successCallback, failure)
                }
            }

            override fun onFailure(envelopeFailure: EnvelopeFailure) {
                // The "getReferrerCheck : " prefix tells the caller that the first step failed,
                // not the post.
                failure("getReferrerCheck : ${envelopeFailure.toMessage}")
            }
        })
    }

    /**
     * The callbacks take no arguments, so the failure details from EnvelopeFailure do not reach
     * the caller.
     */
    @JvmStatic
    fun requestInviting(
        appID: String,
        userID: String,
        success: () -> Unit = {},
        failure: () -> Unit = {}
    ) {
        ApiInvite.getInviting(
            appID, userID,
            object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(result: ResVoid) {
                    success()
                }

                override fun onFailure(envelopeFailure: EnvelopeFailure) {
                    failure()
                }
            },
        )
    }

    @JvmStatic
    fun requestNotifyAction() {
        // Hands the request to FlowEventDispatcher with no arguments of its own.
        FlowEventDispatcher.requestNotifyAction()
    }
}
