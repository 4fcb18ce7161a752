/*
 * A Dagger Factory for AutoPlayChecker that needs no dependencies: each get() returns a new
 * checker from newInstance, and create() returns a new factory.
 */
package com.zenvitec.buzzvideo.util;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoPlayChecker_Factory implements Factory<AutoPlayChecker> {
    public AutoPlayChecker_Factory() {
    }

    public static AutoPlayChecker_Factory create() {
        return new AutoPlayChecker_Factory();
    }

    public static AutoPlayChecker newInstance() {
        return new AutoPlayChecker();
    }

    @Override
    public AutoPlayChecker get() {
        return newInstance();
    }
}
