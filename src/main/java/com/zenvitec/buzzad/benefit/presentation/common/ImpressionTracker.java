/*
 * Measures how much of one view is on screen and fires a single impression once that share reaches
 * a threshold. Pre-draw and scroll listeners on the view's ViewTreeObserver call check(), which
 * gets the share from visibilityRatio(), and an attach-state listener adds them on attach and
 * removes them on detach. The first passing check sets impressed, unregisters and calls the
 * listener.
 */
package com.zenvitec.buzzad.benefit.presentation.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Watches a view and reports one impression once at least [impressionRate] of its area is on
 * screen. The check runs on every pre-draw and scroll of the view tree while the view is attached;
 * destroy() stops it.
 */
public class ImpressionTracker {
    /**
     * With 0.5, a 1080 by 600 view fires once at least 1080 by 300 of it is visible.
     */
    public static final float DEFAULT_IMPRESSION_RATE = 0.5f;

    /**
     * Either overload may be implemented; the ratio variant gets the visible share of the view
     * (0..1) at the moment of the impression.
     */
    public interface OnImpressListener {
        default void onImpress(View view) {
        }

        default void onImpress(double visibilityRatio) {
        }
    }

    public interface Callback {
        void onImpressed();
    }

    private final View view;
    private final float impressionRate;
    private final OnImpressListener listener;
    private final Rect visibleRect = new Rect();
    private boolean impressed = false;
    private boolean destroyed = false;

    /**
     * Returning true lets the pending draw go ahead; false would cancel that frame.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        check();
        return true;
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = this::check;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Registering on attach uses the observer of the new window, and the immediate check
            // catches a view that is already visible before its next draw.
            register();
            check();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unregister();
        }
    };

    public ImpressionTracker(View view, OnImpressListener listener) {
        this(view, DEFAULT_IMPRESSION_RATE, listener);
    }

    public ImpressionTracker(View view, float impressionRate, OnImpressListener listener) {
        this.view = view;
        this.impressionRate = impressionRate;
        this.listener = listener;
        view.addOnAttachStateChangeListener(attachListener);
        // A view that is already attached gets no attach event, so its listeners are added here;
        // its first check waits for the next pre-draw or scroll.
        if (view.isAttachedToWindow()) {
            register();
        }
    }

    public ImpressionTracker(View view, Callback callback) {
        this(view, DEFAULT_IMPRESSION_RATE, new OnImpressListener() {
            @Override
            public void onImpress(View v) {
                callback.onImpressed();
            }
        });
    }

    public ImpressionTracker(View view, float impressionRate, Function0<Unit> onImpressed) {
        this(view, impressionRate, new OnImpressListener() {
            @Override
            public void onImpress(View v) {
                onImpressed.invoke();
            }
        });
    }

    public boolean isImpressed() {
        return impressed;
    }

    public void destroy() {
        destroyed = true;
        unregister();
        view.removeOnAttachStateChangeListener(attachListener);
    }

    private void register() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        // A dead observer throws on add and remove, so both calls are skipped until the view has a
        // live one.
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(preDrawListener);
            observer.addOnScrollChangedListener(scrollChangedListener);
        }
    }

    private void unregister() {
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
            observer.removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * The visible share is the visible rect's area over the view's full area.
     */
    double visibilityRatio() {
        // A view hidden by itself or an ancestor, or not yet laid out, counts as 0, which also
        // keeps the division below from dividing by zero.
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0.0;
        }
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return 0.0;
        }
        // The areas are multiplied as doubles so that large views cannot overflow int.
        double visibleArea = (double) visibleRect.width() * visibleRect.height();
        double totalArea = (double) view.getWidth() * view.getHeight();
        return visibleArea / totalArea;
    }

    private void check() {
        if (impressed || destroyed) {
            return;
        }
        double ratio = visibilityRatio();
        // The ratio > 0 test means even a rate of 0 needs some visible pixels.
        if (ratio > 0 && ratio >= impressionRate) {
            // The flag is set and the listeners removed before the callbacks, so a listener that
            // triggers another draw or scroll cannot cause a second impression; the view overload
            // then runs before the ratio overload.
            impressed = true;
            unregister();
            listener.onImpress(view);
            listener.onImpress(ratio);
        }
    }
}
