package com.zenvitec.buzzad.benefit.config

/**
 * Configuration of an optional SDK feature, registered under a [ConfigurableFeature].
 */
interface FeatureConfig
