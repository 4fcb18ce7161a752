/*
 * Handles a notification broadcast. It injects its tracker, creates a new session id, and, for the
 * show-and-open-feed action with a non-empty unit id, asks the show-pop use case to show POP and
 * open the feed. Whatever the action, it then logs a notification click carrying the same session
 * id, so the feed entry point and the click event share one id.
 */
package com.zenvitec.buzzad.benefit.pop.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;

import java.util.HashMap;
import java.util.UUID;

public class PopNotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_SHOW_POP_AND_OPEN_FEED =
            "com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED";
    public static final String EXTRA_UNIT_ID =
            "com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver.EXTRA_UNIT_ID";

    public PopEventTracker popEventTracker;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection fills popEventTracker, which the tracking call at the end dereferences, so it
        // must run first.
        BuzzAdPopInternal.getComponent().inject(this);

        ParcelUuid sessionId = new ParcelUuid(UUID.randomUUID());

        if (ACTION_SHOW_POP_AND_OPEN_FEED.equals(intent.getAction())) {
            String unitId = intent.getStringExtra(EXTRA_UNIT_ID);
            EntryPoint entryPoint =
                    new EntryPoint(EntryPoint.Type.POP_SERVICE_NOTI, null, sessionId);
            // A null or empty extra skips the show step. The unit id only gates the call; it is
            // not itself put into ShowPopParam, which gets the intent's data URI instead.
            boolean isValidUnit = unitId != null && !unitId.isEmpty();
            if (isValidUnit) {
                ShowPopParam showPopParam = new ShowPopParam(intent.getData(), entryPoint, null);
                BuzzAdPopInternal.getComponent().showPopUseCase().showPopAndOpenFeed(showPopParam);
            }
        }

        HashMap attribute = new HashMap<>();
        attribute.put(
                PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(), sessionId.toString());

        // Runs for every broadcast, including other actions and skipped invalid units.
        popEventTracker.trackEvent(
                PopEventTracker.EventType.POP_SERVICE_NOTI_CLICK,
                PopEventTracker.EventName.NOTIFICATION,
                attribute);
    }
}
