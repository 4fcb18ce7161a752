package com.zenvitec.buzzad.benefit.extauth.presentation.util

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig

/**
 * The external-auth provider settings of the SDK, or null when the SDK has none (or is not
 * initialized).
 */
internal object ConfigUtil {
    @JvmStatic
    fun getConfig(): ExtauthProviderConfig? = try {
        BuzzAdBenefitBase.getInstance().config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
    } catch (e: IllegalStateException) {
        null
    }
}
