package com.zenvitec.buzzad.benefit.core.ad

/**
 * How an ad is paid for. CPS and EXCPS are shopping ads.
 */
enum class AdRevenueType {
    CPC,
    CPM,
    CPA,
    CPI,
    CPE,
    CPS,
    EXCPS,
    CPY,
    ;

    val value: String get() = name

    companion object {
        @JvmStatic
        fun getAdRevenueTypeFromName(value: String?): AdRevenueType? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }

        // Ads paid per action taken: a sign-up, an install or an engagement.
        @JvmStatic
        fun isActionType(value: String?): Boolean = getAdRevenueTypeFromName(value).let { it == CPA || it == CPI || it == CPE }
    }
}
