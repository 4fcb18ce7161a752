package com.zenvitec.buzzad.benefit.config

/**
 * Features whose configuration can be looked up with BuzzAdBenefitBaseConfig.getFeatureConfig.
 */
enum class ConfigurableFeature {
    AD,
    EXTAUTH_PROVIDER,
    EXTAUTH,
}
