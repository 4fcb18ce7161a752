/*
 * Sends changes to the user through Api and passes each returned user to setUser. setUser stores
 * the user, copies its system language into SettingsStore and announces USER_UPDATED. Every
 * request is tied to SHUTDOWN. updateLanguage and updateProfile report success and an error
 * message through optional callbacks, while updateSubscription and closePopUp report nothing back.
 */
package com.dordavel.channel.plugin.android.action;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.network.ApiCaller;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.store.PopupStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Changes to the user: language, marketing subscription, profile fields, the open popup.
 */
public class UserAction {

    /**
     * The user is stored before onSuccess runs, so the callback already sees UserStore updated; on
     * error only the message reaches onError.
     */
    public static void updateLanguage(String language, Action1<User> onSuccess, Action1<String> onError) {
        Api.updateLanguage(language)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<User>() {
                    @Override
                    public void onSuccess(User user) {
                        setUser(user);
                        if (onSuccess != null) {
                            onSuccess.call(user);
                        }
                    }

                    @Override
                    public void onError(RetrofitException error) {
                        // The base error handling runs before the caller's callback.
                        super.onError(error);
                        if (onError != null) {
                            onError.call(error.getMessage());
                        }
                    }
                });
    }

    public static void updateSubscription(boolean unsubscribed) {
        Api.updateUnsubscribed(unsubscribed)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<User>() {
                    @Override
                    public void onSuccess(User user) {
                        setUser(user);
                    }
                });
    }

    public static void updateProfile(String key, Object value, Action0 onSuccess, Action1<String> onError) {
        // Uses ApiCaller.call with lambdas instead of a RestSubscriber; success goes through
        // onProfileUpdated, the same path other callers use.
        ApiCaller<User> caller = Api.updateProfile(key, value).cancelBy(ActionType.SHUTDOWN);
        caller.call(user -> onProfileUpdated(onSuccess, key, user), error -> {
            if (onError != null) {
                onError.call(error.getMessage());
            }
        }, null);
    }

    /** The popup is closed: it goes from the screen and the server stops offering it. */
    public static void closePopUp() {
        // The store is cleared before the request, so the action handler removes the popup view at
        // once, whatever the server replies.
        PopupStore.get().popupMessage.set(null);
        Api.closePopUp()
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<User>() {
                    @Override
                    public void onSuccess(User user) {
                        setUser(user);
                    }
                });
    }

    /** A user update (of the field named by key) came back: keep the user, then go on. */
    public static void onProfileUpdated(Action0 onDone, String key, User user) {
        // The user is stored before onDone runs; a null user skips the store, but onDone still
        // runs.
        setUser(user);
        if (onDone != null) {
            onDone.call();
        }
    }

    private static void setUser(User user) {
        // A null user changes nothing and announces no USER_UPDATED.
        if (user == null) {
            return;
        }
        UserStore.get().user.set(user);
        // The stored language follows the user's system language, and ChannelIO.boot reads it for
        // the next boot config.
        SettingsStore.get().language.set(user.getSystemLanguage());
        // Announced after both store writes, so listeners read the new user and language.
        Action.invoke(ActionType.USER_UPDATED);
    }
}
