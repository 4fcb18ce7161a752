// Stand-in for the Five ad SDK (not served by Maven Central): a custom-layout ad view of a slot. This stand-in
// loads no ad: loadAdAsync() reports NO_FILL to the listener.
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    @Override
    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FiveAdListener.ErrorCode code = FiveAd.isInitialized() ? FiveAdListener.ErrorCode.NO_FILL : FiveAdListener.ErrorCode.INVALID_STATE;
                state = FiveAdState.ERROR;
                if (listener != null) {
                    listener.onFiveAdError(FiveAdCustomLayout.this, code);
                }
            }
        });
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }
}
