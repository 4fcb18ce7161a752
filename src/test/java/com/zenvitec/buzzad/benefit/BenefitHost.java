package com.zenvitec.buzzad.benefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zenrovel.sdk.cashbutton.CashButtonConfig;
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * The host's part for the benefit SDK's tests: the stand-in servers, a device whose Google Play services
 * gave the advertising id (no Play services answer under Robolectric), a cash button user who logged in
 * before (the preferences the reward login leaves: feed unit, verified age, user), and the SDK fresh as in
 * a new process. Then the app's own start call, CashButtonConfig.initializer, runs.
 */
public final class BenefitHost {
    public static final String FEED_UNIT = "1001";
    private static int users;
    /** The cash button user of the last prepare: a new one each time, so the stand-in's state is fresh. */
    public static String userId;

    private BenefitHost() {
    }

    /** Starts the SDK as the cash button does for a logged-in user, and waits for the session. */
    public static Application start() {
        Application app = prepare(FEED_UNIT, true, "ad-id-1");
        CashButtonConfig.initializer(app);
        idleUntil(() -> BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10);
        return app;
    }

    /** The host and the user's preferences, with the SDK reset, before the app's start call. */
    public static Application prepare(String feedUnit, boolean ageVerified, String adId) {
        servers.HostSetup.start();
        reset(BuzzAdBenefit.class, "instance");
        reset(BuzzAdBenefitBase.class, "holder");
        reset(BenefitBI.class, "eventTracker");
        LoadAdIdUseCase.setCachedAdId(new AdvertisingIdClient.Info(adId, false));
        Application app = RuntimeEnvironment.getApplication();
        String token = guestLogin("benefit-device-" + (++users));
        app.getSharedPreferences("zenrovel_cashbutton_preference", Context.MODE_PRIVATE).edit()
                .putString("buzzBenefit.feedUnitID", feedUnit).putBoolean("account.ageVerified", ageVerified)
                .putString("account.birthYear", "1990").putString("account.userID", userId)
                .putString("account.accessToken", token).putString("account.gender", "M").commit();
        return app;
    }

    /** The reward API's guest login of a device (as the cash button made it before); sets userId, returns the token. */
    private static String guestLogin(String device) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("provider", "guest");
            body.addProperty("appInstanceID", device);
            String basic = Base64.getEncoder().encodeToString("local-app:local-secret".getBytes(StandardCharsets.UTF_8));
            String token = call("PUT", "/user/login", "Basic " + basic, body.toString()).get("accessToken").getAsString();
            userId = call("GET", "/user/token", "bearer " + token, null).get("userID").getAsString();
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject call(String method, String path, String authorization, String body) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://api.reward.example" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("x-app-id", "local-app");
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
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

    /** The view of that id in the activity's window, or else in the topmost window showing one (a dialog's). */
    public static <T extends View> T view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        T found = activity.getWindow().getDecorView().findViewById(id);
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
