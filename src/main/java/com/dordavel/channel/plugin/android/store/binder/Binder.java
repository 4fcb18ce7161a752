/*
 * Wraps an RxJava subscription so callers can end it through unbind. The numbered subclasses pass
 * their sources to bindSources, which records each emission into latest and received under the
 * binder's lock, merges all sources and forwards only once every slot holds a value. The
 * subclass's dispatch then reads the slots back through value, and isBound reports whether the
 * subscription is still live.
 */
package com.dordavel.channel.plugin.android.store.binder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Ties store values to a callback until unbind. A binder over several values calls back with the
 * latest of each, once every value has arrived, and again on each change.
 */
public class Binder implements com.dordavel.channel.plugin.android.bind.Binder {
    private Subscription subscription;
    private Object[] latest = new Object[0];
    private boolean[] received = new boolean[0];

    public Binder() {
    }

    public Binder(Subscription subscription) {
        this.subscription = subscription;
    }

    /** One value: the callback gets each value as it comes. */
    public static <T> Binder of(Observable<T> source, Action1<T> action) {
        return new Binder(source.subscribe(action));
    }

    protected void bindSources(List<? extends Observable<?>> sources, Action1<Object> onChange) {
        int count = sources.size();
        latest = new Object[count];
        received = new boolean[count];
        List<Observable<Object>> tagged = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final int index = i;
            // map stores the value before filter checks completeness, so the callback already
            // finds this value in its slot.
            tagged.add(sources.get(i).map(value -> {
                synchronized (this) {
                    latest[index] = value;
                    received[index] = true;
                }
                return (Object) value;
            }));
        }
        // With sources a and b, a first emission from a is dropped because b's slot is empty; once
        // b emits, the callback runs, and every later emission from either source runs it again.
        subscription = Observable.merge(tagged)
                .filter(value -> isComplete())
                .subscribe(onChange);
    }

    private synchronized boolean isComplete() {
        for (boolean value : received) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    protected synchronized <T> T value(int index) {
        return (T) latest[index];
    }

    public boolean isBound() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    @Override
    public void unbind() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Cleared so isBound returns false and a second unbind does nothing.
        subscription = null;
    }
}
