package com.zenvitec.buzzad.benefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.ScreensHost;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AgeVerifyInputDialog;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the benefit SDK's tests: the stand-in servers, a new device whose Google Play services
 * gave the advertising id (no Play services answer the SDK's client under Robolectric), and the SDKs fresh as in
 * a new process. Then the README's start (App, then SubwayActivity, whose cash button logs the new guest in and
 * takes the reward API's settings with the benefit units) and the age check, filled in as a user does.
 */
public final class BenefitHost {
    /** The feed unit that the reward API's settings give. */
    public static final String FEED_UNIT = "1001";
    /** The map screen of the last start, and the reward API's user that its login made. */
    public static SubwayActivity map;
    public static ActivityController<SubwayActivity> mapController;
    public static String userId;

    private BenefitHost() {
    }

    /** The README's start and the age check through the cash button's News tab; waits for the SDK's session. */
    public static Application start() {
        startMap("ad-id-1");
        openNewsTab();
        enterBirthDate("19900412");
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> BuzzAdBenefit.getInstance() != null && BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10);
        // the News tab that the check let through is opened by the tests that look at it
        shadowOf(app).clearNextStartedActivities();
        return app;
    }

    /** A new device in a fresh process, whose Play services give the advertising id ("" when they give none). */
    public static Application prepare(String adId) {
        servers.HostSetup.start();
        reset(BuzzAdBenefit.class, "instance");
        reset(BuzzAdBenefitBase.class, "holder");
        reset(BenefitBI.class, "eventTracker");
        LoadAdIdUseCase.setCachedAdId(new AdvertisingIdClient.Info(adId, false));
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        FlowEventDispatcher.INSTANCE.stop();
        AppDataStore.Coin.INSTANCE.setBalance$subwaymaster(PrefRepository.Account.INSTANCE.getCoin());
        AppDataStore.Cash.INSTANCE.setBalance$subwaymaster(PrefRepository.Account.INSTANCE.getCash());
        return app;
    }

    /** The README's start on a new device: App, then the map screen, until its cash button shows the user's dashboard. */
    public static SubwayActivity startMap(String adId) {
        prepare(adId);
        mapController = Robolectric.buildActivity(SubwayActivity.class).setup();
        map = mapController.get();
        idleUntil(() -> layout() != null && ((ViewGroup) layout().findViewById(R.id.dashboard_content)).getChildCount() > 0, 20);
        userId = PrefRepository.Account.INSTANCE.getUserID();
        return map;
    }

    public static CashButtonLayout layout() {
        return map.getCrispyHelper().getCashButtonLayout();
    }

    /** A tap on the cash button's News tab (the benefit feed, behind the age check). */
    public static void openNewsTab() {
        layout().findViewById(R.id.avt_cp_cbml_ly_tab_menu_news_pick).performClick();
        idleUntil(() -> false, 1);
    }

    /** Types the date into the age dialog that shows and confirms it; returns the dialog. */
    public static Dialog enterBirthDate(String date) {
        if (!idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AgeVerifyInputDialog && ShadowDialog.getLatestDialog().isShowing(), 5)) {
            throw new AssertionError("no age dialog");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.avt_cp_alcpavi_ti_birthdate)).setText(date);
        dialog.findViewById(R.id.avt_cp_alcpavi_bt_confirm).performClick();
        idleUntil(() -> !dialog.isShowing(), 5);
        return dialog;
    }

    /** What the stand-in keeps of a benefit session: its user and the birth year its requests carry. */
    public static JsonObject session(String key) {
        try (InputStream in = new URL("http://localhost:" + servers.HostSetup.PORT + "/standin/benefit/sessions/" + key).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The rows that the list of that id (the first one with rows) draws on a 480x800 screen, scrolled down to its
     * end: each row's kind and the texts a user sees in it.
     */
    public static String drawnRows(Activity activity, String idName) {
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = null;
        for (int page = 0; page < 10; page++) {
            ScreensHost.layOut(root);
            if (page == 0) list = rows(root, activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
            if (list == null) return "";
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.getHeight() > 0) texts.append(row.getClass().getSimpleName()).append(": ").append(ScreensHost.texts(row));
            }
            if (!list.canScrollVertically(1)) break;
            list.scrollBy(0, list.getHeight());
            idleUntil(() -> false, 1);
        }
        list.scrollToPosition(0);
        idleUntil(() -> false, 1);
        return texts.toString();
    }

    private static RecyclerView rows(View view, int id) {
        if (view.getId() == id && view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * WorkManager for this app, as the startup provider of the app's manifest gives it on a device
     * (Robolectric creates no content providers); a new one each time, for the fresh application.
     */
    public static void startWorkManager(Application app) {
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    private static void reset(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and lets background work answer) until the condition holds, for real seconds. */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (System.nanoTime() < end) {
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** Builds the activity the app started last (as Android would launch it) and lets it settle. */
    public static Activity launchNext(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idleUntil(() -> false, 1);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of that type in the tree under the view, the view itself included. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's point balance, as the SDK reads it. */
    public static int balance() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().pointManager().getBalance().blockingGet();
    }

    /** The view of that id shown in the activity's window, or else in the topmost window showing one (a dialog's). */
    public static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        T found = activity.getWindow().getDecorView().findViewById(id);
        if (found != null && found.isShown()) return found;
        try {
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = windows.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object root : (List<?>) views.get(windows)) {
                T inWindow = ((View) root).findViewById(id);
                if (inWindow != null && found == null || inWindow != null && inWindow.isShown()) found = inWindow;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
