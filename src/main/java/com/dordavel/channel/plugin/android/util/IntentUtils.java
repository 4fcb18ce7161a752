/*
 * Creates an IntentBuilder around either an explicit intent for an activity class or a view intent
 * for a uri. Callers chain extras and flags, then take the intent with getIntent or launch it with
 * startActivity, which logs instead of throwing when nothing handles it.
 */
package com.dordavel.channel.plugin.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class IntentUtils {

    public static IntentBuilder setNextActivity(Context context, Class<?> activityClass) {
        return new IntentBuilder(context, new Intent(context, activityClass));
    }

    /** Opens the uri in whichever app handles it. */
    public static IntentBuilder setApp(Activity activity, String uri) {
        // Because the context is an Activity, startActivity never adds the new-task flag for these
        // builders.
        return new IntentBuilder(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static class IntentBuilder {
        private final Context context;
        private final Intent intent;

        /**
         * Package-private, so builders come only from the two factory methods.
         */
        IntentBuilder(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        public IntentBuilder putExtra(String key, String value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putExtra(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public IntentBuilder putExtra(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        /**
         * Adds to the flags already set rather than replacing them.
         */
        public IntentBuilder setFlag(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }

        public void startActivity() {
            // This changes the held intent, so an intent fetched earlier through getIntent also
            // gains the new-task flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("ChannelIntent", "nothing handles " + intent);
            }
        }
    }
}
