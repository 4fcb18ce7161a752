/*
 * Tests the pop as the cash button SDK starts it, together with the flows around it: the pop's
 * config, its activation with and without the overlay permission, the foreground control service,
 * the floating HoverView's states and gestures, and the pop feed activity. PopHost prepares each
 * process, plays the system's part in starting services and builds the activities the app starts.
 * The static activate and collapsedIcon helpers are shared with other tests; they start from a
 * fresh cash-button start and wait on real time through idleUntil. Services are destroyed after
 * each test.
 */
package com.zenvitec.buzzad.benefit.pop;

import static com.zenvitec.buzzad.benefit.pop.PopHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import android.os.Looper;

import com.zenvitec.bi.Injection;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.buzzad.benefit.BenefitFeedTest;
import com.zenvitec.buzzad.benefit.BenefitHost;
import com.zenvitec.buzzad.benefit.BuzzAdBenefit;
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;

import com.zenrovel.sdk.cashbutton.CashButtonConfig;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.service.BootReceiver;
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop.CashPopAdMessageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.mattcarroll.hover.HoverView;
import io.reactivex.schedulers.Schedulers;
import io.mattcarroll.hover.HoverViewStateType;

/** The pop as the cash button starts it: the benefit init, its activation, the floating icon and its service. */
@RunWith(RobolectricTestRunner.class)
public class PopOverlayTest {
    @After
    public void endProcess() {
        PopHost.stopServices();
    }

