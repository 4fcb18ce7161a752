/*
 * Dagger factory for TimeServiceImpl, which has no dependencies: get and newInstance build a new
 * instance on every call, while create always hands back the one shared factory from the holder
 * class.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.service;

import dagger.internal.Factory;

public final class TimeServiceImpl_Factory implements Factory<TimeServiceImpl> {

    @Override
    public TimeServiceImpl get() {
        return newInstance();
    }

    public static TimeServiceImpl_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TimeServiceImpl newInstance() {
        return new TimeServiceImpl();
    }

    public static final class InstanceHolder {
        public static final TimeServiceImpl_Factory INSTANCE = new TimeServiceImpl_Factory();
    }
}
