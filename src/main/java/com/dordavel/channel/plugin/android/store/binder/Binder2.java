package com.dordavel.channel.plugin.android.store.binder;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;

/**
 * Binds 2 store values to one callback, which gets the latest of all 2 on each change.
 */
public class Binder2<T1, T2> extends Binder {
    private final List<Observable<?>> sources;

    public Binder2(Observable<T1> source1, Observable<T2> source2) {
        this.sources = Arrays.<Observable<?>>asList(source1, source2);
    }

    public Binder2<T1, T2> bind(Action2<T1, T2> action) {
        bindSources(sources, value -> dispatch(this, action, value));
        return this;
    }

    /** A value changed: the action gets the latest values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatch(Binder2<?, ?> binder, Action2 action, Object value) {
        if (binder != null && action != null) {
            action.call(binder.value(0), binder.value(1));
        }
    }
}
