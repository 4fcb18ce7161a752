/*
 * Starts the map screen the way the app does and checks the cash button against the reward server
 * that servers.HostSetup starts before each test. Each test gets a random ANDROID_ID; start then
 * builds SubwayActivity and polls until the activity's cash button layout exists with dashboard
 * tiles. The helpers read the layout, its tiles, the overlay button and its coin text afresh from
 * the activity on each call. serverBalance asks AppDataStore for the balance the server holds.
 */
package com.zenrovel.sdk.cashbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;
import com.zenrovel.sdk.cashbutton.core.widget.dialog.UnauthenticatedPopupDialog;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The cash button on the map screen, as the app starts it (App, SubwayActivity, its ads set-up, CashButtonLayout.init)
 * against the stand-in reward API: the guest login, a tap that collects a coin, the dashboard sheet and back, a 401.
 */
@RunWith(RobolectricTestRunner.class)
public class CashButtonOnMapTest {
    /**
     * Set by start, or by a test that builds the activity itself; the helpers below read through
     * it.
     */
    private SubwayActivity activity;

    @Before
    public void onANewDevice() {
        servers.HostSetup.start();
        // Each test is a fresh install on a device of its own, so the stand-in gives it a new guest account.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds, each giving the main looper 50 ms and sleeping 10 ms of real
        // time, so at most 15 s of looper time pass. The condition is checked once more so that a
        // timeout fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the map screen and waits for the cash button with its dashboard tiles loaded. */
    private CashButtonLayout start() throws InterruptedException {
        activity = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        waitFor(() -> layout() != null && tiles().getChildCount() > 0);
        return layout();
    }

    private CashButtonLayout layout() {
        // This is null until the cash button has been set up, which start's wait relies on.
        return activity.getCrispyHelper().getCashButtonLayout();
    }

    private ViewGroup tiles() {
        return layout().findViewById(R.id.dashboard_content);
    }

    private View overlayButton() {
        return layout().findViewById(R.id.avt_cp_base_overlay_cashButtonView);
    }

    private String coins() {
        // This is the coin count shown on the overlay button; it falls by one per collected coin,
        // from 10 at start.
        return ((TextView) overlayButton().findViewById(R.id.avt_cp_cwl_tv_coin)).getText().toString();
    }

    private int serverBalance() throws InterruptedException {
        // -1 means no answer yet; the callback replaces it with the server's balance.
        AtomicInteger balance = new AtomicInteger(-1);
        // The callback's second argument is ignored, and only the balance is kept.
        AppDataStore.Cash.INSTANCE.synchronization((value, inspection) -> {
            balance.set(value);
            return Unit.INSTANCE;
        });
        waitFor(() -> balance.get() >= 0);
        return balance.get();
    }

    @Test
    public void theGuestLoginShowsTheCashButtonOnTheMap() throws Exception {
        CashButtonLayout layout = start();
        assertTrue(overlayButton().isShown());
        // A new guest starts with 10 coins to collect.
        assertEquals("10", coins());
        assertFalse(overlayButton().findViewById(R.id.avt_cp_cwl_cashbutton_verify_login).isShown());
        String nickname = PrefRepository.Account.INSTANCE.getNickname();
        // The guest nickname starts with Guest and is also shown on the sheet.
        assertTrue(nickname.startsWith("Guest"));
        assertEquals(nickname, ((TextView) layout.findViewById(R.id.avt_cp_base_tv_nickname)).getText().toString());
    }

    @Test
    public void aStaleTokenIsDroppedForANewGuestLogin() throws Exception {
        // A token stored before start must be replaced by the new guest login rather than kept.
        PrefRepository.Account.INSTANCE.setAccessToken("stale-token");
        start();
        assertNotEquals("stale-token", PrefRepository.Account.INSTANCE.getAccessToken());
        assertEquals("10", coins());
    }

    @Test
    public void aTapOnTheButtonCollectsACoin() throws Exception {
        start();
        ScreensHost.tap(overlayButton());
        // After one coin is collected the balance is 1, and the shown count drops from 10 to 9.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 1);
        assertEquals("9", coins());
        // The third tile is the cash tile. Its drawn progress is a private field, read by
        // reflection, and it must reach the balance of 1.
        View cashTile = tiles().getChildAt(2).findViewById(R.id.cpv_item_progress);
        java.lang.reflect.Field shown = CircleProgressView.class.getDeclaredField("progressValue");
        shown.setAccessible(true);
        waitFor(() -> {
            try {
                return shown.getFloat(cashTile) == 1f;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, serverBalance());
    }

    @Test
    public void aSecondTapWhileTheFirstIsAnsweredCollectsNothingMore() throws Exception {
        CashButtonLayout layout = start();
        ScreensHost.tap(overlayButton());
        // The first tap collects a coin and docks the sheet open; the sheet's own cash button is
        // then clicked twice in a row.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 1 && layout.getDockState());
        View sheetButton = layout.findViewById(R.id.avt_cp_base_cash_button_view);
        sheetButton.performClick();
        sheetButton.performClick();
        // Only one of the two clicks collects: balance 2, coins 8, and the server agrees.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 2);
        assertEquals(2, serverBalance());
        assertEquals("8", coins());
    }

    @Test
    public void theDashboardOpensWithItsTilesAndBackClosesItFirst() throws Exception {
        CashButtonLayout layout = start();
        ScreensHost.tap(overlayButton());
        waitFor(layout::getDockState);
        assertTrue(layout.findViewById(R.id.avt_cp_base_view_background_action_layer).isShown());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tiles().getChildCount(); i++) {
            titles.append(((TextView) tiles().getChildAt(i).findViewById(R.id.tv_item_title)).getText()).append(' ');
        }
        // The titles are in tile order, each followed by a space.
        assertEquals("Offerwall News pick Cash Inventory Invite friends ", titles.toString());
        // A tap on the nickname, followed by half a second, leaves the sheet docked.
        ScreensHost.tap(layout.findViewById(R.id.avt_cp_base_tv_nickname));
        ScreensHost.idle(500);
        assertTrue(layout.getDockState());
        // Back closes the sheet first and leaves the activity running.
        activity.onBackPressed();
        waitFor(() -> !layout.getDockState() && overlayButton().isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aDragMovesTheButtonAndADropOnTheZoneHidesIt() throws Exception {
        CashButtonLayout layout = start();
        View zone = layout.findViewById(R.id.avt_cp_base_wrap_drag_zone);
        float x = overlayButton().getX(), y = overlayButton().getY();
        ScreensHost.drag(overlayButton(), -150, 0);
        // texts joins each shown text followed by " | "; after the drag the zone names the move.
        assertEquals(activity.getString(R.string.zenrovel_string_move_the_cash_button) + " | ", ScreensHost.texts(zone));
        ScreensHost.idle(1000);
        assertTrue(overlayButton().isShown());
        // The button stays where it was dropped: more than 100 px left of its start and at the
        // same height within 1 px.
        assertTrue(overlayButton().getX() < x - 100);
        assertEquals(y, overlayButton().getY(), 1);
        // This vertical drag puts the button's center at y 770. For example, a button at y 300
        // with height 100 moves 770 - 300 - 50 = 420.
        ScreensHost.drag(overlayButton(), 0, 770 - overlayButton().getY() - overlayButton().getHeight() / 2f);
        assertTrue(ScreensHost.texts(zone).startsWith(activity.getString(R.string.zenrovel_string_title_hide_the_cash_button)));
        // Over that spot the zone switches to hiding and shows its delete icon, and the drop hides
        // the button.
        assertTrue(layout.findViewById(R.id.avt_cp_iv_drop_zone_delete).isShown());
        ScreensHost.idle(1000);
        assertFalse(overlayButton().isShown());
    }

    @Test
    public void backWithTheSheetClosedIsLeftToTheApp() throws Exception {
        CashButtonLayout layout = start();
        boolean[] passedOn = {false};
        // With the sheet closed, the callback gets true, handing the back press to the app.
        layout.onBackPressed(status -> passedOn[0] = status);
        assertTrue(passedOn[0]);
    }

    @Test
    public void aRejectedAppSecretAtLoginShowsTheUnauthenticatedPopup() throws Exception {
        // The server is set to expect a different secret, so the login is refused; the finally
        // block restores it for later tests.
        servers.HostSetup.setting("reward.appSecret", "another-secret");
        try {
            activity = Robolectric.buildActivity(SubwayActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UnauthenticatedPopupDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The refused login leaves no cash button layout, only the popup.
            assertNull(layout());
        } finally {
            servers.HostSetup.setting("reward.appSecret", null);
        }
    }
}
