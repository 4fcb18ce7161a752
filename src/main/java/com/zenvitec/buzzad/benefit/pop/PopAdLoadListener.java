package com.zenvitec.buzzad.benefit.pop;

/**
 * Told when BuzzAdPop.load has finished preloading the pop, whether the preload succeeded or not.
 */
public interface PopAdLoadListener {
    void onComplete();
}
