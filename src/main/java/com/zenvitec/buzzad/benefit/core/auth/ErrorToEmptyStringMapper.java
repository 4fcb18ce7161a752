package com.zenvitec.buzzad.benefit.core.auth;

import io.reactivex.functions.Function;
import io.reactivex.p;

/**
 * Any throwable, of any type, maps to an empty string and is itself discarded.
 */
public final class ErrorToEmptyStringMapper implements Function<Throwable, p<String>> {
    @Override
    public p<String> apply(Throwable throwable) throws Exception {
        return p.k("");
    }
}
