package com.zenvitec.buzzad.benefit.presentation.extauth;

import android.content.Context;

/**
 * Builds the ticker manager of the configured external-auth provider.
 */
public interface ExtauthProviderTickerManagerFactory {
    ExtauthProviderTickerManager getProviderTickerManager(Context context);
}
