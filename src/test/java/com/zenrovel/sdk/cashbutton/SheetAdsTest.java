/*
 * Drives the cash button SDK under Robolectric against servers.HostSetup, which every test starts
 * first; the @After step sets both reward placement settings back to null so that one test's
 * override cannot leak into the next. Most tests go through openSheetAgeVerified, which fakes Play
 * Services with an advertising ID, starts the button layout through ScreensHost, marks the account
 * age-verified and taps the overlay button. ScreensHost's static helpers (waitFor, idle, next,
 * texts, serverBalance) then advance the clock, read the views and compare the client's rewards
 * with the server's balance. The offerwall tests instead open MainActivity through the first entry
 * of the dashboard.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.dialog;
import static com.zenrovel.sdk.cashbutton.ScreensHost.idle;
import static com.zenrovel.sdk.cashbutton.ScreensHost.map;
import static com.zenrovel.sdk.cashbutton.ScreensHost.next;
import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static com.zenrovel.sdk.cashbutton.ScreensHost.texts;
import static com.zenrovel.sdk.cashbutton.ScreensHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;
import com.zenrovel.sdk.cashbutton.ui.banking.BankingMainActivity;
import com.zenrovel.sdk.cashbutton.ui.cpc.QuantumBitRewardCpcViewActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What opening the sheet starts (the advertising ID report, the reward banner and its CPC fallback, the popup ad after a coin
 * collect) and the banners of the SDK's screens, filled by the ad networks' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetAdsTest {

    /** A user whose age is verified (the ads' condition) opens the sheet with a tap on the button. */
    private static CashButtonLayout openSheetAgeVerified() {
        // The second argument is false here, while the limited-tracking test passes true and then
        // finds the stored ID empty, so this ID is one that may be reported.
        ScreensHost.playServices("adid-sheet", false);
        CashButtonLayout layout = ScreensHost.start();
        // The age flag is set after start() but before the click, so it is already in place when
        // the sheet opens and asks for its ads.
        PrefRepository.Account.INSTANCE.setAgeVerified(true);
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        // Returns only once the layout reports its dock state, so callers can look up the sheet's
        // banner views straight away.
        waitFor(layout::getDockState);
        return layout;
    }

    @Before
    public void startTheStandIn() {
        servers.HostSetup.start();
    }

    @After
    public void restorePlacements() {
        // A null value puts the setting back to the server's default for the next test.
        servers.HostSetup.setting("reward.sspPlacements", null);
        servers.HostSetup.setting("reward.manPlacement", null);
    }

    @Test
    public void openingTheSheetReportsTheAdvertisingIdOnce() {
        ScreensHost.playServices("adid-sheet", false);
        CashButtonLayout layout = ScreensHost.start();
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        String reported = map.getString(R.string.zenrovel_string_google_adid_toast_message);
        // Both conditions must hold at once: the toast tells the user, and the stored ID shows
        // that the value from Play Services was kept.
        waitFor(() -> reported.equals(ShadowToast.getTextOfLatestToast())
                && "adid-sheet".equals(PrefRepository.Account.INSTANCE.getAdid()));
    }

    @Test
    public void aDeviceThatLimitsAdTrackingReportsNothingAndIsToldWhy() {
        ScreensHost.playServices("adid-limited", true);
        CashButtonLayout layout = ScreensHost.start();
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        dialog(map.getString(R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads));
        // With ad tracking limited, the stored ID stays the empty string and only the dialog
        // explains why.
        assertEquals("", PrefRepository.Account.INSTANCE.getAdid());
    }

    @Test
    public void aTapOnTheRewardBannersAdPaysTheDirectRewardOnce() {
        CashButtonLayout layout = openSheetAgeVerified();
        ViewGroup banner = layout.findViewById(R.id.avt_cp_cbrl_frame_reward_banner);
        // Waits for the ad to be inflated into the frame and for the point label to carry the
        // direct reward of 2, which the balance check below relies on.
        waitFor(() -> banner.getChildCount() > 0
                && "광고 보고 2캐시 받기 | ".equals(texts(layout.findViewById(R.id.avt_cp_cbrl_reward_cpc_banner_point))));
        // Baseline for the server balance, so that the later checks measure only this banner's
        // reward.
        int before = serverBalance();
        // The banner takes one click in 13 seconds, counted from the device's start as from the last click.
        idle(13_000);
        // The banner's first child is a container, and the clickable ad view is that container's
        // first child.
        View ad = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        ad.performClick();
        // The reward is asked for 13 seconds after the click.
        idle(13_000);
        String paid = map.getString(R.string.zenrovel_string_reward_cpc_complete_message);
        waitFor(() -> paid.equals(ShadowToast.getTextOfLatestToast()));
        // The server balance grew by exactly the 2 that the label promised.
        assertEquals(before + 2, serverBalance());

        // A second click on the same ad must neither pay again nor show a new toast.
        ad.performClick();
        // 14 seconds is longer than the 13-second delay before the reward is asked for, so a
        // second reward request would already have landed by the checks below.
        idle(14_000);
        assertEquals(paid, ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, serverBalance());
    }

    @Test
    public void withoutItsAdTheRewardCpcBannerPaysOnceItsLandingReachesTheAdvertiser() {
        // Without the placement for the direct ad, the banner falls back to the CPC offer, which
        // pays 3 rather than 2.
        servers.HostSetup.setting("reward.manPlacement", "false");
        CashButtonLayout layout = openSheetAgeVerified();
        ViewGroup banner = layout.findViewById(R.id.avt_cp_cbrl_frame_reward_banner);
        waitFor(() -> banner.getChildCount() > 0);
        assertEquals("광고 보고 3캐시 받기 | ", texts(layout.findViewById(R.id.avt_cp_cbrl_reward_cpc_banner_point)));
        int before = serverBalance();

        banner.getChildAt(0).performClick();
        // The click starts the landing activity, and next returns it.
        QuantumBitRewardCpcViewActivity landing = next(map);
        WebView page = landing.findViewById(R.id.avt_cp_qbrcva_wv_view);
        // The landing page opens on the ad host's click URL before it goes on to the advertiser.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://adhost.example/landing/cpc?click="));
        // Simulates the page navigating on to the advertiser's site, which is the step that
        // completes the CPC reward.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://brand.example/cpc/product");
        waitFor(() -> landing.getString(R.string.zenrovel_string_reward_cpc_complete_message).equals(ShadowToast.getTextOfLatestToast()));
        // The new balance comes with the next poll of the client events (every 30 seconds, with a pause of 60 after each round of four).
        idle(60_000);
        // Checks the client's cached balance rather than the server's, because the point is that
        // the client hears of the reward through the event poll.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == before + 3);

        // The landing's link to the advertiser's app opens the store on that app.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "intent://details?id=com.brand.app#Intent;scheme=market;package=com.android.vending;end");
        // The intent URL with the market scheme is turned into a plain market URI that names the
        // advertiser's package.
        assertEquals("market://details?id=com.brand.app", ScreensHost.started(landing).getDataString());
    }

    @Test
    public void anUnclickedCpcBannerIsDroppedWhenItsTimeRunsOut() {
        servers.HostSetup.setting("reward.manPlacement", "false");
        CashButtonLayout layout = openSheetAgeVerified();
        ViewGroup banner = layout.findViewById(R.id.avt_cp_cbrl_frame_reward_banner);
        waitFor(() -> banner.getChildCount() > 0);
        // 61 seconds is more than the time that an unclicked CPC banner is kept, so the frame must
        // empty itself.
        idle(61_000);
        waitFor(() -> banner.getChildCount() == 0);
    }

    @Test
    public void theSecondCoinCollectShowsThePopupAd() {
        CashButtonLayout layout = openSheetAgeVerified();
        View popup = layout.findViewById(R.id.avt_cp_base_popup_ads_view);
        // The first collect (opening the sheet) asks for the ad; the second shows it.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 1);
        // Lets 3 seconds pass so that a popup started by the first collect would have had time to
        // show.
        idle(3000);
        assertFalse(popup.isShown());
        // The second coin collect comes from the cash button view inside the open sheet.
        layout.findViewById(R.id.avt_cp_base_cash_button_view).performClick();
        waitFor(popup::isShown);
        assertEquals("Ad | ", texts(layout.findViewById(R.id.avt_cp_cpavl_ly_popup_banner_content)));
    }

    private static MainActivity openOfferwall() {
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        return next(map);
    }

    @Test
    public void theScreensBannerIsTheSspAdOrWithoutItsPlacementTheNativeOne() {
        ScreensHost.start();
        PrefRepository.Account.INSTANCE.setAgeVerified(true);
        MainActivity main = openOfferwall();
        ViewGroup frame = main.findViewById(R.id.avt_cp_cbll_linear_banner_frame);
        waitFor(() -> "Ad | ".equals(texts(frame)));
        // While an SSP ad fills the frame, the house banner stays hidden.
        assertFalse(main.findViewById(R.id.avt_cp_cbhl_house_banner).isShown());

        // Turning off the SSP placements makes the next screen fall back to the native ad, whose
        // fuller text is checked below.
        servers.HostSetup.setting("reward.sspPlacements", "false");
        // The layout is started again so that the new setting is read; the age flag must then be
        // set again.
        ScreensHost.start();
        PrefRepository.Account.INSTANCE.setAgeVerified(true);
        MainActivity other = openOfferwall();
        ViewGroup nativeFrame = other.findViewById(R.id.avt_cp_cbll_linear_banner_frame);
        waitFor(() -> "Ad | A placeholder ad | Open | ".equals(texts(nativeFrame)));
    }

    @Test
    public void withoutAgeVerificationTheHouseBannerShowsAndOpensTheBankTransfer() {
        // No age verification is set here, unlike the test above.
        ScreensHost.start();
        MainActivity main = openOfferwall();
        View house = main.findViewById(R.id.avt_cp_cbhl_house_banner);
        waitFor(house::isShown);
        house.performClick();
        // A click on the house banner opens the bank transfer screen.
        assertTrue(next(main) instanceof BankingMainActivity);
    }
}
