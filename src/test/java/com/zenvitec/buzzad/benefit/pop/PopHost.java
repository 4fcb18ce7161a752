package com.zenvitec.buzzad.benefit.pop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenvitec.buzzad.benefit.BenefitHost;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerConfig;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.pedometer.BuzzAdPopPedometer;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.pedometer.BuzzPedometer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.mattcarroll.hover.HoverView;

/**
 * The host's part for the pop's tests, as a device would have it: the stand-in servers and a new device
 * (BenefitHost), WorkManager started by the process (the startup provider), the overlay permission in the system
 * settings, services that the system creates and hands their start intents to, and the SDKs fresh as in a new process.
 */
final class PopHost {
    /** The feed and pop units that the reward API's settings give, and a potto unit of the publisher's. */
    static final String FEED_UNIT = "1001";
    static final String POP_UNIT = "1002";
    static final String POTTO_UNIT = "1003";

    static Application app;
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new LinkedHashMap<>();

    private PopHost() {
    }

    /** A fresh process of the app on a new device, with the overlay permission as given. */
    static Application prepare(boolean overlayPermission) {
        stopServices();
        BuzzAdPop.instance = null;
        reset(BuzzAdPopInternal.class.getName(), "pedometerComponent", null);
        reset(BuzzAdPopInternal.class.getName(), "pottoComponent", null);
        reset(BuzzAdPopPedometer.class.getName(), "initialized", false);
        reset(BuzzPedometer.class.getName(), "instance", null);
        PopRemoteConfig.setInstance(new PopRemoteConfig());
        reset("androidx.work.impl.WorkManagerImpl", "sDefaultInstance", null);
        reset("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", null);
        reset("androidx.startup.AppInitializer", "sInstance", null);
        ShadowSettings.setCanDrawOverlays(overlayPermission);
        app = BenefitHost.prepare("ad-id-1");
        // the app runs in its default process, named after the package (Robolectric leaves the name out)
        ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        return app;
    }

    /**
     * The README's start and the age check (BenefitHost.start): the cash button starts the benefit SDK with its pop
     * from the units of the reward API's settings; waits for the session.
     */
    static Application startCashButton(boolean overlayPermission) {
        prepare(overlayPermission);
        BenefitHost.start();
        return app;
    }

    /**
     * From the README's start on a new device, the cash pop switch in the cash button's More tab: the age check, then
     * the app asks for the overlay permission, which the user grants in the system settings; waits for the icon.
     */
    static ActivityController<MainActivity> switchCashPopOn() {
        prepare(false);
        BenefitHost.startMap("ad-id-1");
        ActivityController<MainActivity> more = launchNext(MainActivity.class,
                () -> BenefitHost.layout().findViewById(R.id.avt_cp_cbml_ly_tab_menu_more).performClick());
        more.get().findViewById(R.id.avt_cp_mmf_switch_cashpop_service).performClick();
        BenefitHost.enterBirthDate("19900412");
        ShadowDialog.getLatestDialog().findViewById(R.id.avt_cp_cmdl_button_positive).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        if (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.getAction())) throw new AssertionError("started " + settings);
        ShadowSettings.setCanDrawOverlays(true);
        more.pause().stop().restart().start().resume();
        idleUntil(() -> hoverView() != null, 10);
        return more;
    }

    /**
     * A publisher's own start of the benefit SDK with its pop and the pop's pedometer and potto (the SDK's public
     * calls, as its integration guide has them): BuzzAdBenefit.init, the user's profile, and the pop activated.
     */
    static Application startPublisher(PopConfig.PopMode popMode) {
        prepare(true);
        FeedConfig popFeed = new FeedConfig.Builder(POP_UNIT).feedHeaderViewAdapterClass(DefaultPopHeaderViewAdapter.class).build();
        PopConfig popConfig = new PopConfig.Builder(popFeed).popMode(popMode)
                .pedometerConfig(new PedometerConfig.Builder(app, POP_UNIT, POP_UNIT).build())
                .pottoConfig(new PottoConfig.Builder(POTTO_UNIT).build())
                .build();
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .setDefaultFeedConfig(new FeedConfig.Builder(FEED_UNIT).build()).setPopConfig(popConfig).build());
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("publisher-7")
                .gender(UserProfile.Gender.FEMALE).birthYear(1995).build());
        idleUntil(() -> BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10);
        return app;
    }

    private static void reset(String owner, String name, Object value) {
        try {
            Field field = Class.forName(owner).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (its clock goes on by 50 ms a step, about as fast as real time), lets background work answer and the system start
     * services, until the condition holds or the given seconds of real time have passed.
     */
    static boolean idleUntil(BooleanSupplier condition, int seconds) {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startServices();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** The system's part: creates each started service once, hands it its start intents, and lists it as running. */
    @SuppressWarnings("unchecked")
    static void startServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = SERVICES.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                SERVICES.put(name, controller);
                listRunning();
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = SERVICES.remove(intent.getComponent().getClassName());
            if (controller != null) controller.destroy();
            listRunning();
        }
    }

    private static void listRunning() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> controller : SERVICES.values()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app, controller.get().getClass());
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = SERVICES.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** Ends the services of the last test, as the end of its process would. */
    static void stopServices() {
        for (ServiceController<? extends Service> controller : SERVICES.values()) controller.destroy();
        SERVICES.clear();
        if (app != null) listRunning();
    }

    /** The overlay windows (the app's screens and dialogs aside): the pop's HoverView, and the dragger's touch window over the icon. */
    static List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) overlays.add(view);
        }
        return overlays;
    }

    static HoverView hoverView() {
        for (View view : windows()) if (view instanceof HoverView) return (HoverView) view;
        return null;
    }

    /** The preview message beside the icon, or null. */
    static View messageView() {
        HoverView hoverView = hoverView();
        return hoverView == null ? null : hoverView.getTabMessageView().getMessageView();
    }

    /** The touch window that the dragger lays over the icon. */
    static View iconTouchWindow() {
        for (View view : windows()) if (!(view instanceof HoverView)) return view;
        return null;
    }

    /** A finger's down, moves and up at the given raw screen points. */
    static void touch(View view, float[]... points) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 20L, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static void tap(View view) {
        touch(view, new float[] {10, 10}, new float[] {10, 10});
    }

    /** Builds the activity the app started last (as Android would launch it) and lets it settle. */
    static <T extends Activity> ActivityController<T> launchNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError("started " + intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idleUntil(() -> false, 1);
        return controller;
    }

    /** Runs the app's call that starts the activity, then launches it. */
    static <T extends Activity> ActivityController<T> launchNext(Class<T> type, Runnable call) {
        call.run();
        if (!idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5)) throw new AssertionError("no activity was started");
        return launchNext(type);
    }

    static <T extends View> T view(Activity activity, String idName) {
        return activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
