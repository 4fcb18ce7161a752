package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.enumerate.ActionType;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The plugin's event bus: boot, shutdown, socket and screen events go out to every listener.
 */
public class Action {
    private static final PublishSubject<ActionType> subject = PublishSubject.create();

    public static void invoke(ActionType type) {
        if (type != null) {
            subject.onNext(type);
        }
    }

    public static Observable<ActionType> observable() {
        return subject.onBackpressureBuffer();
    }
}
