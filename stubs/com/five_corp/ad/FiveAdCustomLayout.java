// Stand-in for the Five ad SDK (not served by Maven Central): a custom-layout ad view of a slot. This stand-in
// fills each load of an initialised SDK with a placeholder (a solid shape with the word "Ad"), reports a click on it,
// and reports INVALID_STATE before the SDK is initialised.
package com.five_corp.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
                if (FiveAd.isInitialized()) {
                    TextView placeholder = new TextView(getContext());
                    placeholder.setText("Ad");
                    placeholder.setTextColor(Color.WHITE);
                    placeholder.setBackgroundColor(Color.rgb(0x00, 0x89, 0x7B));
                    placeholder.setGravity(Gravity.CENTER);
                    removeAllViews();
                    addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
                    setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onFiveAdClick(FiveAdCustomLayout.this);
                        }
                    });
                    state = FiveAdState.LOADED;
                    if (listener != null) {
                        listener.onFiveAdLoad(FiveAdCustomLayout.this);
                    }
                    return;
                }
                state = FiveAdState.ERROR;
                if (listener != null) {
                    listener.onFiveAdError(FiveAdCustomLayout.this, FiveAdListener.ErrorCode.INVALID_STATE);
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
