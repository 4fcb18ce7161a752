/*
 * Lets an app follow the lifecycle of only those activities whose class matches a given class.
 * setLifecycleCallbackListener registers one Application.ActivityLifecycleCallbacks object. Each
 * of its methods checks the event's activity with isInherited and passes matches to a
 * LifecycleListner. The save-instance-state event is dropped.
 */
package com.zenvitec.lib.apphelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * AppHelper for lifecycle
 */
public class BuzzAppHelper {
    public interface LifecycleListner {
        void onCreated(Activity activity);
        void onStarted(Activity activity);
        void onResumed(Activity activity);
        void onPaused(Activity activity);
        void onStopped(Activity activity);
        void onDestroyed(Activity activity);
    }

    /**
     * activityClass의 하위 클래스인지 확인한다.
     * @param activityClass check 기준 Class
     * @param compareClass check 대상 Class
     * @return true if activityClass의 하위 클래스임.
     */
    public static boolean isInherited(Class<?> activityClass, Class<?> compareClass) {
        // Anything thrown inside is printed, and the method then returns false; for example, a
        // null activityClass with a non-null compareClass throws a NullPointerException.
        try {
            Class<?> _clazz =  compareClass;
            // A null compareClass skips the loop and gives false. Otherwise the method returns
            // true as soon as activityClass.isAssignableFrom(compareClass) holds; for example,
            // Activity.class with any activity class gives true.
            while (_clazz != null) {
                if (activityClass.isAssignableFrom(compareClass)) {
                    return true;
                }

                _clazz = _clazz.getSuperclass();
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Activity lifecycle event listener를 등록한다.
     * @param application Application
     * @param activityClass activity class for event.
     * @param listener lifecycle event listener.
     *
     */
    public static void setLifecycleCallbackListener(
            Application application,
            Class<? extends Activity> activityClass,
            LifecycleListner listener) {

        // The callback keeps activityClass and listener. Each call of this method registers
        // another callback, so registering the same listener twice delivers every matching event
        // twice.
        Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The check uses the runtime class, so subclasses of activityClass match too; a
                // null listener fails only here, on the first matching event.
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onStopped(activity);
                }
            }

            // LifecycleListner has no method for this event, so it never reaches the listener.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                // nop
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isInherited(activityClass, activity.getClass())) {
                    listener.onDestroyed(activity);
                }
            }
        };

        application.registerActivityLifecycleCallbacks(callback);
    }
}
