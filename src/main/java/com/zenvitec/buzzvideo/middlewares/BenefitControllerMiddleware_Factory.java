/*
 * A Dagger factory for BenefitControllerMiddleware, which has no dependencies. Each get returns a
 * new instance through newInstance.
 */
package com.zenvitec.buzzvideo.middlewares;


import dagger.internal.Factory;

import javax.inject.Provider;

public final class BenefitControllerMiddleware_Factory implements Factory<BenefitControllerMiddleware> {
    public BenefitControllerMiddleware_Factory() {
    }

    public static BenefitControllerMiddleware_Factory create() {
        return new BenefitControllerMiddleware_Factory();
    }

    public static BenefitControllerMiddleware newInstance() {
        return new BenefitControllerMiddleware();
    }

    @Override
    public BenefitControllerMiddleware get() {
        return newInstance();
    }
}
