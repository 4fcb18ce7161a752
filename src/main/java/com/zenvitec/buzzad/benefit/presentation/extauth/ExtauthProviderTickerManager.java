package com.zenvitec.buzzad.benefit.presentation.extauth;

/**
 * Decides whether a native ad shows the external-auth provider's ticker line, and what it says.
 */
public interface ExtauthProviderTickerManager {
    String getExternalAuthMessage();

    boolean shouldShowTickerMessage();

    void onClicked();
}
