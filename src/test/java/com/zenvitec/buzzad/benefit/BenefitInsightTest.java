/*
 * Checks that, after the host's start, the BI library keeps the app info in its shared
 * preferences, and that events stored while the feed opens leave the local events table once their
 * batch is due. RxJava's computation scheduler is swapped for a test clock so that moment comes on
 * demand. A second test sets a server setting before the start and waits for the remote config to
 * report app tracking as enabled.
 */
package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zenvitec.bi.Injection;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.buzzad.benefit.remoteconfig.AppTrackerRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** BI (the app info of init_sdk, events stored then uploaded in a batch) and the remote config. */
@RunWith(RobolectricTestRunner.class)
public class BenefitInsightTest {
    @Test
    public void theAppInfoIsKeptAndTheFeedsEventsAreUploadedWhenTheirBatchIsDue() {
        TestScheduler batchClock = new TestScheduler();
        // Installed before the SDK starts, so every computation-scheduler timer it creates runs on
        // this virtual clock and fires only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> batchClock);
        try {
            Application app = BenefitHost.start();
            assertTrue(idleUntil(() -> app.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE)
                    .getString("com.zenvitec.bi.data.repository.app.AppDataRepository.APP_DATA_KEY", "").contains("event_guid"), 10));

            new BuzzAdFeed.Builder().build().show(app);
            BenefitHost.launchNext(app);
            EventsDao events = new Injection(app, "subwaymaster", "subwaymaster").getEventsDao();
            assertTrue(idleUntil(() -> stored(events) > 0, 10));

            // Ten virtual minutes are taken to be enough for the batch to fall due; the stored
            // count then has to reach zero.
            batchClock.advanceTimeBy(10, TimeUnit.MINUTES);
            assertTrue(idleUntil(() -> stored(events) == 0, 10));
        } finally {
            // Restored in finally so later tests get RxJava's default computation scheduler again.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private static int stored(EventsDao events) {
        // Runs on the io scheduler, which the handler leaves alone, so the count is not held back
        // by the frozen test clock.
        return events.getEventsCount(0).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void theServersConfigDecidesAppTracking() {
        servers.HostSetup.start();
        // Set before start so the config fetched during the start sees it; cleared in finally so
        // the setting does not carry into other tests.
        servers.HostSetup.setting("config.app_tracking_enabled", "true");
        try {
            BenefitHost.start();
            assertTrue(idleUntil(BenefitInsightTest::appTrackingEnabled, 10));
        } finally {
            servers.HostSetup.setting("config.app_tracking_enabled", null);
        }
    }

    private static boolean appTrackingEnabled() {
        return AppTrackerRemoteConfig.getInstance().fetchAppTrackingEnabled().subscribeOn(Schedulers.io()).blockingGet();
    }
}
