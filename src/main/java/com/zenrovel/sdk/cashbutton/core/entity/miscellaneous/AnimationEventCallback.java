package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous;

import android.view.animation.Animation;

// Animation.AnimationListener with empty bodies, so a listener overrides only the events it needs.
public abstract class AnimationEventCallback implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
