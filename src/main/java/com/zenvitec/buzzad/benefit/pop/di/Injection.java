package com.zenvitec.buzzad.benefit.pop.di;

/**
 * Process-wide holder for the Pop object holder. Both the instance and the holder are created
 * lazily on first access.
 */
public class Injection {

    public static Injection sInstance;
    public PopObjectHolder mPopObjectHolder;

    /**
     * The instance and the holder are both created inside the lock, so threads that ask at once
     * get the same holder.
     */
    public static PopObjectHolder getPopObjectsHolder() {
        synchronized (Injection.class) {
            if (sInstance == null) {
                sInstance = new Injection();
            }

            if (sInstance.mPopObjectHolder == null) {
                sInstance.mPopObjectHolder = new PopObjectHolder();
            }

            return sInstance.mPopObjectHolder;
        }
    }
}
