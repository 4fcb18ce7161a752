package com.zenvitec.buzzad.benefit.core.extauth

import com.zenvitec.buzzad.benefit.config.FeatureConfig
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManagerFactory

/**
 * External-auth provider settings: the click command that opens the feed (with a login status
 * check), and the factories of the point messages and tickers.
 */
class ExtauthProviderConfig(
    @JvmField val feedOpenClickCommandFactory: ClickCommandFactory,
    @JvmField val extauthProviderManagerFactory: ExtauthProviderManagerFactory?,
    @JvmField val extauthProviderTickerManagerFactory: ExtauthProviderTickerManagerFactory?,
) : FeatureConfig
