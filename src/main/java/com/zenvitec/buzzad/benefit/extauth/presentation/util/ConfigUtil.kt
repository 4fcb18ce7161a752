package com.zenvitec.buzzad.benefit.extauth.presentation.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.extauth.BuzzAdBenefitExtauthConfig

/**
 * The external-auth settings the publisher gave the SDK (login screen and comeback deep link), or
 * null when it gave none (or the SDK is not initialized).
 */
internal object ConfigUtil {
    @JvmStatic
    fun getConfig(): BuzzAdBenefitExtauthConfig? = try {
        BuzzAdBenefitBase.getInstance().config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH, BuzzAdBenefitExtauthConfig::class.java)
    } catch (e: IllegalStateException) {
        null
    }
}
