package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

/**
 * Base of the ad preview message: it shows the reward the user gets for opening the pop, next to
 * the seconds left before the message closes.
 */
public abstract class PopAdMessageView extends PopMessageView {
    public int reward;

    public PopAdMessageView(Context context) {
        super(context);
    }

    /**
     * Keeps the reward and shows it at once with the full duration as remaining time.
     */
    public void setReward(int reward) {
        this.reward = reward;
        updateView(reward, getDurationInSeconds());
    }

    public abstract void updateView(int reward, int remainingSeconds);

    @Override
    public void updateView(int remainingSeconds) {
        updateView(reward, remainingSeconds);
    }
}
