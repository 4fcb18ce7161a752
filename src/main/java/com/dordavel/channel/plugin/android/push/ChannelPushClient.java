package com.dordavel.channel.plugin.android.push;

import android.app.Activity;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.dordavel.channel.plugin.android.open.model.User;
import com.google.gson.JsonElement;

/**
 * Hands the device's push token to the chat server after a boot, so that messages reach the user
 * while the app is closed. The token is the one the app stored with setToken.
 */
public class ChannelPushClient {

    public static void setToken(Activity activity, String token) {
        PrefSupervisor.setPushToken(activity, token);
    }

    public static void initializeFcmTokenIfNotExists(Activity activity, BootStatus status, User user) {
        if (activity == null || status != BootStatus.SUCCESS || user == null) {
            return;
        }
        String token = PrefSupervisor.getPushToken(activity);
        if (token == null) {
            return;
        }
        Api.registerPushToken(token)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement restResult) {
                    }
                });
    }
}
