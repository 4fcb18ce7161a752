package com.dordavel.channel.plugin.android.store.binder;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action4;

/**
 * Binds 4 store values to one callback, which gets the latest of all 4 on each change.
 */
public class Binder4<T1, T2, T3, T4> extends Binder {
    private final List<Observable<?>> sources;

    public Binder4(Observable<T1> source1, Observable<T2> source2, Observable<T3> source3, Observable<T4> source4) {
        this.sources = Arrays.<Observable<?>>asList(source1, source2, source3, source4);
    }

    public Binder4<T1, T2, T3, T4> bind(Action4<T1, T2, T3, T4> action) {
        bindSources(sources, value -> dispatch(this, action, value));
        return this;
    }

    /** A value changed: the action gets the latest values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatch(Binder4<?, ?, ?, ?> binder, Action4 action, Object value) {
        if (binder != null && action != null) {
            action.call(binder.value(0), binder.value(1), binder.value(2), binder.value(3));
        }
    }
}
