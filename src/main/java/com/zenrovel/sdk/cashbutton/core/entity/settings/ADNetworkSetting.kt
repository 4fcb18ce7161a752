/*
 * Groups the identifier strings for several ad networks into one immutable value. Each nested
 * class holds the keys or IDs of one network. Every field is required, with no defaults or checks
 * on its content.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

internal data class ADNetworkSetting(
    val igaWorks: IGAWorks,
    val manPlus: ManPlus,
    val unityAds: UnityAds,
    val vungle: Vungle,
    val zenvitec: Zenvitec,
    val fennera: Fennera,
) {
    internal data class IGAWorks(
        val appKey: String,
        val hashKey: String,
    )

    internal data class ManPlus(
        val publisherCode: String,
        val mediaCode: String,
    )

    internal data class UnityAds(
        val gameID: String,
    )

    internal data class Vungle(
        val appID: String,
    )

    /**
     * Holds three separate unit IDs, one for each placement kind its field names mark.
     */
    internal data class Zenvitec(
        val nativeUnitID: String,
        val feedUnitID: String,
        val popUnitID: String,
    )

    internal data class Fennera(
        val mediaKey: String,
    )
}
