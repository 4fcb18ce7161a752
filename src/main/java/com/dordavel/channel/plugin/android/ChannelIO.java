/*
 * Keeps the plugin's process-wide entry state: the application and one action handler. initialize
 * must come first, because boot, open and showPushMessage each check what it set. initialize also
 * loads two saved settings into SettingsStore and records the resumed activity in
 * GlobalStore.topActivity, which boot and the action handler both read. boot stores the plugin key
 * and passes a BootConfig to Api.boot, whose callback connects the socket on success and then
 * tells the listener. shutdown undoes the session by clearing every store it touches.
 */
package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.model.etc.PushEvent;
import com.dordavel.channel.plugin.android.push.ChannelPushClient;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.PopupStore;
import com.dordavel.channel.plugin.android.store.ProfileBotStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.TranslationStore;
import com.dordavel.channel.plugin.android.store.TypingStore;
import com.dordavel.channel.plugin.android.store.TypingTextSaveStore;
import com.dordavel.channel.plugin.android.store.UserStore;

/**
 * The app's way into the chat plugin: initialize once with the application, boot with the
 * plugin key and the user's profile, open the chat, shut down on logout.
 */
public class ChannelIO {
    private static Application application;
    private static ChannelActionHandler actionHandler;

    public static void initialize(Application app) {
        // A null app, or the same app passed again, returns at once, so the settings load and the
        // callback registration below happen once per application.
        if (app == null || application == app) {
            return;
        }
        application = app;
        Api.init(app);
        // The translation and popup alarm choices come from preferences, so they are in
        // SettingsStore before any screen reads them.
        SettingsStore.get().showTranslation.set(PrefSupervisor.getTranslateOption(app));
        SettingsStore.get().raiseSoundVibrate.set(PrefSupervisor.isEnabledPopupAlarm(app));
        if (actionHandler == null) {
            // Both follow process-wide stores, so one of each serves every later application.
            actionHandler = new ChannelActionHandler(app);
            new com.dordavel.channel.plugin.android.global.LifecycleController(actionHandler);
        }
        // Only the resumed and paused callbacks do anything; the rest are empty.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the top one, which popups, the push token step in
                // boot and push handling all use.
                GlobalStore.get().topActivity.set(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The check stops a late pause of an older activity from clearing a newer top.
                // Between a pause and the next resume the top is null, and a popup arriving then
                // is not shown.
                if (GlobalStore.get().topActivity.get() == activity) {
                    GlobalStore.get().topActivity.set(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Context getAppContext() {
        return application;
    }

    public static boolean isBooted() {
        // A null value, as before any boot, counts as not booted.
        Boolean booted = GlobalStore.get().booted.get();
        return booted != null && booted;
    }

    /**
     * Boots the plugin for the user; the listener hears how it went, on the main thread. A boot
     * while booted is refused with ALREADY_BOOTED: shut down first.
     */
    public static void boot(ChannelPluginSettings settings, Profile profile, OnBootListener listener) {
        // NOT_INITIALIZED is checked before ALREADY_BOOTED, and neither refusal writes to any
        // store.
        if (application == null) {
            notify(listener, ChannelPluginCompletionStatus.NOT_INITIALIZED, null);
            return;
        }
        if (isBooted()) {
            notify(listener, ChannelPluginCompletionStatus.ALREADY_BOOTED, null);
            return;
        }
        // The key is stored before the request and stays set even when the boot fails, until
        // shutdown clears it.
        GlobalStore.get().pluginKey.set(settings.getPluginKey());
        // The boot config pairs the settings and profile with the language currently held in
        // SettingsStore.
        Api.boot(new BootConfig(settings, profile, SettingsStore.get().language.get()), (status, user) -> {
            if (status == com.dordavel.channel.plugin.android.open.enumerate.BootStatus.SUCCESS) {
                // Only a successful boot connects the socket; the push token step and the listener
                // run for every status.
                SocketManager.connect();
            }
            // The current top activity is passed as it is and may be null if no activity of the
            // app is resumed.
            ChannelPushClient.initializeFcmTokenIfNotExists(GlobalStore.get().topActivity.get(), status, user);
            // The status is mapped by ChannelPluginCompletionStatus.from; a returned user is
            // wrapped into the public User, otherwise the listener gets null.
            notify(listener, ChannelPluginCompletionStatus.from(status), user != null ? new User(user) : null);
        });
    }

    private static void notify(OnBootListener listener, ChannelPluginCompletionStatus status, User user) {
        if (listener != null) {
            listener.onCompletion(status, user);
        }
    }

    /** Opens the chat screen over the activity; nothing until booted. */
    public static void open(Activity activity) {
        // A null activity, or a plugin that is not booted, opens nothing.
        if (activity == null || !isBooted()) {
            return;
        }
        activity.startActivity(new Intent(activity, LoungeActivity.class));
    }

    /** Shows a pushed message as a popup over the app, as the running plugin does. */
    public static void showPushMessage(PushEvent event) {
        // The handler exists only after initialize, so a push that arrives before that is dropped.
        if (actionHandler != null && event != null) {
            ChannelActionHandler.onPushEvent(actionHandler, event);
        }
    }

    /** Ends the session: screens close, the socket goes, the user's data is dropped. */
    public static void shutdown() {
        // SHUTDOWN goes out first, so screens subscribed to it finish and requests cancelled by it
        // stop before the stores they read are cleared.
        Action.invoke(ActionType.SHUTDOWN);
        SocketManager.disconnect();
        // With booted false, open and foreground changes are ignored and the next boot is
        // accepted.
        GlobalStore.get().booted.set(false);
        GlobalStore.get().sessionToken.set(null);
        GlobalStore.get().pluginKey.set(null);
        UserStore.get().user.set(null);
        PluginStore.get().pluginState.set(null);
        ChannelStore.get().channelState.set(null);
        ManagerStore.get().managers.clear();
        PopupStore.get().popupMessage.set(null);
        // Reset to an empty list, not null, matching what a successful schema fetch stores on a
        // null response.
        ProfileBotStore.get().profileBotSchemas.set(new java.util.ArrayList<>());
        TranslationStore.get().translation.clear();
        TypingStore.get().myTypingState.clear();
        TypingTextSaveStore.get().savedTexts.clear();
    }
}
