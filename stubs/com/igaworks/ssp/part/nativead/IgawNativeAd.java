// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves;
// IgawNativeAd is the SDK's older name of the native ad view. A load fills the views its binder names with a
// placeholder ad (title, description, call to action, and solid shapes as icon and main image), tells the
// listener it loaded and was seen; a click on the ad is reported.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.igaworks.ssp.part.nativead.binder.IgawViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

public class IgawNativeAd extends AdPopcornSSPNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IgawViewBinder igawViewBinder;
    private INativeAdEventCallbackListener listener;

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

    @Override
    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        super.setNativeAdEventCallbackListener(listener);
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            if (igawViewBinder != null) {
                setText(igawViewBinder.titleViewId, "Ad: IgaWorks native ad");
                setText(igawViewBinder.descViewId, "A placeholder ad of the IgaWorks network");
                setText(igawViewBinder.callToActionId, "Open");
                setImage(igawViewBinder.iconImageViewId, Color.rgb(0x3F, 0x51, 0xB5));
                setImage(igawViewBinder.mainImageViewId, Color.rgb(0x79, 0x86, 0xCB));
            }
            setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClicked();
                }
            });
            if (listener != null) {
                listener.onNativeAdLoadSuccess();
                listener.onImpression();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    private void setImage(int id, int color) {
        ImageView view = findViewById(id);
        if (view != null) {
            view.setImageDrawable(new ColorDrawable(color));
            view.setMinimumHeight(120);
        }
    }
}
