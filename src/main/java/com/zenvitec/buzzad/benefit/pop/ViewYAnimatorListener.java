/*
 * Copies each frame's animated integer into the view's y position, which drives the toolbar slides
 * started by FeedScrollAnimationListener.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.view.View;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ViewYAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires an int animator, such as one made by ofInt.
        int y = (int) animation.getAnimatedValue();
        view.setY(y);
    }
}
