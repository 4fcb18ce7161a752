package com.dordavel.channel.plugin.android.store.state;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * One value of a store. Observers get the current value first and every later one.
 */
public class State<T> {
    private T value;
    private final BehaviorSubject<T> subject;

    public State() {
        this(null);
    }

    public State(T initial) {
        this.value = initial;
        this.subject = BehaviorSubject.create(initial);
    }

    public T get() {
        return value;
    }

    public synchronized void set(T value) {
        this.value = value;
        subject.onNext(value);
    }

    public Observable<T> observable() {
        return subject.onBackpressureLatest();
    }
}
