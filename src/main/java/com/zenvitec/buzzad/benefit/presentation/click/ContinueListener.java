package com.zenvitec.buzzad.benefit.presentation.click;

/**
 * Told that a click may go on (after any login the click command asked for).
 */
public interface ContinueListener {
    void onContinue();
}
