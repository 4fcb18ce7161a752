/*
 * Robolectric tests that drive each outside trigger of the pop and check the service, hover view,
 * windows and activities left behind. The triggers are a hand-built WorkManager worker, system
 * broadcasts, the cash button notification's action, the News tab's opt-in sheet and deactivate.
 * Each test sets up its own state through PopHost, and endProcess runs after every test. The two
 * helpers find the notification's pop action and reach the opt-in sheet, and tests share them.
 */
package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService;
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashPopPermissionDialog;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenvitec.buzzad.benefit.BenefitHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity;
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler.RestartPeriodicSchedulerWorker;

import io.mattcarroll.hover.HoverView;
import io.mattcarroll.hover.HoverViewStateType;

/** What brings the pop back or away: the restart worker, the unlock, the notification, the screen going off, the News tab's opt-in sheet, turning it off. */
@RunWith(RobolectricTestRunner.class)
public class PopReceiversTest {
    @After
    public void endProcess() {
        // Services left running by one test are stopped here so the next test starts without them.
        PopHost.stopServices();
    }

    @Test
    public void theRestartWorkerBringsBackAKilledPopService() throws Exception {
        PopHost.startCashButton(true);
        PopOverlayTest.activate();
        // The worker is enqueued as unique work named by its canonical class name, so get(0)
        // expects startCashButton and activate to have enqueued exactly that entry; get() blocks
        // on the returned future.
        WorkInfo work = WorkManager.getInstance(PopHost.app).getWorkInfosForUniqueWork(
                RestartPeriodicSchedulerWorker.class.getCanonicalName()).get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // the system ends the service, the pop stays on; at its next period WorkManager runs the worker
        PopHost.stopServices();
        // Rather than waiting for the period to come round, the worker is built by hand through
        // the configured factory with the enqueued work's id and tags.
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(PopHost.app);
        WorkerFactory factory = workManager.getConfiguration().getWorkerFactory();
        // The run attempt count is 1 and the executor is Runnable::run, so anything the worker
        // hands to that executor runs on the test thread; the last two arguments are null.
        Worker worker = (Worker) factory.createWorkerWithDefaultFallback(PopHost.app, RestartPeriodicSchedulerWorker.class.getName(),
                new WorkerParameters(work.getId(), Data.EMPTY, work.getTags(), new WorkerParameters.RuntimeExtras(), 1,
                        Runnable::run, workManager.getWorkTaskExecutor(), factory, null, null));
        // doWork runs synchronously on the test thread.
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // The restarted service may come up after doWork returns, so the check polls for up to 5.
        assertTrue(idleUntil(() -> PopHost.service(CashPopControlService.class) != null, 5));

        // with the overlay permission taken back in the settings, the worker leaves the service down
        PopHost.stopServices();
        ShadowSettings.setCanDrawOverlays(false);
        // This second run's result is not checked; only whether the service comes back is.
        worker.doWork();
        // The condition never holds, so this only waits the full span before the service is
        // checked for absence.
        idleUntil(() -> false, 1);
        assertNull(PopHost.service(CashPopControlService.class));
    }

