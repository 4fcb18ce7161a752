/*
 * Checks the cash button's background services and server-driven screens. Each test starts the map
 * through ScreensHost.start, which returns the cash button layout, and moves between screens with
 * ScreensHost helpers. Server behaviour is switched per test through servers.HostSetup settings,
 * which clearSettings resets after every test. Stored state is read from the PrefRepository and
 * AppDataStore singletons, while Robolectric shadows show which services were started or stopped
 * and which notification was posted.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.dialog;
import static com.zenrovel.sdk.cashbutton.ScreensHost.idle;
import static com.zenrovel.sdk.cashbutton.ScreensHost.map;
import static com.zenrovel.sdk.cashbutton.ScreensHost.next;
import static com.zenrovel.sdk.cashbutton.ScreensHost.rows;
import static com.zenrovel.sdk.cashbutton.ScreensHost.texts;
import static com.zenrovel.sdk.cashbutton.ScreensHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;

import com.google.android.material.tabs.TabLayout;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.external.ExternalConfigure;
import com.zenrovel.sdk.cashbutton.core.platform.ExceptionTraceHandler;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.service.BootReceiver;
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The cash button's services: the notification bar (its service and the boot receiver), the snooze popup, the
 * server's popups, the tutorial, the cash history, the inspection screen, the logs it uploads and the referrer check.
 */
@RunWith(RobolectricTestRunner.class)
public class CashButtonServicesTest {

    @After
    public void clearSettings() {
        for (String setting : new String[]{"reward.popups", "reward.tutorial", "reward.inspection", "reward.appSecret"}) {
            servers.HostSetup.setting(setting, null);
        }
    }

    @Test
    public void theNotificationBarShowsTheCashUntilMoreTurnsItOff() {
        ScreensHost.start();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the intent the app started and given its first start command.
        CashNotifyService service = Robolectric.buildService(CashNotifyService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The title ends with a middle dot, the current balance and S캐시.
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).endsWith("· " + AppDataStore.Cash.INSTANCE.getBalance() + " S캐시"));

