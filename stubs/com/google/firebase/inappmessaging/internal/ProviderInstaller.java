// Stand-in for Firebase In-App Messaging's ProviderInstaller (not on Maven Central); a is its application.
package com.google.firebase.inappmessaging.internal;

import android.content.Context;

public class ProviderInstaller {
    public final Context a;

    public ProviderInstaller(Context application) {
        this.a = application;
    }
}
