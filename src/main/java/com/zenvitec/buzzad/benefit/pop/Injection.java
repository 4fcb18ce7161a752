/*
 * Lazily creates a shared Injection under a lock on the class, and through getPopObjectHolder
 * hands out a PopObjectHolder that is created on first request and reused afterwards.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;

public class Injection {
    public static Injection instance;
    public PopObjectHolder popObjectHolder;

    public static Injection getInstance() {
        synchronized (Injection.class) {
            if (instance == null) {
                instance = new Injection();
            }
        }
        return instance;
    }

    public static PopObjectHolder getPopObjectHolder() {
        Injection instance = getInstance();
        if (instance.popObjectHolder == null) {
            instance.popObjectHolder = new PopObjectHolder();
        }
        return instance.popObjectHolder;
    }
}
