package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous;

import android.animation.Animator;

// Animator.AnimatorListener with empty bodies, so a listener overrides only the events it needs.
public abstract class AnimatorEventCallback implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
