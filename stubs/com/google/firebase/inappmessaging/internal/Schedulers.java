// Stand-in for Firebase In-App Messaging's Schedulers (not on Maven Central); a is the io scheduler.
package com.google.firebase.inappmessaging.internal;

import io.reactivex.Scheduler;

public class Schedulers {
    public final Scheduler a;

    public Schedulers(Scheduler ioScheduler) {
        this.a = ioScheduler;
    }
}
