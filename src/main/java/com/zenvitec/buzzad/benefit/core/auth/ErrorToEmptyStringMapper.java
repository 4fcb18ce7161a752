/*
 * Replaces any error with a Single of an empty string, so the stream continues instead of failing.
 */
package com.zenvitec.buzzad.benefit.core.auth;

import io.reactivex.functions.Function;
import io.reactivex.Single;

public final class ErrorToEmptyStringMapper implements Function<Throwable, Single<String>> {
    @Override
    public Single<String> apply(Throwable throwable) throws Exception {
        return Single.just("");
    }
}
