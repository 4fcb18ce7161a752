package com.zenrovel.sdk.cashbutton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The host's side of the cash button's screens in tests: a fresh device that starts the app (App, then the map
 * screen with its cash button) against the stand-in servers, the device's Google Play services, and what a user
 * sees of a screen.
 */
public final class ScreensHost {
    static SubwayActivity map;
    /** The controller of the activity that next() brought up last. */
    static ActivityController<? extends Activity> controller;

    private ScreensHost() {
    }

    /** A new device (so a new guest account) starts the map screen; returns its cash button once the dashboard shows. */
    static CashButtonLayout start() {
        servers.HostSetup.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        // A new process starts with the event polling stopped and the counts of the new device's preferences.
        FlowEventDispatcher.INSTANCE.stop();
        AppDataStore.Coin.INSTANCE.setBalance$subwaymaster(PrefRepository.Account.INSTANCE.getCoin());
        AppDataStore.Cash.INSTANCE.setBalance$subwaymaster(PrefRepository.Account.INSTANCE.getCash());
        map = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        waitFor(() -> layout() != null && ((ViewGroup) layout().findViewById(R.id.dashboard_content)).getChildCount() > 0);
        return layout();
    }

    static CashButtonLayout layout() {
        return map.getCrispyHelper().getCashButtonLayout();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return;
            idle(50);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the main looper's clock run on (timers, animations), giving background requests real time too. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 20));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the intent the given activity starts next. */
    static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the activity that the given one starts, and brings it up as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user reads in a view, in order. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) all.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Lays out the window that holds the view as a 480x800 screen does. */
    public static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The middle of a view in its window, laid out as a 480x800 screen does; a finger can't press a view of no size. */
    private static float[] middle(View view) {
        layOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger's tap on the middle of a view as a 480x800 screen lays it out. */
    public static void tap(View view) {
        float[] middle = middle(view);
        float x = middle[0], y = middle[1];
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's long press on the middle of a view, its moves by (dx, dy) through the window, a rest there and the lift. */
    public static void drag(View view, float dx, float dy) {
        float[] middle = middle(view);
        float x = middle[0], y = middle[1];
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(ViewConfiguration.getLongPressTimeout());
        for (int i = 1; i <= 11; i++) {
            float step = Math.min(i, 10) / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step, y + dy * step, 0));
            idle(10);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** The rows of the activity's ComplexListView of that ID once its list holds some. */
    static RecyclerView rows(Activity activity, int id) {
        return rows(shown(activity, id));
    }

    /** The rows of a ComplexListView once its list holds some. */
    static RecyclerView rows(View complexList) {
        RecyclerView list = complexList.findViewById(R.id.avt_cp_crwvl_inner_list);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** The showing dialog that reads the given text, once there is one (others, such as the sheet's popups, may show too). */
    static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(text)) found[0] = shown;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The balance the reward API keeps for this user, asked as the SDK asks it. */
    static int serverBalance() {
        AtomicInteger balance = new AtomicInteger(-1);
        AppDataStore.Cash.INSTANCE.synchronization((value, inspection) -> {
            balance.set(value);
            return Unit.INSTANCE;
        });
        waitFor(() -> balance.get() >= 0);
        return balance.get();
    }

    /** The device's Google Play: the store, and its advertising ID service answering as Play services do. */
    static void playServices(String adid, boolean limitAdTracking) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) reply.writeString(adid);
                else reply.writeInt(limitAdTracking ? 1 : 0);
                return true;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
    }

    /** The view of that ID once the activity shows it. */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return (V) activity.findViewById(id);
    }
}
