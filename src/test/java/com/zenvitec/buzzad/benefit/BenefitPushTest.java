package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushRepository;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Push (the SDK's public calls of an app that configures it; the cash button configures none): the
 * hours from push_configs, registering with the dialogs, the worker's reward-ad notification, and its tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitPushTest {
    @Test
    public void registeringWithTheDialogsPostsTheRewardAdNotificationWhichOpensTheFeed() {
        Application app = BenefitHost.prepare(BenefitHost.FEED_UNIT, true, "ad-id-1");
        BenefitHost.startWorkManager(app);
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .setDefaultFeedConfig(new FeedConfig.Builder(BenefitHost.FEED_UNIT).build())
                .setPushConfig(new PushConfig.Builder().build()).build());
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("push-" + BenefitHost.userId).build());
        assertTrue(idleUntil(() -> BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10));
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        Activity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        BuzzAdPush push = BuzzAdPush.getInstance();
        boolean[] fetched = new boolean[1];
        push.fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
            public void onFetchSuccess() {
                fetched[0] = true;
            }

            public void onFetchFail() {
            }
        });
        assertTrue(idleUntil(() -> fetched[0], 10));
        assertEquals(24, push.getPushHoursOption(activity).size());

        String[] result = new String[1];
        push.registerWithDialog(activity, new BuzzAdPush.OnRegisterListener() {
            public void onCanceled() {
                result[0] = "canceled";
            }

            public void onSuccess() {
                result[0] = "registered";
            }
        });
        click(ShadowDialog.getLatestDialog(), "positiveButton");
        Dialog hours = ShadowDialog.getLatestDialog();
        click(hours, "checkboxNotiPlusAll");
        click(hours, "positiveButton");

        assertTrue(idleUntil(() -> result[0] != null, 5));
        assertEquals("registered", result[0]);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" rewards"));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushNotificationReceiver.ACTION_OPEN_FEED, tap.getAction());
        new PushNotificationReceiver().onReceive(app, tap);
        assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(Dialog dialog, String idName) {
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
        view.performClick();
        idleUntil(() -> false, 1);
    }
}
