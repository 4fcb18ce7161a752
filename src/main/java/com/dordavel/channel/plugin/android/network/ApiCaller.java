/*
 * Wraps an Observable with fluent options. runBy and cancelBy set state on this instance, and then
 * run or call subscribes to it. A static map is shared across all instances and guarded by
 * synchronizing on the map itself. It remembers the latest subscription for each action type, and
 * that is how a newer call cancels an older one.
 */
package com.dordavel.channel.plugin.android.network;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.util.RxUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * One server call, run off the main thread with its result back on it. A call started under an
 * action type (runBy) replaces a running call of the same type; cancelBy drops the result when
 * one of the given actions happens first.
 */
public class ApiCaller<T> {

    public interface SuccessFunction<T> {
        void call(T result);
    }

    public interface ErrorFunction {
        void call(RetrofitException error);
    }

    public interface CompleteFunction {
        void call();
    }

    /**
     * Holds the most recent subscription for each runBy type. Entries are replaced but never
     * removed here, so a finished subscription stays until the next call of its type.
     */
    private static final Map<ActionType, Subscription> running = new HashMap<>();

    private final Observable<T> observable;
    private ActionType runBy;
    private List<ActionType> cancelBy;

    public ApiCaller(Observable<T> observable) {
        this.observable = observable;
    }

    public Observable<T> observable() {
        return observable;
    }

    public ApiCaller<T> runBy(ActionType actionType) {
        this.runBy = actionType;
        return this;
    }

    public ApiCaller<T> cancelBy(ActionType... actionTypes) {
        // Replaces any earlier cancelBy list rather than adding to it. Called with no arguments,
        // it leaves the list empty and no cancellation is set up.
        this.cancelBy = Arrays.asList(actionTypes);
        return this;
    }

    public Subscription run(RestSubscriber<T> subscriber) {
        // Passes no completion callback, so only success and error reach the subscriber.
        return call(subscriber::onSuccess, subscriber::onError, null);
    }

    public Subscription call(SuccessFunction<T> onSuccess, ErrorFunction onError, CompleteFunction onComplete) {
        // The work runs on the io scheduler and the callbacks on the main thread, so the success,
        // error and completion functions can touch views.
        Observable<T> source = observable
                .subscribeOn(Schedulers.io())
                .observeOn(RxUtils.mainThread());
        if (cancelBy != null && !cancelBy.isEmpty()) {
            // takeUntil completes the stream when a listed action is emitted first. onSuccess is
            // then never called, but onComplete still is.
            source = source.takeUntil(Action.observable().filter(cancelBy::contains));
        }
        Subscription subscription = source.subscribe(
                result -> {
                    if (onSuccess != null) {
                        onSuccess.call(result);
                    }
                },
                error -> {
                    if (onError != null) {
                        // Every throwable is converted by RetrofitException.from before it reaches
                        // the caller.
                        onError.call(RetrofitException.from(error));
                    }
                },
                () -> {
                    if (onComplete != null) {
                        onComplete.call();
                    }
                });
        if (runBy != null) {
            synchronized (running) {
                // Stores this subscription under its type and unsubscribes the one it replaces if
                // that is still active. For example, when two calls run with the same type, the
                // first is unsubscribed and its callbacks never fire.
                Subscription previous = running.put(runBy, subscription);
                if (previous != null && previous != subscription && !previous.isUnsubscribed()) {
                    previous.unsubscribe();
                }
            }
        }
        return subscription;
    }
}
