/*
 * Dagger Factory for LotteryMapper, which needs nothing. create hands out one shared factory, and
 * each get builds a new mapper through newInstance, so no mapper is kept.
 */
package com.zenvitec.lottery.data;

import dagger.internal.Factory;

public final class LotteryMapper_Factory implements Factory<LotteryMapper> {
    private static final LotteryMapper_Factory INSTANCE = new LotteryMapper_Factory();

    public static LotteryMapper_Factory create() {
        return INSTANCE;
    }

    public static LotteryMapper newInstance() {
        return new LotteryMapper();
    }

    @Override
    public LotteryMapper get() {
        return newInstance();
    }
}
