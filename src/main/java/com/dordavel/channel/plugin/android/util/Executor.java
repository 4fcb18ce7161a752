/*
 * Builds Android intents for email, dial and view actions and starts them through one helper. That
 * helper adds a new-task flag outside an activity and logs, instead of throwing, when no app can
 * handle the intent.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dordavel.channel.plugin.android.enumerate.LinkType;

/**
 * Opens what a link in a message points to.
 */
public class Executor {
    private static final String TAG = "ChannelExecutor";

    public static void openEmail(Context context, String address) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)));
    }

    public static void openCall(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    /** A URL opens in the browser; other link types in the app that handles their uri. */
    public static void executeLinkAction(Context context, String url, LinkType linkType) {
        if (url == null || url.isEmpty()) {
            return;
        }
        String target = url;
        if (linkType == LinkType.URL && !url.contains("://")) {
            target = "http://" + url;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing handles " + intent.getData());
        }
    }
}
