/*
 * Keeps values in a LinkedHashMap and republishes an unmodifiable copy through a BehaviorSubject
 * after each change, so new observers first get the latest snapshot, starting with an empty map.
 * Every mutator and reader is synchronized on the instance. remove and removeByKey publish only
 * when a key was present, while upsert and clear always publish.
 */
package com.dordavel.channel.plugin.android.store.state;

import com.dordavel.channel.plugin.android.store.callback.MapStateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Values of a store kept by key; the key of a value comes from the given callback. Observers get
 * a snapshot of the whole map after each change.
 */
public class MapState<K, V> {
    private final Map<K, V> map = new LinkedHashMap<>();
    private final MapStateCallback keyCallback;
    private final BehaviorSubject<Map<K, V>> subject = BehaviorSubject.create(Collections.<K, V>emptyMap());

    public MapState(MapStateCallback keyCallback) {
        this.keyCallback = keyCallback;
    }

    @SuppressWarnings("unchecked")
    public K keyOf(V value) {
        return (K) keyCallback.getKey(value);
    }

    public synchronized V get(K key) {
        return key != null ? map.get(key) : null;
    }

    public synchronized List<V> values() {
        return new ArrayList<>(map.values());
    }

    public synchronized void upsert(V value) {
        if (value == null) {
            return;
        }
        // A value whose key already exists replaces the old one but keeps that key's original
        // place in iteration order.
        map.put(keyOf(value), value);
        notifyChanged();
    }

    public synchronized void upsert(Collection<V> values) {
        if (values == null) {
            return;
        }
        for (V value : values) {
            if (value != null) {
                map.put(keyOf(value), value);
            }
        }
        // One snapshot for the whole batch, sent even when the collection was empty or held only
        // nulls.
        notifyChanged();
    }

    public synchronized void remove(V value) {
        if (value != null && map.remove(keyOf(value)) != null) {
            notifyChanged();
        }
    }

    public synchronized void removeByKey(K key) {
        if (key != null && map.remove(key) != null) {
            notifyChanged();
        }
    }

    public synchronized void clear() {
        map.clear();
        notifyChanged();
    }

    public Observable<Map<K, V>> observable() {
        return subject.onBackpressureLatest();
    }

    protected void notifyChanged() {
        // Copying keeps later changes out of snapshots already handed to observers.
        subject.onNext(Collections.unmodifiableMap(new LinkedHashMap<>(map)));
    }
}
