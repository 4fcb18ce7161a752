// Stand-in for a Firebase In-App Messaging lambda (not on Maven Central): logs a click once the installation id is
// known; engagement logging is an analytics service, so the stand-in records nothing.
package com.google.firebase.inappmessaging.internal;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class ClickLogTask implements OnSuccessListener<String> {
    public ClickLogTask(MetricsLoggerClient client, InAppMessage message, int kind) {
    }

    @Override
    public void onSuccess(String installationId) {
    }
}
