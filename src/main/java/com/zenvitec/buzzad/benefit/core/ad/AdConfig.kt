package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory

/**
 * Ad feature settings: the click command run before an ad's landing page opens (a login where
 * required).
 */
class AdConfig(
    @JvmField val clickCommandFactory: ClickCommandFactory?,
    @JvmField val isAnonymousUsecase: IsAnonymousUsecase = IsAnonymousUsecase(),
) : FeatureConfig
