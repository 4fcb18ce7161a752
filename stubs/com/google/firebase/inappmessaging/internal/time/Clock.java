// Stand-in for Firebase In-App Messaging's time.Clock (not on Maven Central).
package com.google.firebase.inappmessaging.internal.time;

public interface Clock {
    long now();
}
