// Stand-in for a Firebase In-App Messaging lambda (not on Maven Central): tells one click listener of a click.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class ClickNotifyTask implements Runnable {
    private final k.a listener;
    private final InAppMessage message;
    private final Action action;

    public ClickNotifyTask(k.a listener, InAppMessage message, Action action, int kind) {
        this.listener = listener;
        this.message = message;
        this.action = action;
    }

    @Override
    public void run() {
        listener.listener.messageClicked(message, action);
    }
}
