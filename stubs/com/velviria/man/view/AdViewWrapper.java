// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the holder of an ad view that asks for the location permission on its behalf.
package com.velviria.man.view;

public class AdViewWrapper {
    public final AdView adView;

    public AdViewWrapper(AdView adView) {
        this.adView = adView;
    }
}
