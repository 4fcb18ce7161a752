package com.dordavel.channel.plugin.android.store.binder;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action3;

/**
 * Binds 3 store values to one callback, which gets the latest of all 3 on each change.
 */
public class Binder3<T1, T2, T3> extends Binder {
    private final List<Observable<?>> sources;

    public Binder3(Observable<T1> source1, Observable<T2> source2, Observable<T3> source3) {
        this.sources = Arrays.<Observable<?>>asList(source1, source2, source3);
    }

    public Binder3<T1, T2, T3> bind(Action3<T1, T2, T3> action) {
        bindSources(sources, value -> dispatch(this, action, value));
        return this;
    }

    /** A value changed: the action gets the latest values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatch(Binder3<?, ?, ?> binder, Action3 action, Object value) {
        if (binder != null && action != null) {
            action.call(binder.value(0), binder.value(1), binder.value(2));
        }
    }
}
