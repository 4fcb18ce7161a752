/*
 * Stamps every outgoing request with a User-Agent built once at construction from the plugin
 * version, the package name, the Android release and the device model.
 */
package com.dordavel.channel.plugin.android.network;

import android.content.Context;
import android.os.Build;

import com.dordavel.channel.plugin.android.global.Api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names the plugin, its version, the app and the device in each request's User-Agent.
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        this.userAgent = buildUserAgent(context);
    }

    public static String buildUserAgent(Context context) {
        String app = context != null ? context.getPackageName() : "unknown";
        // Gives e.g. "ChannelPlugin/<version> (com.example.app; Android 14; <model>)"; a null
        // context reads "unknown".
        return "ChannelPlugin/" + Api.PACKAGE_VERSION + " (" + app + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any User-Agent already set rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