        // A boot broadcast starts the same service again while the bar is allowed.
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());

        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        MainActivity main = next(map);
        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_more).performClick();
        Switch bar = ScreensHost.shown(main, R.id.avt_cp_mmf_switch_notify_service);
        assertTrue(bar.isChecked());
        // Turning the switch off stops the service and stores that the bar is not allowed.
        bar.performClick();
        assertEquals(started.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
        assertFalse(PrefRepository.Account.INSTANCE.getAllowNotificationBar());
        // After a reboot the bar stays off.
        new BootReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the bar not allowed, the boot receiver starts no service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theSnoozePopupTurnsTheButtonOffForTheServersPeriodAndOnAgain() {
        ScreensHost.start();
        boolean[] closed = {false};
        // The close callback only sets a flag, which is checked once the popup is closed.
        CashButtonConfig.showCashButtonSnoozePopup(map, () -> closed[0] = true);
        Dialog popup = dialog("1주");
        Switch button = popup.findViewById(R.id.avt_cp_alcsspd_cash_button_switch);
        assertTrue(button.isChecked());
        // Each tap on the switch flips the cash button's state: first off, then on.
        button.performClick();
        assertFalse(CashButtonConfig.getCashButtonState());
        button.performClick();
        assertTrue(CashButtonConfig.getCashButtonState());
        popup.findViewById(R.id.avt_cp_alcsspd_close).performClick();
        assertTrue(closed[0]);
    }

    @Test
    public void theServersPopupShowsOnTheSheetAndLandsOnItsNotice() {
        servers.HostSetup.start();
        // Has the server return the popup named notice-2, which shows when the sheet opens.
        servers.HostSetup.setting("reward.popups", "notice-2");
        CashButtonLayout layout = ScreensHost.start();
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        Dialog popup = dialog("");
        assertTrue(popup.findViewById(R.id.avt_cp_cpdl_iv_popup_notice_content).isShown());
        popup.findViewById(R.id.avt_cp_cpdl_iv_popup_notice_content).performClick();
        Activity notice = next(map);
        assertTrue(notice instanceof NoticeViewActivity);
        // The notice title loads after the screen opens, so it is polled.
        waitFor(() -> texts(notice.findViewById(R.id.avt_cp_nva_tv_title)).equals("New: cash out to your bank | "));
    }

    @Test
    public void theTutorialCollectsTheFirstCoinsAndIsShownOnce() {
        servers.HostSetup.start();
        // Has the server ask for the tutorial, which shows as a dialog at start.
        servers.HostSetup.setting("reward.tutorial", "true");
        ScreensHost.start();
        Dialog tutorial = dialog("");
        tutorial.findViewById(R.id.avt_cp_alcig_tv_skip).performClick();
        assertFalse(tutorial.isShowing());
        assertFalse(PrefRepository.Tutorial.INSTANCE.isFirst());
        // Skipping still collects the first coin, bringing the server balance to 1, and the
        // tutorial is marked as seen.
        waitFor(() -> ScreensHost.serverBalance() == 1);
    }

    @Test
    public void theHistoryListsTodaysCashAndNothingOnOtherDays() {
        CashButtonLayout layout = ScreensHost.start();
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 1);
        ((ViewGroup) layout.findViewById(R.id.dashboard_content)).getChildAt(2).performClick();
        Activity history = next(map);
        TabLayout days = history.findViewById(R.id.avt_cp_chla_tab_layout);
        // The first tab, selected when the screen opens, lists the coin just collected from the
        // cash button.
        waitFor(() -> days.getSelectedTabPosition() == 0
                && texts(history.findViewById(R.id.avt_cp_chla_wrap_cash_history_list)).contains("Cash button | Coins collected | 1 | "));
        assertEquals("1 | ", texts(history.findViewById(R.id.avt_cp_chla_tv_today_amount)));
        // Another day's tab, here index 13, shows a total of 0 and an empty list.
        days.getTabAt(13).select();
        waitFor(() -> texts(history.findViewById(R.id.avt_cp_chla_tv_today_amount)).equals("0 | "));
        assertEquals("", texts(history.findViewById(R.id.avt_cp_chla_wrap_cash_history_list)));
    }

    @Test
    public void aServiceUnderInspectionClosesTheScreensAndShowsTheInspection() {
        CashButtonLayout layout = ScreensHost.start();
        // The setting is made after start has succeeded, so only the offerwall meets it:
        // MainActivity finishes and InspectionActivity shows the server's message.
        servers.HostSetup.setting("reward.inspection", "Back at four.");
        ((ViewGroup) layout.findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        MainActivity main = next(map);
        waitFor(main::isFinishing);
        InspectionActivity inspection = next(map);
        assertTrue(texts(inspection.getWindow().getDecorView()).startsWith("Back at four. | "));
    }

    @Test
    public void theOfferwallVisitIsLoggedOnceADay() {
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        next(map);
        // This is today's date as one number with the year, month and day digits in that order,
        // which is the form the visit time is stored in.
        long today = Long.parseLong(DateTime.now().toString("yyyyMMdd"));
        waitFor(() -> PrefRepository.Log.INSTANCE.getOfferWallVisitLogTime() == today);
    }

    @Test
    public void aCrashInTheSdkIsUploadedAtTheNextStartAndOthersAreNotKept() {
        ScreensHost.start();
        IllegalStateException elsewhere = new IllegalStateException("not ours");
        // The only stack frame lies outside the SDK's package, so the handler keeps no log for
        // this crash.
        elsewhere.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.example.Other", "run", "Other.java", 1)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), elsewhere);
        assertEquals("", PrefRepository.Platform.INSTANCE.getCrashLog());

        IllegalStateException ours = new IllegalStateException("sheet failed");
        // A frame in the SDK's CashButtonLayout makes the crash kept, with a log that starts with
        // the message and a newline.
        ours.setStackTrace(new StackTraceElement[]{new StackTraceElement("com.zenrovel.sdk.cashbutton.ui.CashButtonLayout", "init", "CashButtonLayout.kt", 1)});
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ours);
        assertTrue(PrefRepository.Platform.INSTANCE.getCrashLog().startsWith("sheet failed\n"));

        // A rejected upload keeps the log for the next start.
        servers.HostSetup.setting("reward.appSecret", "another-secret");
        // The upload is refused under the wrong secret, so after a second of looper time the log
        // is still there.
        ExceptionTraceHandler.Companion.requestExceptionTrace();
        idle(1000);
        assertTrue(PrefRepository.Platform.INSTANCE.getCrashLog().startsWith("sheet failed\n"));
        servers.HostSetup.setting("reward.appSecret", null);
        // With the secret restored, the upload goes through and the log is cleared.
        ExceptionTraceHandler.Companion.requestExceptionTrace();
        waitFor(() -> PrefRepository.Platform.INSTANCE.getCrashLog().isEmpty());
    }

    private static kotlin.jvm.functions.Function1<String, Unit> answer(List<String> answers) {
        // Records each text it is given. It serves as both the success and the failure callback,
        // so any answer lands in the one list.
        return text -> {
            answers.add(text);
            return Unit.INSTANCE;
        };
    }

    @Test
    public void theInstallReferrerIsStoredOncePerDevice() throws Exception {
        ScreensHost.start();
        List<String> answers = new ArrayList<>();
        JSONObject referrer = new JSONObject().put("utm_source", "subway-ad");
        ExternalConfigure.requestCampaign(referrer, answer(answers), answer(answers));
        waitFor(() -> answers.size() == 1);
        // The first request for this referrer answers success.
        assertEquals("success", answers.get(0));
        ExternalConfigure.requestCampaign(referrer, answer(answers), answer(answers));
        // A second request for the same referrer gets no answer within a second, so the list still
        // holds one entry.
        idle(1000);
        assertEquals(1, answers.size());
    }
}
