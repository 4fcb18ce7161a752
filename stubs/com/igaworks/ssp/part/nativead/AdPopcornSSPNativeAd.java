// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// A placement of a known app is filled with a placeholder ad (a solid box with the word "Ad").
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder;
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/**
 * Native ad container placed in a layout. loadAd fills the views of the AdPopcorn view binder
 * with the placeholder and answers onNativeAdLoadSuccess, then onImpression; a tap answers
 * onClicked. A placement without an ID or app key, or a layout without the bound views, answers
 * onNativeAdLoadFailed (no fill).
 */
public class AdPopcornSSPNativeAd extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private INativeAdEventCallbackListener listener;
    private String placementId;
    private String placementAppKey;
    private AdPopcornSSPViewBinder viewBinder;
    private FacebookViewBinder facebookViewBinder;
    private boolean destroyed;
    private boolean loaded;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementAppKey(String placementAppKey) {
        this.placementAppKey = placementAppKey;
    }

    public void setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setFacebookAudienceViewBinder(FacebookViewBinder facebookViewBinder) {
        this.facebookViewBinder = facebookViewBinder;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            View root = viewBinder == null ? null : findViewById(viewBinder.nativeAdViewId);
            if (placementId == null || placementId.isEmpty() || placementAppKey == null || placementAppKey.isEmpty() || root == null) {
                listener.onNativeAdLoadFailed(new SSPErrorCode(SSPErrorCode.NO_AD, "No fill: " + placementId));
                return;
            }
            text(viewBinder.titleViewId, "Ad");
            text(viewBinder.descViewId, "A placeholder ad");
            text(viewBinder.callToActionId, "Open");
            image(viewBinder.iconImageViewId, 48);
            image(viewBinder.mainImageViewId, 160);
            root.setVisibility(VISIBLE);
            root.setOnClickListener(view -> {
                if (listener != null) listener.onClicked();
            });
            loaded = true;
            listener.onNativeAdLoadSuccess();
            listener.onImpression();
        });
    }

    private void text(int id, String text) {
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    private void image(int id, int sizeDp) {
        View view = id == 0 ? null : findViewById(id);
        if (view instanceof ImageView) {
            GradientDrawable box = new GradientDrawable();
            box.setColor(0xFF3949AB);
            int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
            box.setSize(size, size);
            ((ImageView) view).setImageDrawable(box);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Number of the mediation network that served the ad; 0 while none is loaded.
     */
    public int getCurrentNetwork() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
