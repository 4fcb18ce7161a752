/*
 * Creates pop message views. Ad, article, anonymous and pedometer views are built by reflection
 * from a caller-chosen class, which must declare a constructor taking a single Context. The custom
 * message view is always a DefaultPopCustomMessageView. Every view receives the Context held by
 * this factory.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PopMessageViewFactory {
    public final Context context;

    public PopMessageViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Looks up the declared (Context) constructor, which may be non-public, and invokes it with
     * the factory's Context. An exception thrown inside that constructor arrives wrapped as
     * InvocationTargetException, and an abstract class gives InstantiationException. Each of the
     * four reflective exceptions is logged and the method returns null, so callers must handle a
     * null view.
     */
    public PopAdMessageView createAdView(Class<? extends PopAdMessageView> clazz) {
        try {
            Constructor<? extends PopAdMessageView> c = clazz.getDeclaredConstructor(Context.class);
            return c.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e("PopMessageViewFactory", "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e("PopMessageViewFactory", "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e("PopMessageViewFactory", "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e("PopMessageViewFactory", "InvocationTargetException", e);
        }

        return null;
    }

    /**
     * Same lookup and null-on-failure rule as createAdView, for article message views.
     */
    public PopArticleMessageView createArticleView(Class<? extends PopArticleMessageView> clazz) {
        try {
            Constructor<? extends PopArticleMessageView> c = clazz.getDeclaredConstructor(Context.class);
            return c.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e("PopMessageViewFactory", "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e("PopMessageViewFactory", "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e("PopMessageViewFactory", "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e("PopMessageViewFactory", "InvocationTargetException", e);
        }

        return null;
    }

    /**
     * No reflection is involved here, so this method never returns null.
     */
    public PopCustomMessageView createCustomMessageView() {
        return new DefaultPopCustomMessageView(context);
    }

    /**
     * Same lookup and null-on-failure rule as createAdView, for anonymous message views.
     */
    public PopAnonymousMessageView createAnonymousView(Class<? extends PopAnonymousMessageView> clazz) {
        try {
            Constructor<? extends PopAnonymousMessageView> c = clazz.getDeclaredConstructor(Context.class);
            return c.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e("PopMessageViewFactory", "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e("PopMessageViewFactory", "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e("PopMessageViewFactory", "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e("PopMessageViewFactory", "InvocationTargetException", e);
        }

        return null;
    }

    /**
     * Same lookup and null-on-failure rule as createAdView, for pedometer message views.
     */
    public PopPedometerMessageView createPedometerView(Class<? extends PopPedometerMessageView> clazz) {
        try {
            Constructor<? extends PopPedometerMessageView> c = clazz.getDeclaredConstructor(Context.class);
            return c.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e("PopMessageViewFactory", "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e("PopMessageViewFactory", "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e("PopMessageViewFactory", "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e("PopMessageViewFactory", "InvocationTargetException", e);
        }

        return null;
    }
}
