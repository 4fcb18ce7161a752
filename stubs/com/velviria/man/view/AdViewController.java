// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the controller of an ad view, told when the view leaves the screen.
package com.velviria.man.view;

public class AdViewController {
    public AdView adView;
    public boolean viewabilityEnabled;

    public AdViewController(AdView adView) {
        this.adView = adView;
    }

    public void onShow() {
        if (adView.webViewBridge != null && viewabilityEnabled && adView.visibleState != 1) {
            adView.visibleState = 1;
            adView.webViewBridge.onVisibilityChanged(true);
        }
    }

    public void onHide() {
        if (adView.webViewBridge != null && viewabilityEnabled && adView.visibleState != 0) {
            adView.visibleState = 0;
            adView.webViewBridge.onVisibilityChanged(false);
        }
    }
}
