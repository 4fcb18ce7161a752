/*
 * Builds and enqueues the support requests: contact-reward info, list and submission, notices and
 * popups. Each method creates a new Envelope, chooses GET or POST, an authorization type and a
 * feature version, and passes the response class with the caller's callback to enqueue. The
 * contact-reward calls are marked BEARER, while notices and popups use BASIC. Nothing is cached
 * between calls, and appID and userID are read when each method runs.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNoticeList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiSupport {
    /**
     * Sends only advertiseID. Unlike getContactRewards, no appID or userID goes with it.
     */
    fun getContactRewardInfo(advertiseID: String, response: IEnvelopeCallback<ResContactRewardInfo>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/support/contact/reward/info",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "advertiseID" to advertiseID
            )
        ).enqueue(ResContactRewardInfo::class.java, response)
    }

    /**
     * Scopes the list by appID and by the userID held in AppConstants.Account when the call runs.
     */
    fun getContactRewards(response: IEnvelopeCallback<ResContactRewardList>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/support/contact/rewards",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            )
        ).enqueue(ResContactRewardList::class.java, response)
    }

    fun getNotice(noticeID: String, response: IEnvelopeCallback<ResNotice>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/support/notice",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "noticeID" to noticeID
            )
        ).enqueue(ResNotice::class.java, response)
    }

    /**
     * offset and limit are sent as given, so the defaults ask for offset 0 and limit 50. Both
     * defaults come before response, so a caller that omits them can pass response by name.
     */
    fun getNotices(offset: Int = 0, limit: Int = 50, response: IEnvelopeCallback<ResNoticeList>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/support/notices",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "offset" to offset,
                "limit" to limit
            )
        ).enqueue(ResNoticeList::class.java, response)
    }

    /**
     * Declares feature version 1.1.0, while the other support reads use 1.0.0. Each call hardcodes
     * its own version string, so changing one leaves the rest unchanged.
     */
    fun getPopups(response: IEnvelopeCallback<ResPopup>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/support/popups",
            featureVersion = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID
            )
        ).enqueue(ResPopup::class.java, response)
    }

    /**
     * The argument map comes entirely from reqEntity.getBodyArgs(), so ReqContactReward decides
     * what is sent and no appID or userID is added here. Uses feature version 1.1.0 and expects a
     * ResVoid result.
     */
    fun postContactReward(
        reqEntity: ReqContactReward,
        response: IEnvelopeCallback<ResVoid>
    ) {
        Envelope(
            method = Envelope.MethodType.POST,
            feature = "/support/contact/reward",
            featureVersion = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            reqEntity.getBodyArgs()
        ).enqueue(ResVoid::class.java, response)
    }
}
