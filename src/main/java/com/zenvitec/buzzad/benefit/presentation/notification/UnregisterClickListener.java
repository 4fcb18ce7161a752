/*
 * Confirm handler for the unregister dialog. It holds the BuzzAdPush, activity, listener and
 * dialog built there and acts on them when clicked.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class UnregisterClickListener implements View.OnClickListener {
    public final BuzzAdPush buzzAdPush;
    public final Activity activity;
    public final BuzzAdPush.OnRegisterListener listener;
    public final Dialog dialog;

    public UnregisterClickListener(BuzzAdPush buzzAdPush, Activity activity, BuzzAdPush.OnRegisterListener onRegisterListener, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.listener = onRegisterListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Unregisters before reporting success, and closes the dialog last.
        this.buzzAdPush.unregister(this.activity);
        this.listener.onSuccess();
        this.dialog.dismiss();
    }
}
