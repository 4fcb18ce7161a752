/*
 * Click handler for the first register dialog's confirm button. It dismisses that dialog, then
 * passes the same activity, register listener and repository to BuzzAdPush.showRegisterStep2.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "Yes" on the first register dialog: it closes and the hour selection follows.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final BuzzAdPush buzzAdPush;
    public final Activity activity;
    public final BuzzAdPush.OnRegisterListener listener;
    public final PushRepository repository;
    public final Dialog dialog;

    public RegisterClickListener(BuzzAdPush buzzAdPush, Activity activity, BuzzAdPush.OnRegisterListener listener,
                                 PushRepository repository, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.listener = listener;
        this.repository = repository;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before step 2 is requested, so the first dialog does not stay on
        // screen under the next step.
        dialog.dismiss();
        buzzAdPush.showRegisterStep2(activity, listener, repository);
    }
}
