package com.zenvitec.buzzad.benefit.presentation.feed;

/**
 * State of one banner request made by the feed fragment: whether it loaded, was seen and was
 * clicked, and why it failed.
 */
public final class ViewBanner {
    private boolean loaded;
    private boolean impressed;
    private boolean clicked;
    private Throwable failure;

    void onLoaded() {
        loaded = true;
        failure = null;
    }

    void onFailed(Throwable throwable) {
        loaded = false;
        failure = throwable;
    }

    void onImpressed() {
        impressed = true;
    }

    void onClicked() {
        clicked = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public Throwable getFailure() {
        return failure;
    }
}
