/*
 * Dagger-style factory that builds a new NativeAdTickerManager on every get call, while the
 * factory itself is one shared instance, held in InstanceHolder and created when that holder class
 * is first loaded.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import dagger.internal.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {
    @Override
    public NativeAdTickerManager get() {
        return newInstance();
    }

    public static NativeAdTickerManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NativeAdTickerManager newInstance() {
        return new NativeAdTickerManager();
    }

    public static final class InstanceHolder {
        public static final NativeAdTickerManager_Factory INSTANCE = new NativeAdTickerManager_Factory();
    }
}
