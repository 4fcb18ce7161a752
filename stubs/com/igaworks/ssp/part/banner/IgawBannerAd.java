// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawBannerAd is the SDK's older name of the banner view, whose placements need no app key of their own.
// A load fills it as AdPopcornSSPBannerAd does.
package com.igaworks.ssp.part.banner;

import android.content.Context;
import android.util.AttributeSet;

public class IgawBannerAd extends AdPopcornSSPBannerAd {
    public IgawBannerAd(Context context) {
        super(context);
    }

    public IgawBannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean needsAppKey() {
        return false;
    }
}
