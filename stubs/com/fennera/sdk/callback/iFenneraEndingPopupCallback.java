// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the events of the ending popup.
package com.fennera.sdk.callback;

import com.fennera.sdk.Key;

public interface iFenneraEndingPopupCallback {
    void onLoadedAdInfo(boolean loaded, String message);

    void onOpened();

    void onClickEvent(Key.ENDING_KEYCODE code);

    void onClosed();
}