    @Test
    public void theNotificationsCashPopActionOpensThePopFeed() throws Exception {
        PopHost.switchCashPopOn();
        cashPopAction().send();
        // send() has already started the feed, so the launch action passed here is empty.
        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class, () -> { }).get();
        assertEquals(PopHost.POP_UNIT, feed.getUnitIdFromIntent());
        // While the feed is open, the icon's hover view stays HIDDEN rather than CLOSED.
        assertEquals(HoverViewStateType.HIDDEN, PopHost.hoverView().getState().getStateType());
    }

    @Test
    public void withoutTheOverlayPermissionTheCashPopActionOpensTheAppThatAsksForIt() throws Exception {
        // The controller switchCashPopOn returns is taken through to destroy, so that activity is
        // gone before the permission is withdrawn.
        PopHost.switchCashPopOn().pause().stop().destroy();
        // the user leaves the app and takes the permission back in the settings
        BenefitHost.mapController.pause().stop();
        ShadowSettings.setCanDrawOverlays(false);
        cashPopAction().send();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the one-slot array keeps what
        // the lambda found for the asserts after it.
        assertTrue(idleUntil(() -> (opened[0] = shadowOf(PopHost.app).getNextStartedActivity()) != null, 5));
        assertEquals(Intent.ACTION_MAIN, opened[0].getAction());
        // the launcher intent brings the app's task, the map, to the front
        BenefitHost.mapController.restart().start().resume();
        // it opens the sheet (whose attendance popup comes on top) and asks for the permission
        Dialog[] asking = new Dialog[1];
        // Other dialogs are shown over the sheet, so the list is filtered to a permission dialog
        // that is still showing.
        assertTrue(idleUntil(() -> (asking[0] = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof CashPopPermissionDialog && dialog.isShowing()).findFirst().orElse(null)) != null, 5));
        asking[0].findViewById(R.id.avt_cp_cpcpp_tv_popup_launch_setting).performClick();
        // The dialog's settings button must open the system overlay permission screen.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(PopHost.app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Granting the permission and cycling the map through pause and resume lets the resumed
        // screen see the new permission and close the dialog.
        BenefitHost.mapController.pause().resume();
        assertFalse(asking[0].isShowing());
    }

    /** The cash button's notification offers the pop among its actions. */
    private static PendingIntent cashPopAction() {
        // Every posted notification is scanned, because the action can sit on any of them.
        NotificationManager notifications = (NotificationManager) PopHost.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // A notification without actions has a null array, which is replaced by an empty one
            // so the loop skips it.
            for (Notification.Action action : notification.actions == null ? new Notification.Action[0] : notification.actions) {
                // Action titles are CharSequences, so contentEquals compares the text regardless
                // of its type.
                if (PopHost.app.getString(R.string.zenrovel_string_poppop_box_open_tips).contentEquals(action.title)) return action.actionIntent;
            }
        }
        // The test fails here if no notification offers the action.
        throw new AssertionError("no cash pop action");
    }

    @Test
    public void theScreenGoingOffClosesThePopFeedAndItsIcon() {
        PopOverlayTest.collapsedIcon();
        PopHost.tap(PopHost.iconTouchWindow());
        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class).get();
        // The hover view is kept before the broadcast so its state can still be read after the
        // screen goes off.
        HoverView hoverView = PopHost.hoverView();

        PopHost.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleUntil(() -> false, 1);
        assertTrue(feed.isFinishing());
        assertEquals(HoverViewStateType.CLOSED, hoverView.getState().getStateType());
    }

    @Test
    public void turningThePopOffStopsItsServiceAndIcon() {
        PopHost.startCashButton(true);
        PopOverlayTest.activate();
        BuzzAdPop.getInstance().deactivate(PopHost.app);
        // This plain wait lets deactivate's queued work finish before the three checks.
        idleUntil(() -> false, 1);
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
        assertNull(PopHost.service(CashPopControlService.class));
        // No overlay window of the pop may remain.
        assertTrue(PopHost.windows().isEmpty());
    }

    @Test
    public void unlockingThePhoneBringsTheIconBack() {
        HoverView hoverView = PopOverlayTest.collapsedIcon();
        // Closing the icon by hand removes every window, as the next assert confirms, so only the
        // unlock broadcast can bring it back.
        hoverView.close();
        assertTrue(PopHost.windows().isEmpty());

        PopHost.app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(idleUntil(() -> PopHost.hoverView() != null, 10));
    }

    /** The pop, not yet on, of a user whose age is verified; the News tab's feed offers it with its opt-in button, which opens the bottom sheet. */
    private static OptInAndShowPopActivity optInSheet() {
        PopHost.startCashButton(true);
        // This is a precondition: the sheet is only reached while the pop is still off.
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
        MainActivity news = PopHost.launchNext(MainActivity.class, BenefitHost::openNewsTab).get();
        // The button appears after the feed loads, so the test polls until it is shown before
        // clicking it.
        assertTrue(idleUntil(() -> PopHost.view(news, "optInAndShowPopButton").isShown(), 10));
        PopHost.view(news, "optInAndShowPopButton").performClick();
        return PopHost.launchNext(OptInAndShowPopActivity.class).get();
    }

    @Test
    public void theOptInSheetTurnsThePopOnAndShowsIt() {
        OptInAndShowPopActivity sheet = optInSheet();
        // The confirm button both enables the pop and finishes the sheet; the three asserts check
        // each effect.
        PopHost.view(sheet, "confirmButton").performClick();
        assertTrue(idleUntil(() -> PopHost.hoverView() != null, 10));
        assertTrue(BuzzAdPop.getInstance().isPopEnabled());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void cancellingTheOptInSheetLeavesThePopOff() {
        OptInAndShowPopActivity sheet = optInSheet();
        PopHost.view(sheet, "cancelButton").performClick();
        // The plain wait gives a cancelled sheet time to finish, and time for any icon to appear
        // if one wrongly would.
        idleUntil(() -> false, 1);
        assertTrue(sheet.isFinishing());
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
        assertNull(PopHost.hoverView());
    }
}
