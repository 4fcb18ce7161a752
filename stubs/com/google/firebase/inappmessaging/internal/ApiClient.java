// Stand-in for Firebase In-App Messaging's ApiClient (not on Maven Central); its parts keep the short names the
// merged callbacks read: a the gRPC client, b the app, c the application, d the clock, e the provider installer.
package com.google.firebase.inappmessaging.internal;

import android.content.Context;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.internal.time.Clock;
import dagger.Lazy;

public class ApiClient {
    public final Lazy<GrpcClient> a;
    public final FirebaseApp b;
    public final Context c;
    public final Clock d;
    public final ProviderInstaller e;

    public ApiClient(Lazy<GrpcClient> grpcClient, FirebaseApp app, Context application, Clock clock,
            ProviderInstaller providerInstaller) {
        this.a = grpcClient;
        this.b = app;
        this.c = application;
        this.d = clock;
        this.e = providerInstaller;
    }
}
