/*
 * Mutable DSL builder for one AdEntity. Fields start at zero or null, nested blocks fill in the
 * creative data, and build passes everything positionally to the AdEntity constructor.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity

@BuilderDsl
class AdBuilder {
    var id: Int = 0
    var rawCreative: Map<String, Any?>? = null
    var callToAction: String? = null
    var clickTrackers: List<String>? = null
    var failTrackers: List<String>? = null
    var impressionTrackers: List<String>? = null
    var revenueType: String? = null
    var payload: String? = null
    var extra: Map<String, String>? = null
    var landingType: Int = 0
    var actionReward: Int = 0
    var landingReward: Int = 0
    var meta: Map<String, String>? = null
    var network: String? = null
    var ttl: Int = 0
    var unlockReward: Int = 0
    var adReportData: String? = null
    var rewardStatus: String? = null
    var name: String? = null
    var integrationType: String? = null
    var preferredBrowser: String? = null

    /**
     * Grows across repeated creatives blocks, and build hands this same list to AdEntity, so two
     * build calls share it.
     */
    private val creatives: MutableList<Map<String, Any?>> = mutableListOf()

    /**
     * Arguments are positional, so their order must match AdEntity's constructor. Reordering them
     * here would silently swap same-typed values, such as the Int rewards or the nullable String
     * fields.
     */
    fun build(): AdEntity = AdEntity(
        id,
        rawCreative,
        callToAction,
        clickTrackers,
        failTrackers,
        impressionTrackers,
        revenueType,
        payload,
        extra,
        landingType,
        actionReward,
        landingReward,
        meta,
        network,
        ttl,
        unlockReward,
        adReportData,
        rewardStatus,
        name,
        integrationType,
        preferredBrowser,
        creatives
    )

    /**
     * Replaces rawCreative. If both creativeNative and creativeVideo are called, only the last one
     * is kept.
     */
    fun creativeNative(block: CreativeNativeBuilder.() -> Unit) {
        rawCreative = CreativeNativeBuilder().apply(block).build()
    }

    fun creativeVideo(block: CreativeVideoBuilder.() -> Unit) {
        rawCreative = CreativeVideoBuilder().apply(block).build()
    }

    /**
     * Each call appends the collected creative maps to those added by earlier calls instead of
     * replacing them.
     */
    fun creatives(block: Creatives.() -> Unit) {
        creatives.addAll(Creatives().apply(block))
    }
}
