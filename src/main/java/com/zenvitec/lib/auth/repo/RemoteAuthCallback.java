package com.zenvitec.lib.auth.repo;

import com.zenvitec.adnadloader.outbrain.OutbrainHandler;
import com.zenvitec.auth.model.V1Identifier;
import com.google.firebase.inappmessaging.internal.c0;
import com.google.firebase.inappmessaging.model.i;
import com.google.firebase.inappmessaging.p;
import com.google.protobuf.v;

import io.reactivex.j;
import io.reactivex.q;

import java.util.HashMap;

/**
 * Shared holder for three captured values, used both as an Rx subscribe
 * callback and as a task success listener; the meaning of each value
 * depends on which of the two callbacks is invoked.
 */
public final class RemoteAuthCallback implements j, com.google.android.gms.tasks.a {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used as the task success listener. Here first, second and third must be the c0, i and p.a
     * values and o must be a String, or the casts throw ClassCastException.
     */
    @Override
    public final void onSuccess(Object o) {
        c0 source = (c0) this.first;
        i message = (i) second;
        p.a key = (p.a) this.third;
        String value = (String) o;
        c0.b target = source.a_4;
        // A key with no entry in c0.h gives null here.
        com.google.firebase.inappmessaging.i mapped = (com.google.firebase.inappmessaging.i) ((HashMap) c0.h).get(key);
        // build the message, attach the mapped value and hand the serialized bytes on
        v.a builder = source.a(message, value);
        builder.c();
        com.google.firebase.inappmessaging.a.r((com.google.firebase.inappmessaging.a) builder.b_3, mapped);
        byte[] bytes = ((com.google.firebase.inappmessaging.a) builder.a()).x1();
        ((OutbrainHandler) target).handle(bytes);
    }

    public RemoteAuthCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Used as the Rx subscribe callback. Here the same fields must hold the request, the data
     * source and the identifier instead.
     */
    @Override
    public final void r8(q emitter) {
        AuthRemoteDataSource.authenticate((AuthRemoteDataSource.Request) first, (AuthRemoteDataSource) second,
                (V1Identifier) third, emitter);
    }
}
