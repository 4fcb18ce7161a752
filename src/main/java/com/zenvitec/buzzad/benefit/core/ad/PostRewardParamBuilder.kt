/*
 * Builds the form fields posted for a reward: it first computes a checksum over app, device, user
 * and campaign values, then collects the request fields in insertion order and puts the checksum
 * last.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile

/**
 * Form fields of a reward request, signed with the reward checksum.
 */
class PostRewardParamBuilder {
    fun build(appId: String, unitId: String, ad: Ad, userProfile: UserProfile, clickId: String?): Map<String, String> {
        // Nullable profile and ad values enter the checksum as empty strings; the unit id is
        // passed as campaign owner, and the slot, base reward and media flag are fixed values.
        val checksum = ChecksumBuilder()
            .appId(appId)
            .deviceId(userProfile.userDeviceId.toString())
            .ifa(userProfile.adId.orEmpty())
            .unitDeviceToken(userProfile.userId.orEmpty())
            .campaignId(ad.id.toString())
            .campaignType(ad.revenueType.orEmpty())
            .campaignName(ad.name.orEmpty())
            .campaignOwnerId(unitId)
            .campaignIsMedia("0")
            .slot(0)
            .reward(ad.reward)
            .baseReward(0)
            .build()
        // A LinkedHashMap keeps fields in the order they are put, so the encoded form lists them
        // as written below.
        val params = LinkedHashMap<String, String>()
        params["app_id"] = appId
        params["unit_id"] = unitId
        params["campaign_id"] = ad.id.toString()
        params["device_id"] = userProfile.userDeviceId.toString()
        userProfile.adId?.let { params["ifa"] = it }
        userProfile.userId?.let { params["publisher_user_id"] = it }
        userProfile.sessionKey?.let { params["session_key"] = it }
        ad.payload?.let { params["payload"] = it }
        clickId?.let { params["click_id"] = it }
        params["reward"] = ad.reward.toString()
        // Optional fields whose value is null are left out of the map rather than sent empty, and
        // a null checksum likewise leaves out the checksum field.
        checksum?.let { params["checksum"] = it }
        return params
    }
}