    /** Activates the pop as the cash button's startCashPop does, and waits for the icon. */
    static List<String> activate() {
        // Filled by the listener; activate's wait returns after ten seconds even if nothing
        // arrived, so callers check this list.
        List<String> result = new ArrayList<>();
        BuzzAdPop.getInstance().activate(new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
                result.add("activated");
                // The pop is shown only from the success answer, so no icon appears when
                // activation fails.
                BuzzAdPop.getInstance().show();
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                result.add("failed");
            }
        });
        idleUntil(() -> !result.isEmpty() && PopHost.hoverView() != null, 10);
        return result;
    }

    @Test
    public void theCashButtonStartSetsUpThePopWithItsOwnServiceAndViews() {
        PopHost.startCashButton(true);

        BuzzAdPop pop = BuzzAdPop.getInstance();
        // The pop unit comes from the reward API's settings that the cash button start reads.
        assertEquals(PopHost.POP_UNIT, pop.config.getUnitId());
        // The cash button supplies its own control service and preview message view classes
        // instead of the pop's defaults.
        assertEquals(CashPopControlService.class, pop.config.getPopControlServiceClass());
        assertEquals(CashPopAdMessageView.class, pop.config.getPopAdMessageViewClass());
        // the pop is not on yet, so the start does not bring up its service
        assertFalse(pop.isPopEnabled());
        // Null means PopHost.startServices never created the service, because no start intent was
        // sent.
        assertNull(PopHost.service(CashPopControlService.class));
    }

    @Test
    public void withoutAPopUnitTheCashButtonStartLeavesThePopOut() {
        servers.HostSetup.start();
        // With the setting changed, the benefit SDK still starts but no pop instance is created;
        // prepare had set the instance to null beforehand.
        servers.HostSetup.setting("reward.popUnit", "false");
        try {
            PopHost.startCashButton(true);
            assertNotNull(BuzzAdBenefit.getInstance());
            assertNull(BuzzAdPop.instance);
        } finally {
            // Reset in finally, so later tests see the default settings even if an assertion
            // failed.
            servers.HostSetup.setting("reward.popUnit", null);
        }
    }

    @Test
    public void activatingShowsTheIconFromAForegroundService() {
        PopHost.startCashButton(true);

        assertEquals(List.of("activated"), activate());
        CashPopControlService service = PopHost.service(CashPopControlService.class);
        assertNotNull(service);
        // A foreground service must post a notification, and this checks that it did.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue(BuzzAdPop.getInstance().isPopEnabled());
        // beside the icon, the rewards still to be had (the unit's base reward, the feed's ads) from the server, in the
        // cash button's units (4 to a point)
        assertTrue(idleUntil(() -> PopHost.messageView() instanceof CashPopAdMessageView, 5));
        TextView message = PopHost.messageView().findViewById(com.zenrovel.sdk.cashbutton.R.id.avt_cp_cccpml_tv_preview_message);
        // Keeps only the digits of the preview text: for example "1,200" becomes 1200, and 1200 %
        // 4 == 0. A text without digits makes parseInt throw.
        int cash = Integer.parseInt(message.getText().toString().replaceAll("\\D", ""));
        assertTrue(cash > 0 && cash % 4 == 0);
    }

    @Test
    public void theServersCustomPreviewMessageShowsBesideTheIconOnTheNextShow() {
        servers.HostSetup.start();
        servers.HostSetup.setting("pop.previewMessage", "Your subway rewards are waiting");
        // An interval of zero minutes lets every show preview, so the second show below previews
        // again.
        servers.HostSetup.setting("config.buzzad_pop_preview_interval_min", "0");
        try {
            PopHost.startCashButton(true);
            activate();
            // the first show fetched the unit's message; the remote config lets every show preview
            BuzzAdPop.getInstance().show();
            assertTrue(idleUntil(() -> PopHost.messageView() instanceof PopCustomMessageView, 5));
            PopCustomMessageView message = (PopCustomMessageView) PopHost.messageView();
            assertEquals("Your subway rewards are waiting", message.getMessage());
            // After another second the icon still holds the PREVIEWED state rather than collapsing
            // at once.
            idleUntil(() -> false, 1);
            assertEquals(HoverViewStateType.PREVIEWED, PopHost.hoverView().getState().getStateType());
        } finally {
            servers.HostSetup.setting("pop.previewMessage", null);
            servers.HostSetup.setting("config.buzzad_pop_preview_interval_min", null);
        }
    }

    @Test
    public void theMoreTabsSwitchAsksTheAgeAndTheOverlayPermissionAndTurnsThePopOn() {
        ActivityController<MainActivity> more = PopHost.switchCashPopOn();
        assertNotNull(PopHost.hoverView());
        assertTrue(BuzzAdPop.getInstance().isPopEnabled());
        assertNotNull(PopHost.service(CashPopControlService.class));
        assertTrue(((Switch) more.get().findViewById(R.id.avt_cp_mmf_switch_cashpop_service)).isChecked());

        // After a reboot (a new process starts the app, then gets the boot broadcast), the pop comes back, since the
        // switch stays on.
        Application app = PopHost.prepare(true);
        CashButtonConfig.initializer(app);
        // The boot broadcast is delivered by hand, after the app's initializer ran, as the system
        // would send it.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(idleUntil(() -> PopHost.service(CashPopControlService.class) != null, 10));
        assertTrue(PrefRepository.Account.INSTANCE.getAllowCashPopNotificationBar());
    }

    /** Asks for the pop's activation, without showing it; the list gets the answer. */
    private static List<String> requestActivation() {
        // Unlike activate, this neither shows the pop nor waits; the answer is added later, while
        // the test goes on.
        List<String> result = new ArrayList<>();
        BuzzAdPop.getInstance().activate(new BuzzAdPop.PopActivateListener() {
            @Override
            public void onActivated() {
                result.add("activated");
            }

            @Override
            public void onActivationFailed(Throwable throwable) {
                result.add("failed");
            }
        });
        return result;
    }

    @Test
    public void withoutTheOverlayPermissionTheUserGrantsItInTheSettingsAndThePopComesUp() {
        PopHost.startCashButton(false);
        List<String> result = requestActivation();
        // Activation without the overlay permission starts the permission activity; launchNext
        // fails if any other activity was started.
        ActivityController<BuzzPermissionActivity> permission = PopHost.launchNext(BuzzPermissionActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(PopHost.app).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // the settings monitor sees the permission and brings the permission screen back
        assertTrue(idleUntil(() -> shadowOf(PopHost.app).peekNextStartedActivity() != null, 5));
        // The restart intent goes to the existing permission activity through onNewIntent, instead
        // of a new instance being built.
        permission.newIntent(shadowOf(PopHost.app).getNextStartedActivity());
        assertTrue(idleUntil(() -> !result.isEmpty(), 5));
        assertEquals(List.of("activated"), result);
        assertNotNull(PopHost.service(CashPopControlService.class));
        // Once activation succeeds, the permission screen finishes itself.
        assertTrue(permission.get().isFinishing());
    }

    @Test
    public void cancellingThePermissionDialogFailsTheActivation() {
        PopHost.startCashButton(false);
        List<String> result = requestActivation();
        PopHost.launchNext(BuzzPermissionActivity.class);
        // Declining ends the activation with a failure; no service is started and the pop stays
        // off.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(idleUntil(() -> !result.isEmpty(), 5));
        assertEquals(List.of("failed"), result);
        assertNull(PopHost.service(CashPopControlService.class));
        assertFalse(BuzzAdPop.getInstance().isPopEnabled());
    }

    /** The pop up with its preview gone: the plain icon docked on its side. */
    static HoverView collapsedIcon() {
        PopHost.startCashButton(true);
        activate();
        // the preview (the base reward) shows, and its countdown leaves the icon
        assertTrue(idleUntil(() -> PopHost.hoverView().getState().getStateType() == HoverViewStateType.PREVIEWED, 5));
        assertTrue(idleUntil(() -> PopHost.hoverView().getState().getStateType() == HoverViewStateType.COLLAPSED, 10));
        return PopHost.hoverView();
    }

    @Test
    public void theIconGoesAwayAfterItsIdleTime() {
        HoverView hoverView = collapsedIcon();
        // the preview's countdown close is tracked with the pop's session
        EventsDao events = new Injection(PopHost.app, "subwaymaster", "subwaymaster").getEventsDao();
        // The event store is queried on the io scheduler and awaited with blockingGet; idleUntil
        // repeats the query until the countdown-close event, carrying the pop session id, is
        // stored.
        assertTrue(idleUntil(() -> events.getEvents(0, 900).subscribeOn(Schedulers.io()).blockingGet().stream().anyMatch(event ->
                "pop_close_countdown".equals(event.getType()) && event.getAttributes().contains("pop_session_id")), 10));
        // Advances only the main looper's clock, by the configured idle time plus 100 ms, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BuzzAdPop.getInstance().config.getIdleTimeInMillis() + 100));
        assertEquals(HoverViewStateType.CLOSED, hoverView.getState().getStateType());
        assertNull(PopHost.hoverView());
    }

    @Test
    public void draggingTheIconToTheBottomCentreClosesIt() {
        HoverView hoverView = collapsedIcon();
        // The dragger's touch window is the one overlay that is not the HoverView.
        View icon = PopHost.iconTouchWindow();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) icon.getLayoutParams();
        // The centre of the touch window: for x = 100 and width 60 that is 130.
        float x = at.x + at.width / 2f;
        float y = at.y + at.height / 2f;
        // Down at the icon's centre, a move 60 px left and down, a move to 10 px above the bottom
        // centre of the HoverView, and the up at that same point.
        PopHost.touch(icon, new float[] {x, y}, new float[] {x - 60, y + 60}, new float[] {hoverView.getWidth() / 2f, hoverView.getHeight() - 10},
                new float[] {hoverView.getWidth() / 2f, hoverView.getHeight() - 10});
        assertEquals(HoverViewStateType.CLOSED, hoverView.getState().getStateType());
        // Closing removes both overlays, the HoverView and the touch window.
        assertTrue(PopHost.windows().isEmpty());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aTapOnTheIconOpensThePopFeedWithItsToolbarAndUtilityBar() {
        collapsedIcon();
        // A down and an up at the same point inside the touch window count as a tap, and the tap
        // starts the pop feed activity.
        PopHost.tap(PopHost.iconTouchWindow());
        PopContentActivity feed = PopHost.launchNext(PopContentActivity.class).get();

        ViewGroup toolbar = PopHost.view(feed, "toolbarLayout");
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertNotNull(PopHost.view(feed, "avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry"));
        assertNotNull(PopHost.view(feed, "feedFragment"));
        // The ad list loads asynchronously, so the test waits up to ten seconds for that ad's
        // title to be drawn.
        assertTrue(idleUntil(() -> BenefitFeedTest.drawnTitles(feed).contains("City Coffee: a free size-up today"), 10));
        assertTrue(PopHost.view(feed, "avt_ccbul_cashpop_bottom_utility_cashbutton_view").isShown());
        // while the feed is open the floating icon steps aside
        assertEquals(HoverViewStateType.HIDDEN, PopHost.hoverView().getState().getStateType());

        // the toolbar's inquiry button opens the benefit server's inquiry page for the user
        PopHost.view(feed, "avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry").performClick();
        idleUntil(() -> false, 1);
        String inquiry = shadowOf(PopHost.app).getNextStartedActivity().toUri(0);
        // The user id is URL-encoded in the query, so the colon after the prefix appears as %3A.
        assertTrue(inquiry, inquiry.contains("/api/inquiry?app_id=subwaymaster") && inquiry.contains("publisher_user_id=local-app%3A" + BenefitHost.userId));
    }
}
