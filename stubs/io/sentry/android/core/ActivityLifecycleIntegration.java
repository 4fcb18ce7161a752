// Stand-in for io.sentry.android.core.ActivityLifecycleIntegration (sentry-android-core, not served here): binds an activity's transaction to the scope.
package io.sentry.android.core;

import io.sentry.ITransaction;
import io.sentry.Scope;

public final class ActivityLifecycleIntegration {
    public void applyScope(Scope scope, ITransaction transaction) {
        scope.withTransaction(current -> c(this, scope, transaction, current));
    }

    // Body of applyScope's scope callback (R8 name): only an unbound scope takes the transaction.
    public static void c(ActivityLifecycleIntegration integration, Scope scope, ITransaction transaction, ITransaction current) {
        if (current == null) {
            scope.setTransaction(transaction);
        }
    }
}
