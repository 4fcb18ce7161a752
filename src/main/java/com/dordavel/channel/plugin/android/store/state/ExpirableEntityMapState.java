/*
 * Extends MapState keyed by entity id, adding one RxJava timer per id. upsert stores the entity
 * and replaces its timer; when a timer fires, onEntityExpired drops both the timer and the entity,
 * which notifies observers through MapState. remove and clear stop timers before delegating, and
 * all timer bookkeeping runs under the state's own lock.
 */
package com.dordavel.channel.plugin.android.store.state;

import com.dordavel.channel.plugin.android.model.entity.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Entities that drop out by themselves some time after their last upsert (typing marks and the
 * like). Each upsert restarts the entity's timer.
 */
public class ExpirableEntityMapState<E extends Entity> extends MapState<String, E> {
    private final long lifetimeMillis;
    private final Map<String, Subscription> timers = new HashMap<>();

    public ExpirableEntityMapState(long lifetimeMillis) {
        super(value -> ((Entity) value).getId());
        this.lifetimeMillis = lifetimeMillis;
    }

    @Override
    public synchronized void upsert(E entity) {
        if (entity == null) {
            return;
        }
        super.upsert(entity);
        // Stopping the old timer restarts the lifetime: upserted at 0 ms and again at 3000 ms with
        // a 5000 ms lifetime, the entity expires at 8000 ms, not 5000.
        stopTimer(timers.remove(entity.getId()));
        // The one-element array lets the lambda compare against its own subscription, which is
        // only assigned after subscribe returns.
        final Subscription[] timer = new Subscription[1];
        timer[0] = Observable.timer(lifetimeMillis, TimeUnit.MILLISECONDS)
                .subscribe(tick -> {
                    synchronized (this) {
                        // The identity check makes a tick from a timer that was since replaced or
                        // removed do nothing.
                        if (timers.get(entity.getId()) == timer[0]) {
                            onEntityExpired(this, entity, tick);
                        }
                    }
                });
        timers.put(entity.getId(), timer[0]);
    }

    @Override
    public synchronized void remove(E entity) {
        if (entity != null) {
            stopTimer(timers.remove(entity.getId()));
        }
        super.remove(entity);
    }

    @Override
    public synchronized void clear() {
        for (Subscription timer : new ArrayList<>(timers.values())) {
            stopTimer(timer);
        }
        timers.clear();
        super.clear();
    }

    /** The timer of an entity ran out: it leaves the state. */
    public static void onEntityExpired(ExpirableEntityMapState<?> state, Entity entity, Long tick) {
        if (state == null || entity == null) {
            return;
        }
        synchronized (state) {
            state.timers.remove(entity.getId());
            state.removeByKey(entity.getId());
        }
    }

    /** Stops a timer that is still running. */
    public static void stopTimer(Subscription timer) {
        if (timer != null && !timer.isUnsubscribed()) {
            timer.unsubscribe();
        }
    }
}
