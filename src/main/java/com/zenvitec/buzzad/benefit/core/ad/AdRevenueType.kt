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

    companion object {
        @JvmStatic
        fun from(value: String?): AdRevenueType? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
