// Stand-in for Firebase In-App Messaging's ProtoStorageClient (not on Maven Central): keeps the last value written.
package com.google.firebase.inappmessaging.internal;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public class ProtoStorageClient {
    private Object stored;

    public Completable write(Object value) {
        return Completable.fromAction(() -> stored = value);
    }

    public <T> Maybe<T> read(Class<T> parser) {
        return Maybe.fromCallable(() -> parser.isInstance(stored) ? parser.cast(stored) : null);
    }
}
