/*
 * Handles the consent answer that comes before push registration. On acceptance it asks BuzzAdPush
 * to show the register dialog with the stored activity, explanation flag and listener. On refusal
 * it calls the listener's onCanceled, so registration ends without any dialog.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener;

/**
 * Answer of the consent UI shown before registering: with consent the register dialogs follow,
 * without it the registration is cancelled.
 */
public final class RegisterConsentListener implements PrivacyPolicyEventListener {
    public final BuzzAdPush buzzAdPush;
    public final Activity activity;
    /**
     * This boxed Boolean is never read here and goes to showRegisterDialog unchanged, so a null
     * value is passed on as it is.
     */
    public final Boolean showExplanation;
    public final BuzzAdPush.OnRegisterListener listener;

    public RegisterConsentListener(BuzzAdPush buzzAdPush, Activity activity, Boolean showExplanation,
                                   BuzzAdPush.OnRegisterListener listener) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.showExplanation = showExplanation;
        this.listener = listener;
    }

    @Override
    public void onUpdated(boolean accepted) {
        if (accepted) {
            buzzAdPush.showRegisterDialog(activity, showExplanation, listener);
        } else {
            listener.onCanceled();
        }
    }
}
