package com.dordavel.channel.plugin.android.store.binder;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action7;

/**
 * Binds 7 store values to one callback, which gets the latest of all 7 on each change.
 */
public class Binder7<T1, T2, T3, T4, T5, T6, T7> extends Binder {
    private final List<Observable<?>> sources;

    public Binder7(Observable<T1> source1, Observable<T2> source2, Observable<T3> source3, Observable<T4> source4, Observable<T5> source5, Observable<T6> source6, Observable<T7> source7) {
        this.sources = Arrays.<Observable<?>>asList(source1, source2, source3, source4, source5, source6, source7);
    }

    public Binder7<T1, T2, T3, T4, T5, T6, T7> bind(Action7<T1, T2, T3, T4, T5, T6, T7> action) {
        bindSources(sources, value -> dispatch(this, action, value));
        return this;
    }

    /** A value changed: the action gets the latest values. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void dispatch(Binder7<?, ?, ?, ?, ?, ?, ?> binder, Action7 action, Object value) {
        if (binder != null && action != null) {
            action.call(binder.value(0), binder.value(1), binder.value(2), binder.value(3), binder.value(4), binder.value(5), binder.value(6));
        }
    }
}
