/*
 * Opens each reward box from the place the app offers it and checks that the server balance grows
 * by the cash named in the opened box's title. It then checks that a second try on the same day is
 * refused. The tests use ScreenRunner's map activity and cash button layout, poll AppDataStore's
 * box singletons for availability, and read server totals with ScreensHost.serverBalance. The last
 * tests cover the sheet's alternating box button with its guides, plus the attendance mission
 * popup and its guide.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService;
import com.zenrovel.sdk.cashbutton.ui.attendancebox.AttendanceBoxViewActivity;
import com.zenrovel.sdk.cashbutton.ui.cashbox.CashBoxViewActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity;
import com.zenrovel.sdk.cashbutton.ui.poppopbox.PopPopBoxViewActivity;
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopBottomUtilityLayoutHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The boxes, each from where the app offers it (the notification bar, the CashPop bar, the sheet), opened once a day
 * with their reward on the balance; the attendance mission popup with its details, and its guide over the button.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxScreensTest extends ScreenRunner {
    /** The cash that the title of an opened box names. */
    private static int reward(String title) {
        // Finds the first digits directly before 캐시, so a title containing 30캐시 yields 30; a title
        // with none fails the test, naming the title.
        Matcher cash = Pattern.compile("(\\d+)캐시").matcher(title);
        assertTrue(title, cash.find());
        return Integer.parseInt(cash.group(1));
    }

    /** The action of the notification bar's notification (the cash button's service) that is titled so. */
    private static void tapNotificationAction(String title) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first posted notification is searched, and every action with exactly this title
        // is fired.
        for (Notification.Action action : shadowOf(manager).getAllNotifications().get(0).actions) {
            if (action.title.toString().equals(title)) action.actionIntent.send();
        }
        // Lets the main looper run whatever the fired intent started.
        idle(100);
    }

    @Test
    public void theCashBoxOpensFromTheNotificationBarOnceADay() throws Exception {
        startMap();
        // The box must be available before the notification can offer it.
        waitFor(AppDataStore.CashBox.INSTANCE::isAvailable);
        // The service is built from the intent the app started, and its first start command posts
        // the notification.
        Robolectric.buildService(CashNotifyService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The balance is read before opening, so the difference checked below is the box's reward
        // alone.
        int before = serverBalance();
        String open = map.getString(R.string.zenrovel_string_cash_box_open_tips);
        tapNotificationAction(open);
        Activity box = next(map, CashBoxViewActivity.class);
        // The unopened box shows the open title; after the taps, the title switches to one naming
        // the cash won.
        waitFor(() -> text(box, R.id.avt_cp_cbaa_tv_cash_box_tips_title).equals(box.getString(R.string.zenrovel_string_cash_box_open_title)));
        tapBox(box.findViewById(R.id.avt_cp_cbaa_iv_cash_box), 10);
        waitFor(() -> text(box, R.id.avt_cp_cbaa_tv_cash_box_tips_title).contains("캐시"));
        assertEquals(before + reward(text(box, R.id.avt_cp_cbaa_tv_cash_box_tips_title)), serverBalance());

        // Waits until the client learns that the box is spent for today.
        waitFor(() -> !AppDataStore.CashBox.INSTANCE.isAvailable());
        tapNotificationAction(open);
        // With the box spent, the same action leads back to the map screen instead of the box
        // screen.
        next(map, SubwayActivity.class);
    }

    @Test
    public void thePopPopBoxOpensFromTheCashPopBarOnceADay() throws Exception {
        startMap();
        waitFor(AppDataStore.PopPopBox.INSTANCE::isAvailable);
        int before = serverBalance();
        // The CashPop bar is built on its own into a new FrameLayout, so its box button can be
        // clicked without showing the bar anywhere.
        View bar = new CashPopBottomUtilityLayoutHandler(map).onCreateView(new FrameLayout(map));
        View boxButton = bar.findViewById(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view);
        boxButton.performClick();
        Activity box = next(map, PopPopBoxViewActivity.class);
        waitFor(() -> text(box, R.id.avt_cp_pbaa_tv_poppop_box_tips_title).equals(box.getString(R.string.zenrovel_string_poppop_box_open_title)));
        tapBox(box.findViewById(R.id.avt_cp_pbaa_iv_poppop_box), 10);
        waitFor(() -> text(box, R.id.avt_cp_pbaa_tv_poppop_box_tips_title).contains("캐시"));
        assertEquals(before + reward(text(box, R.id.avt_cp_pbaa_tv_poppop_box_tips_title)), serverBalance());

        waitFor(() -> !AppDataStore.PopPopBox.INSTANCE.isAvailable());
        boxButton.performClick();
        // With the box spent, the bar's button only shows this toast.
        assertEquals(map.getString(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAttendanceBoxOpensFromTheSheetsButtonOnceADay() throws Exception {
        startMap();
        waitFor(AppDataStore.AttendanceBox.INSTANCE::isAvailable);
        int before = serverBalance();
        layout.findViewById(R.id.avt_cp_base_attendance_box_button).performClick();
        Activity offerwall = next(map, MainActivity.class);
        // The offerwall opens with its bottom sheet already shown.
        dialog("BottomSheetDialog");
        // The sheet comes back with its screen after a rotation.
        offerwall = reopen(offerwall);
        // The sheet is looked up again, because the rotation replaced the screen it belonged to.
        Dialog popup = dialog("BottomSheetDialog");
        popup.findViewById(R.id.avt_cp_cabpdl_attendance_box_exe_button).performClick();
        Activity box = next(offerwall, AttendanceBoxViewActivity.class);
        waitFor(() -> text(box, R.id.avt_cp_abaa_tv_attendance_box_tips_title).equals(box.getString(R.string.zenrovel_string_attendance_box_open_title)));
        tapBox(box.findViewById(R.id.avt_cp_abaa_iv_attendance_box), 10);
        waitFor(() -> text(box, R.id.avt_cp_abaa_tv_attendance_box_tips_title).contains("캐시"));
        assertEquals(before + reward(text(box, R.id.avt_cp_abaa_tv_attendance_box_tips_title)), serverBalance());

        waitFor(() -> !AppDataStore.AttendanceBox.INSTANCE.isAvailable());
        layout.findViewById(R.id.avt_cp_base_attendance_box_button).performClick();
        // A spent attendance box still opens the offerwall and its sheet, but the sheet's button
        // only shows a toast.
        next(map, MainActivity.class);
        Dialog again = dialog("BottomSheetDialog");
        again.findViewById(R.id.avt_cp_cabpdl_attendance_box_exe_button).performClick();
        assertEquals(map.getString(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message_in_popup),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSheetsBoxButtonTakesTurnsAndEachShowsItsGuide() throws Exception {
        startMap();
        waitFor(() -> AppDataStore.CashBox.INSTANCE.isAvailable() && AppDataStore.PopPopBox.INSTANCE.isAvailable());
        // Records, for each of the two turns, whether the cash box button was the one shown.
        boolean[] cashBoxTurn = new boolean[2];
        for (int turn = 0; turn < 2; turn++) {
            layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
            // Waits for the sheet to dock open after the overlay tap.
            waitFor(layout::getDockState);
            View cashBox = layout.findViewById(R.id.avt_cp_base_cash_box_button);
            View popPopBox = layout.findViewById(R.id.avt_cp_base_poppop_box_button);
            // Exactly one of the two box buttons shows at a time.
            assertTrue(cashBox.isShown() != popPopBox.isShown());
            cashBoxTurn[turn] = cashBox.isShown();
            if (cashBox.isShown()) {
                cashBox.performClick();
                Dialog guide = dialog("CashBoxGuidePopupDialog");
                // Ticking do-not-show on the cash box guide brings up a notification setting
                // popup, which is dismissed before the guide is closed.
                guide.findViewById(R.id.avt_cp_cbgup_iv_cash_box_status_bar_do_not_show).performClick();
                dialog("NotificationSettingPopupDialog").dismiss();
                guide.findViewById(R.id.avt_cp_ccbgp_iv_close).performClick();
            } else {
                popPopBox.performClick();
                dialog("PopPopBoxGuidePopupDialog").findViewById(R.id.avt_cp_cpbgpd_iv_close).performClick();
            }
            // Tapping the dim layer closes the sheet; the overlay button coming back marks it
            // closed before the next turn.
            layout.findViewById(R.id.avt_cp_base_view_background_action_layer).performClick();
            waitFor(() -> layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).isShown());
        }
        // The two turns showed different buttons, so the button alternates.
        assertTrue(cashBoxTurn[0] != cashBoxTurn[1]);
    }

    @Test
    public void theAttendanceMissionPopupGivesAReachedDaysRewardOnce() throws Exception {
        startMap();
        int before = serverBalance();
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        // Opening the sheet from the overlay button shows the attendance mission popup.
        Dialog mission = dialog("AttendanceMissionPopupDialog");
        // laidOut lays out the list so the RecyclerView holds its day rows as children.
        RecyclerView days = laidOut(mission.findViewById(R.id.avt_cp_capdl_rcv_event_list));
        assertEquals(3, days.getChildCount());
        // The row at index 1 holds the day that is not reached yet, so tapping it must add
        // nothing.
        View third = days.getChildAt(1).findViewById(R.id.avt_cp_lra_button_action);
        third.performClick();
        // Its request finishes before the first day is claimed, so any cash from it would already
        // show in the total below.
        waitForRequests();
        View first = days.getChildAt(0).findViewById(R.id.avt_cp_lra_button_action);
        first.performClick();
        waitFor(() -> "10캐시가 적립되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // A claimed day's button is disabled once the list is laid out again.
        assertFalse(laidOut(days).getChildAt(0).findViewById(R.id.avt_cp_lra_button_action).isEnabled());
        // The client hears of its new balance with its next poll of the events, before anything asks the server for it.
        idle(60_000);
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == before + 1 + 10);
        // The sheet's one coin and the first day's reward; the third day is not reached yet.
        assertEquals(before + 1 + 10, serverBalance());
        // Its details are the notice that the mission names.
        ScreensHost.tap(mission.findViewById(R.id.avt_cp_capdl_button_event_detail));
        Activity notice = next(map, NoticeViewActivity.class);
        // The notice title loads after the screen opens, so it is polled.
        waitFor(() -> text(notice, R.id.avt_cp_nva_tv_title).equals("Attendance mission rewards"));
    }

    @Test
    public void theAttendanceGuideShowsOverTheButtonAndItsButtonOpensTheSheet() throws Exception {
        // Turns on the server setting that shows the attendance guide; the finally block clears it
        // so later tests start without it.
        servers.HostSetup.setting("reward.attendanceGuide", "true");
        try {
            startMap();
            // The guide sits as the layout's first child and must be shown.
            waitFor(() -> layout.getChildAt(0).getClass().getSimpleName().equals("AttendanceUserGuidePopupLayout")
                    && layout.getChildAt(0).isShown());
            // The guide's button opens the sheet like the overlay button does, docking it and
            // showing the mission popup.
            layout.getChildAt(0).findViewById(R.id.avt_cagp_cashbutton).performClick();
            waitFor(layout::getDockState);
            dialog("AttendanceMissionPopupDialog");
            // Once used, the guide is no longer the first child.
            assertFalse(layout.getChildAt(0).getClass().getSimpleName().equals("AttendanceUserGuidePopupLayout"));
        } finally {
            servers.HostSetup.setting("reward.attendanceGuide", null);
        }
    }
}
