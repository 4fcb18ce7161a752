// Stand-in for FirebaseInAppMessaging (not on Maven Central): the display it hands triggered messages to and the factory of their callbacks.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.internal.DisplayCallbacksFactory;

public class FirebaseInAppMessaging {
    public final DisplayCallbacksFactory displayCallbacksFactory;
    public FirebaseInAppMessagingDisplay fiamDisplay;

    public FirebaseInAppMessaging(DisplayCallbacksFactory displayCallbacksFactory) {
        this.displayCallbacksFactory = displayCallbacksFactory;
    }
}
