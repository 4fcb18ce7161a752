package com.zenvitec.buzzad.benefit.extauth.provider

/**
 * The login providers the SDK knows, by their provider key.
 */
enum class BuzzAdBenefitExternalAuthProvider(val providerName: String) {
    NAVERPAY("naverpay"),
}
