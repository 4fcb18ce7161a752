package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.Context;

import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Constructor;

/**
 * Creates the configured utility layout handler by reflection. A class that cannot be built with
 * a (Context) constructor is logged and replaced by DefaultPopUtilityLayoutHandler.
 */
public class PopUtilityLayoutHandlerFactory {
    private static final String TAG = "PopUtilityLayoutHandlerFactory";
    private final Context context;

    public PopUtilityLayoutHandlerFactory(Context context) {
        this.context = context;
    }

    public PopUtilityLayoutHandler create(Class<? extends PopUtilityLayoutHandler> clazz) {
        if (clazz != null) {
            try {
                Constructor<? extends PopUtilityLayoutHandler> constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return constructor.newInstance(context);
            } catch (ReflectiveOperationException | RuntimeException e) {
                BuzzLog.e(TAG, "Cannot create " + clazz.getName(), e);
            }
        }
        return new DefaultPopUtilityLayoutHandler(context);
    }
}
