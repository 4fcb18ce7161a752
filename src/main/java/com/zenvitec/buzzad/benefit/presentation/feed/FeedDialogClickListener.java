package com.zenvitec.buzzad.benefit.presentation.feed;

import android.app.Dialog;
import android.view.View;

import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;

/**
 * Button of a push settings dialog; [kind] 1 is "no": the registration is cancelled and the
 * dialog closes.
 */
public final class FeedDialogClickListener implements View.OnClickListener {
    public final BuzzAdPush.OnRegisterListener listener;
    public final Dialog dialog;
    public final int kind;

    public FeedDialogClickListener(BuzzAdPush.OnRegisterListener listener, Dialog dialog, int kind) {
        this.listener = listener;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            listener.onCanceled();
            dialog.dismiss();
        }
    }
}
