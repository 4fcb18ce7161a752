/*
 * Supplies ExtauthEventTracker objects through Dagger's Factory interface, and each get call
 * builds a fresh tracker that needs no dependencies.
 */
package com.zenvitec.buzzad.benefit.extauth.bi;

import dagger.internal.Factory;

public final class ExtauthEventTracker_Factory implements Factory<ExtauthEventTracker> {
    @Override
    public ExtauthEventTracker get() {
        return newInstance();
    }

    public static ExtauthEventTracker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExtauthEventTracker newInstance() {
        return new ExtauthEventTracker();
    }

    /**
     * The JVM initializes this holder, and with it the single shared factory, only when create
     * first reads INSTANCE.
     */
    public static final class InstanceHolder {
        public static final ExtauthEventTracker_Factory INSTANCE = new ExtauthEventTracker_Factory();
    }
}
