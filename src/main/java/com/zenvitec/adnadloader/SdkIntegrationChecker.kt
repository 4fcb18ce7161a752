package com.zenvitec.adnadloader

/**
 * Tells which ad network SDKs the app carries (their classes are on the class path).
 */
class SdkIntegrationChecker {
    fun hasAdFitIntegrated(): Boolean = hasClass("com.kakao.adfit.ads.na.AdFitNativeAdLoader")

    fun hasOutbrainIntegrated(): Boolean = hasClass("com.outbrain.OBSDK.Outbrain")

    fun hasFiveIntegrated(): Boolean = hasClass("com.five_corp.ad.FiveAd")

    fun hasIgaworksIntegrated(): Boolean = hasClass("com.igaworks.ssp.IgawSSP")

    private fun hasClass(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: LinkageError) {
        false
    }
}
