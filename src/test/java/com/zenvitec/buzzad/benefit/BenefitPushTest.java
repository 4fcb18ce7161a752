/*
 * Each test starts from start(), which acts as a fresh process. It clears BuzzAdPush's singleton
 * and the launch observer, initialises BuzzAdBenefit with the feed unit and the given push config,
 * waits for a session key and grants consent. It returns a PrivacyPolicyActivity to use as the
 * host screen. The tests then call BuzzAdPush's public methods and read Robolectric's shadows: the
 * NotificationManager's posted notifications, the saved intents inside their PendingIntents, the
 * started and stopped services, and WorkManager's unique work. A tap is replayed by handing a
 * notification's saved intent to a new PushNotificationReceiver; the next started activity shows
 * where that tap leads.
 */
package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.solnerix.subwaymaster.SubwayActivity;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushRepository;
import com.zenvitec.buzzad.benefit.presentation.notification.RewardNotificationConfig;
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Push (the SDK's public calls of an app that configures it; the cash button configures none): the
 * hours from push_configs, registering with the dialogs, the worker's reward-ad notification, and its tap;
 * the reward notification, the push service's foreground notification, unregistering, the restart after a
 * reboot, and the feed opened over the launch activity.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitPushTest {
    @Test
    public void registeringWithTheDialogsPostsTheRewardAdNotificationWhichOpensTheFeed() {
        Activity activity = start(new PushConfig.Builder());
        Application app = activity.getApplication();
        BuzzAdPush push = BuzzAdPush.getInstance();
        // Hours must be fetched first, or getPushHoursOption has no server list to build its
        // options from.
        fetchPushHours(push, activity);
        assertEquals(24, push.getPushHoursOption(activity).size());

        // A one-element array lets the anonymous listener record which callback ran while the
        // polling lambda reads it.
        String[] result = new String[1];
        push.registerWithDialog(activity, new BuzzAdPush.OnRegisterListener() {
            public void onCanceled() {
                result[0] = "canceled";
            }

            public void onSuccess() {
                result[0] = "registered";
            }
        });
        // Confirming the first dialog opens the hours dialog, which then becomes the latest one.
        click(ShadowDialog.getLatestDialog(), "positiveButton");
        Dialog hours = ShadowDialog.getLatestDialog();
        // Every hour is checked before confirming, so the registration has hours to post in.
        click(hours, "checkboxNotiPlusAll");
        click(hours, "positiveButton");

        // The listener may answer only after a network round trip, so the test polls until either
        // callback has written.
        assertTrue(idleUntil(() -> result[0] != null, 5));
        assertEquals("registered", result[0]);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted later by the worker, not by the register call, so the test
        // polls for it.
        assertTrue(idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Only the title's ending is fixed by this test.
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith(" rewards"));

        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushNotificationReceiver.ACTION_OPEN_FEED, tap.getAction());
        // The receiver is called directly, as the system would call it for the tap.
        new PushNotificationReceiver().onReceive(app, tap);
        assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRewardNotificationShowsTheAmountAndOpensTheApp() {
        Application app = start(new PushConfig.Builder()).getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An amount of 0 posts nothing; the idle below gives any late post a second to show before
        // the check.
        BuzzAdPush.showRewardNotification(app, new RewardNotificationConfig.Builder().build(), 0);
        idleUntil(() -> false, 1);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        BuzzAdPush.showRewardNotification(app, new RewardNotificationConfig.Builder().build(), 50);
        assertTrue(idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 5));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("You received 50 points", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The same message also shows as a toast.
        assertEquals("You received 50 points", ShadowToast.getTextOfLatestToast());
        // The tap opens the host app's own activity.
        assertEquals(SubwayActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void registeringStartsThePushServiceWhoseNotificationOpensTheFeedAndUnregisteringStopsIt() {
        Activity activity = start(new PushConfig.Builder());
        Application app = activity.getApplication();
        BuzzAdPush push = BuzzAdPush.getInstance();
        push.register(activity);
        // getNextStartedService pops the queue, so the register's start is read exactly once.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DefaultPushService.class.getName(), started.getComponent().getClassName());

        // The service is built from the very intent that register sent; startCommand runs it far
        // enough to post its foreground notification.
        Service service = Robolectric.buildService(DefaultPushService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Reward feed", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        new PushNotificationReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String[] result = new String[1];
        push.unregisterWithDialog(activity, new BuzzAdPush.OnRegisterListener() {
            public void onCanceled() {
                result[0] = "canceled";
            }

            public void onSuccess() {
                result[0] = "unregistered";
            }
        });
        // The unregister dialog has a single confirmation, and click idles afterwards, so the
        // result is set with no further wait.
        click(ShadowDialog.getLatestDialog(), "positiveButton");
        assertEquals("unregistered", result[0]);
        assertEquals(DefaultPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The stored flag is off, which the boot test shows is what decides whether push comes
        // back after a reboot.
        assertFalse(push.getPushRepository(app).isPushEnabled());
    }

    @Test
    public void afterARebootAnEnabledPushIsScheduledAgain() {
        Application app = start(new PushConfig.Builder()).getApplication();
        // Push was never enabled here, so this boot must start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleUntil(() -> false, 1);
        // startedServices drains the queue, so the later check sees only starts from the second
        // boot.
        assertFalse(startedServices(app).contains(DefaultPushService.class.getName()));

        BuzzAdPush.getInstance().getPushRepository(app).setPushEnabled(true);
        // Clearing the singleton leaves the stored flag as the only thing the second boot can go
        // by.
        BuzzAdPush.instance = null;
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleUntil(() -> false, 1);
        assertTrue(startedServices(app).contains(DefaultPushService.class.getName()));
        // Work appears under BuzzAdPush's unique work name once the schedule is rebuilt; it may
        // lag the boot, hence the poll.
        assertTrue(idleUntil(() -> !workInfos(app).isEmpty(), 5));
    }

    @Test
    public void aPushTappedWhileTheAppIsClosedOpensTheFeedOverTheLaunchActivity() {
        Activity activity = start(new PushConfig.Builder().openFeedFromLaunchActivity(true));
        Application app = activity.getApplication();
        Intent tap = registerAndTakeTheTap(activity);

        // A TestScheduler stands in for the computation scheduler, so delays on it pass only when
        // advanceTimeBy is called.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            // Earlier starts are cleared so that the next assertion sees only what the receiver
            // starts.
            shadowOf(app).clearNextStartedActivities();
            new PushNotificationReceiver().onReceive(app, tap);
            // peek leaves the launch activity queued, so launchNext can still start it.
            assertEquals(SubwayActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
            // Five seconds of virtual time pass on the replaced scheduler before the launch
            // activity comes up.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            BenefitHost.launchNext(app);
            // The feed starts after the launch activity, so it opens over it.
            assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The handler is reset even on failure, so later tests get the real computation
            // scheduler back.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void aPushTappedWhileTheAppIsClosedOpensTheFeedAsSoonAsTheLaunchActivityResumes() {
        Activity activity = start(new PushConfig.Builder().openFeedFromLaunchActivity(true));
        Application app = activity.getApplication();
        Intent tap = registerAndTakeTheTap(activity);
        shadowOf(app).clearNextStartedActivities();
        new PushNotificationReceiver().onReceive(app, tap);
        assertEquals(SubwayActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        // Here no virtual time passes: bringing the launch activity up is enough for the feed to
        // follow.
        BenefitHost.launchNext(app);
        assertEquals(FeedFullscreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Registers the push with the hours that the server offers, and takes the tap intent of the notification shown. */
    private static Intent registerAndTakeTheTap(Activity activity) {
        BuzzAdPush push = BuzzAdPush.getInstance();
        fetchPushHours(push, activity);
        // Every offered hour is set, so the registration has hours in which to post.
        push.setPushHours(activity, push.getPushHoursOption(activity));
        push.register(activity);
        NotificationManager notifications = (NotificationManager) activity.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10));
        // The first posted notification's tap intent is returned without replaying it, so each
        // caller chooses when the tap happens.
        return shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    /** An app that configures push, as a fresh process: the SDK with the feed and this push config, its session and consent. */
    private static Activity start(PushConfig.Builder pushConfig) {
        Application app = BenefitHost.prepare("ad-id-1");
        BenefitHost.startWorkManager(app);
        // BuzzAdPush keeps a static instance; without clearing it, a test would reuse the previous
        // test's push state.
        BuzzAdPush.instance = null;
        // The observer is shared across tests, so its resumed flag is reset to stand for an app
        // that has not resumed yet.
        LaunchActivityLifecycleObserver.INSTANCE.setResumed(false);
        BuzzAdBenefit.init(app, new BuzzAdBenefitConfig.Builder(app)
                .setDefaultFeedConfig(new FeedConfig.Builder(BenefitHost.FEED_UNIT).build())
                .setPushConfig(pushConfig.build()).build());
        // A nanoTime suffix gives every test its own user id, so no test sees another's profile or
        // balance.
        BuzzAdBenefit.setUserProfile(new UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("push-" + System.nanoTime()).build());
        // Push calls wait for a session, which arrives asynchronously after setUserProfile.
        assertTrue(idleUntil(() -> BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10));
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        return Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    }

    /** Fetches the push hours that the server offers (push_configs). */
    private static void fetchPushHours(BuzzAdPush push, Activity activity) {
        boolean[] fetched = new boolean[1];
        push.fetchPushHoursOptionIfNeeded(activity, new PushRepository.OnFetchResultListener() {
            public void onFetchSuccess() {
                fetched[0] = true;
            }

            // A failed fetch leaves the flag false, so the wait below runs out and the assertion
            // fails.
            public void onFetchFail() {
            }
        });
        assertTrue(idleUntil(() -> fetched[0], 10));
    }

    private static List<String> startedServices(Application app) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedService call pops one intent, so the loop empties the queue and stops
        // at null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) names.add(intent.getComponent().getClassName());
        return names;
    }

    private static List<WorkInfo> workInfos(Application app) {
        try {
            // get() blocks on the future; its checked exceptions are rethrown unchecked so callers
            // can use it in lambdas.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(BuzzAdPush.getInstance().getWorkName()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void click(Dialog dialog, String idName) {
        // Dialog views are found by resource name in the dialog context's package, then clicked;
        // the idle after the click lets its handlers run.
        View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
        view.performClick();
        idleUntil(() -> false, 1);
    }
}
