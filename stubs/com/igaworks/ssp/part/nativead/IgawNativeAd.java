// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawNativeAd is the SDK's older name of the native ad view; it serves no ads.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;

import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;

public class IgawNativeAd extends AdPopcornSSPNativeAd {
    private IgawViewBinder igawViewBinder;

    public IgawNativeAd(Context context) {
        super(context);
    }

    public IgawNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgawViewBinder(IgawViewBinder viewBinder) {
        this.igawViewBinder = viewBinder;
    }

    public IgawViewBinder getIgawViewBinder() {
        return igawViewBinder;
    }
}
