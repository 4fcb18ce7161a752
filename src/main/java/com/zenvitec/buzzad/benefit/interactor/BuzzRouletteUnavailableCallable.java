/*
 * Supplies a Callable<Integer> that never returns a value: every call() throws a plain checked
 * Throwable with the message "BuzzRoulette not integrated", so callers receive that failure.
 */
package com.zenvitec.buzzad.benefit.interactor;

import java.util.concurrent.Callable;

public final class BuzzRouletteUnavailableCallable
implements Callable<Integer> {
    public static final BuzzRouletteUnavailableCallable instance = new BuzzRouletteUnavailableCallable();

    @Override
    public final Integer call() {
        throw sneakyThrow(new Throwable("BuzzRoulette not integrated"));
    }

    // Throws a checked Throwable without declaring it on call()
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so the given Throwable is rethrown unchanged.
        throw (T) thrown;
    }
}
