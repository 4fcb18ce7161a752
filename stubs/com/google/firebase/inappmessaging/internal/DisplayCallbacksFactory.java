// Stand-in for Firebase In-App Messaging's DisplayCallbacksFactory (not on Maven Central): makes the callbacks of one shown message.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public interface DisplayCallbacksFactory {
    FirebaseInAppMessagingDisplayCallbacks generateDisplayCallback(InAppMessage inAppMessage, String triggeringEvent);
}
