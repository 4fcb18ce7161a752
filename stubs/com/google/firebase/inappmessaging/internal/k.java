// Stand-in for Firebase In-App Messaging's obfuscated developer listener manager k (not on Maven Central): a holds the
// registered click listeners, f_3 the executor their callbacks run on.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class k {
    public static final Executor f_3 = Executors.newSingleThreadExecutor();
    public final Map<FirebaseInAppMessagingClickListener, a> a = new LinkedHashMap<>();

    public static class a {
        public final FirebaseInAppMessagingClickListener listener;

        public a(FirebaseInAppMessagingClickListener listener) {
            this.listener = listener;
        }
    }
}
