/*
 * Drives the SDK's main screen under Robolectric. Each test starts the host layout through
 * ScreensHost, then reaches screens by dashboard tiles, bottom-bar tabs or landing requests. After
 * each click it calls next or waitFor, so the activity or view that the click produces exists
 * before texts or rows read it. The screens are reached in a fixed order. The expected strings
 * mirror the content the started host provides, so any change to that content changes these
 * assertions.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.map;
import static com.zenrovel.sdk.cashbutton.ScreensHost.next;
import static com.zenrovel.sdk.cashbutton.ScreensHost.rows;
import static com.zenrovel.sdk.cashbutton.ScreensHost.texts;
import static com.zenrovel.sdk.cashbutton.ScreensHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenrovel.sdk.cashbutton.core.common.LandingHelper;
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AgeVerifyInputDialog;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SDK's main screen (MainActivity) and its tabs, as the dashboard, the bottom bar and landings open them; More's pages. */
@RunWith(RobolectricTestRunner.class)
public class CashButtonTabsTest {

    /**
     * Clicks the dashboard content's first child and returns the MainActivity that next takes from
     * map. The tile order is therefore part of this helper: tile 0 must be the one that opens the
     * offerwall.
     */
    private static MainActivity openOfferwall(CashButtonLayout layout) {
        ((ViewGroup) layout.findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        return next(map);
    }

    @Test
    public void theDashboardOpensTheOfferwallAndTheBottomBarTheOtherTabs() {
        MainActivity main = openOfferwall(ScreensHost.start());
        // The tab strip is polled instead of asserted at once because its labels appear after the
        // screen starts. As the expected values show, texts ends every piece with " | ", so the
        // trailing separator belongs in each expected string.
        waitFor(() -> texts(main.findViewById(R.id.avt_cp_omf_ly_tab)).equals("Available | In progress | Done | "));
        assertTrue(texts(rows(main, R.id.avt_cp_olf_wrap_list)).startsWith("Subway quiz | 30 | Join | City Bus app"));

        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_pick).performClick();
        ViewGroup menus = ScreensHost.shown(main, R.id.avt_cp_ucmf_ly_grid);
        // CashOutTest taps children 2 and 3 of this same grid by position, so reordering these
        // four entries also breaks the transfer and exchange tests.
        assertEquals("pick, purchase, transfer and exchange", 4, menus.getChildCount());

        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_inventory).performClick();
        assertTrue(texts(rows(main, R.id.avt_cp_imf_wrap_list)).contains("Americano (Tall) | Coffee club"));

        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_more).performClick();
        // Waiting for the notice entry confirms that the More page is in place before the guest
        // account block is read.
        ScreensHost.shown(main, R.id.avt_cp_mmf_tv_notice);
        assertTrue(texts(main.findViewById(R.id.avt_cp_mmf_ly_account_guest)).startsWith("Guest account"));

        // The news tab holds the benefit feed, which a guest reaches once the age is verified.
        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_news_pick).performClick();
        // For a guest, the news tab must not open directly. The dialog shown must be the age
        // verification input, and it is dismissed before the test ends.
        Dialog age = ScreensHost.dialog("");
        assertTrue(age instanceof AgeVerifyInputDialog);
        age.dismiss();
    }

    @Test
    public void aLandingOpensItsTabAndAnUnknownOneSaysSo() {
        CashButtonLayout layout = ScreensHost.start();
        // As the news tab, the dashboard's news tile asks a guest for the age first.
        ((ViewGroup) layout.findViewById(R.id.dashboard_content)).getChildAt(1).performClick();
        Dialog age = ScreensHost.dialog("");
        assertTrue(age instanceof AgeVerifyInputDialog);
        // Nothing may have started from map while the age dialog is up, which shows that the tile
        // waits for verification instead of opening the news screen.
        assertNull(shadowOf(map).getNextStartedActivity());
        age.dismiss();

        // A landing request for inventory starts MainActivity without any dashboard click, already
        // showing the inventory list.
        LandingHelper.INSTANCE.requestLanding("inventory", "");
        MainActivity main = next(map);
        assertTrue(texts(rows(main, R.id.avt_cp_imf_wrap_list)).contains("Americano (Tall)"));

        LandingHelper.INSTANCE.requestLanding("elsewhere", "");
        // The message is read from resources so that the comparison follows the localized common
        // error string. An unrecognized landing must end in a toast carrying exactly that text.
        String error = map.getString(R.string.zenrovel_string_message_error_common);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreOpensTheNoticesFaqLicenceAndTerms() {
        MainActivity main = openOfferwall(ScreensHost.start());
        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_more).performClick();
        ScreensHost.shown(main, R.id.avt_cp_mmf_tv_notice);

        main.findViewById(R.id.avt_cp_mmf_tv_notice).performClick();
        // Each More entry starts its own activity from main, so next(main) rather than next(map)
        // picks it up.
        Activity notices = next(main);
        assertEquals("2024.03.01 | Service maintenance on Sunday | 2024.03.02 | New: cash out to your bank | "
                + "2024.03.03 | Attendance mission rewards | ",
                texts(rows(notices, R.id.avt_cp_nla_wrap_list)));
        // Tapping the second notice row must open that notice, and its title is polled because it
        // fills in after the screen starts.
        rows(notices, R.id.avt_cp_nla_wrap_list).getChildAt(1).performClick();
        Activity notice = next(notices);
        waitFor(() -> texts(notice.findViewById(R.id.avt_cp_nva_tv_title)).equals("New: cash out to your bank | "));
        ScreensHost.tap(notice.findViewById(R.id.avt_cp_chsl_iv_arrow_back));
        // The back arrow must finish the notice activity. Waiting for isFinishing confirms this
        // before the FAQ entry is tapped on main.
        waitFor(notice::isFinishing);

        main.findViewById(R.id.avt_cp_mmf_tv_faq).performClick();
        Activity faq = next(main);
        assertTrue(texts(rows(faq, R.id.avt_cp_fa_wrap_faq_list)).startsWith("How do I collect cash?"));

        main.findViewById(R.id.avt_cp_mmf_tv_license).performClick();
        Activity licence = next(main);
        assertTrue(texts(licence.findViewById(R.id.avt_cp_la_tv_content)).startsWith("Open source licenses"));

        main.findViewById(R.id.avt_cp_mmf_tv_terms).performClick();
        Activity terms = next(main);
        assertEquals("Terms of service | Privacy policy | ", texts(rows(terms, R.id.avt_cp_tla_wrap_list)));
        rows(terms, R.id.avt_cp_tla_wrap_list).getChildAt(0).performClick();
        Activity term = next(terms);
        // The first terms row opens a web view, and its last loaded URL must carry both the lang
        // and appID query parameters.
        assertEquals("https://brand.example/terms/service?lang=en&appID=local-app",
                shadowOf((WebView) term.findViewById(R.id.avt_cp_tva_wv_view)).getLastLoadedUrl());

        main.findViewById(R.id.avt_cp_mmf_tv_linked_my_profile).performClick();
        Activity profile = next(main);
        // Searching the whole decor view checks only that Guest appears somewhere on the profile
        // screen, not in any particular view.
        waitFor(() -> texts(profile.getWindow().getDecorView()).contains("Guest"));
    }
}
