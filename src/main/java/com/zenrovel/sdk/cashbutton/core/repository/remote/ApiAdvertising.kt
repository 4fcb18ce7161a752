/*
 * Wraps the advertising and reward endpoints. Each method builds one Envelope with an HTTP method,
 * path, API version, authorization type and argument map, then enqueues it with the response class
 * that matches its callback. Most argument maps are built from CashButtonConfig.appID and
 * AppConstants.Account.userID, which are read when the method runs. API versions differ by
 * endpoint: the three rewardCPC calls and getOfferwalls use 1.2.0, getExternal uses 1.1.0 and the
 * rest use 1.0.0. getOfferwallTabs is the only request with BASIC authorization. Some paths serve
 * several methods: the banner reward path takes GET and POST, and rewardCPC takes GET, POST and
 * PUT.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.RewardType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResAdvertisingReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Stateless singleton with no caching: each call creates and enqueues a new Envelope, and the
 * result reaches the caller only through the supplied callback.
 */
internal object ApiAdvertising {

    /**
     * GET on the same path that postBannerDirectReward posts to; sends appID and userID and
     * decodes ResCheckDirectBanner.
     */
    fun getBannerDirectReward(response: IEnvelopeCallback<in ResCheckDirectBanner>) {
        // /advertising/banner/direct/reward
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/banner/direct/reward",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
            )
        ).enqueue(ResCheckDirectBanner::class.java, response)
    }

    /**
     * Sends only appID, not userID, at API version 1.1.0.
     */
    fun getExternal(response: IEnvelopeCallback<in ResExternal>) {
        // /advertising/external
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/external",
            apiVersion = "1.1.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
            )
        ).enqueue(ResExternal::class.java, response)
    }

    /**
     * Sends only appID and is the one call in this object that uses BASIC authorization.
     */
    fun getOfferwallTabs(response: IEnvelopeCallback<in ResVoid>) {
        // /advertising/offerwall/tabs
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/offerwall/tabs",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BASIC,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Uses API version 1.2.0 and decodes the reply as ResOfferWallList.
     */
    fun getOfferwalls(callback: IEnvelopeCallback<in ResOfferWallList>) {
        // /advertising/offerwalls
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/offerwalls",
            apiVersion = "1.2.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
            )
        ).enqueue(ResOfferWallList::class.java, callback)
    }

    /**
     * Sends appID and userID and decodes the reply as ResOfferWallAvailableReward.
     */
    fun getOfferwallsAvailableReward(response: IEnvelopeCallback<in ResOfferWallAvailableReward>) {
        // /advertising/offerwalls/available
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/offerwalls/available",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
            )
        ).enqueue(ResOfferWallAvailableReward::class.java, response)
    }

    /**
     * Pages through rewards of one RewardType; the wire value sent is rewardType.value, not the
     * enum name. offset and limit default to 0 and 50, so fetching the second page of 50 means
     * passing offset 50. Because the defaulted parameters come before response, a caller that
     * skips them must pass response as a named argument.
     */
    fun getPostbackReward(rewardType: RewardType, offset: Int = 0, limit: Int = 50, response: IEnvelopeCallback<in ResAdvertisingReward>) {
        // /advertising/postback/rewards
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/postback/rewards",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "type" to rewardType.value,
                "offset" to offset,
                "limit" to limit
            )
        ).enqueue(ResAdvertisingReward::class.java, response)
    }

    /**
     * Builds the argument map before the Envelope so that deviceADID can be added only when
     * present. Uses the same path and version 1.2.0 as postRewardCPC and putRewardCPC.
     */
    fun getRewardCPC(deviceADID: String, response: IEnvelopeCallback<in ResRewardCpc>) {
        // /advertising/rewardCPC
        val args = hashMapOf(
            "appID" to CashButtonConfig.appID,
            "userID" to AppConstants.Account.userID
        )
        // An empty deviceADID is left out of the request rather than sent blank; for example,
        // passing "" sends only appID and userID.
        if (deviceADID.isNotEmpty()) {
            args["deviceADID"] = deviceADID
        }
        Envelope(
            methodType = Envelope.MethodType.GET,
            apiPath = "/advertising/rewardCPC",
            apiVersion = "1.2.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = args
        ).enqueue(ResRewardCpc::class.java, response)
    }

    /**
     * POST counterpart of getBannerDirectReward, sending the same two arguments.
     */
    fun postBannerDirectReward(response: IEnvelopeCallback<in ResVoid>) {
        // /advertising/banner/direct/reward
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/banner/direct/reward",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * The body comes wholly from ReqOfferWallClick.getBodyArgs(), and the reply is decoded as
     * ResOfferWallClick.
     */
    fun postOfferwallClick(reqEntity: ReqOfferWallClick, response: IEnvelopeCallback<in ResOfferWallClick>) {
        // /advertising/offerwall/click
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/offerwall/click",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = reqEntity.getBodyArgs()
        ).enqueue(ResOfferWallClick::class.java, response)
    }

    /**
     * Sends advertiseID with appID and userID to the offerwall close path; the response is decoded
     * as ResVoid.
     */
    fun postOfferwallClose(advertiseID: String, response: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/offerwall/close",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "advertiseID" to advertiseID
            )
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * The body comes wholly from ReqOfferWallConversion.getBodyArgs(), and only ResVoid is decoded
     * from the reply.
     */
    fun postOfferwallConversion(reqEntity: ReqOfferWallConversion, response: IEnvelopeCallback<in ResVoid>) {
        // /advertising/offerwall/conversion
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/offerwall/conversion",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = reqEntity.getBodyArgs()
        ).enqueue(ResVoid::class.java, response)
    }

    /**
     * Sends the same three arguments as postOfferwallClose, but decodes the reply as
     * ResOfferWallImpression.
     */
    fun postOfferwallImpression(advertiseID: String, response: IEnvelopeCallback<in ResOfferWallImpression>) {
        // /advertising/offerwall/impression
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/offerwall/impression",
            apiVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "advertiseID" to advertiseID
            )
        ).enqueue(ResOfferWallImpression::class.java, response)
    }

    /**
     * Unlike getRewardCPC, this always sends deviceADID, even when it is an empty string.
     */
    fun postRewardCPC(cpcID: String, deviceADID: String, response: IEnvelopeCallback<in ResRewardCpcClick>) {
        // /advertising/rewardCPC
        Envelope(
            methodType = Envelope.MethodType.POST,
            apiPath = "/advertising/rewardCPC",
            apiVersion = "1.2.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "cpcID" to cpcID,
                "deviceADID" to deviceADID
            ),
        ).enqueue(ResRewardCpcClick::class.java, response)
    }

    /**
     * The only request in this object that sends neither appID nor userID; the PUT carries clickID
     * alone.
     */
    fun putRewardCPC(clickID: String, response: IEnvelopeCallback<in ResVoid>) {
        // /advertising/rewardCPC
        Envelope(
            methodType = Envelope.MethodType.PUT,
            apiPath = "/advertising/rewardCPC",
            apiVersion = "1.2.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            args = hashMapOf(
                "clickID" to clickID
            )
        ).enqueue(ResVoid::class.java, response)
    }
}
