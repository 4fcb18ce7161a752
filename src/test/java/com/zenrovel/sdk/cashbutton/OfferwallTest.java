/*
 * Follows an offer through the offerwall. Tapping a row opens a guide dialog, and confirming it
 * starts a view intent toward the offer's landing. Installing the offered package then converts
 * the offer. The field main holds the MainActivity that each test opens, and page reads a row list
 * from the offerwall's pager by index. Going by the tab labels, index 0 is Available and index 2
 * is Done. Rewards and the inquiry notice appear only after idle time lets the client event
 * polling run.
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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The offerwall: an offer's guide (impression), its landing (click), the app install that converts it, the reward
 * that the event polling brings, and the missing-reward inquiry about a clicked offer.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallTest {
    /**
     * Assigned by each test before page is called, since page reads the pager from it.
     */
    private MainActivity main;

    private RecyclerView page(int index) {
        ViewGroup pager = ScreensHost.shown(main, R.id.avt_cp_omf_vp_content);
        // Waits until the pager holds a child at index before reading its rows, since pages may
        // not exist yet when the tab first shows.
        waitFor(() -> pager.getChildCount() > index);
        return rows(pager.getChildAt(index));
    }

    /** Opens the offerwall and taps the City Bus app's offer, confirming its guide. */
    private void clickTheBusOffer() {
        ScreensHost.playServices("adid-offerwall", false);
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        main = next(map);
        // Row 1 of the available page is the install offer whose guide promises 120 cash.
        page(0).getChildAt(1).performClick();
        dialog("Install to receive 120 cash.").findViewById(R.id.avt_cp_cmdl_button_positive).performClick();
    }

    @Test
    public void anInstalledOfferPaysItsRewardThroughTheEventPolling() {
        clickTheBusOffer();
        // The offerwall's controller is captured so it can be paused and resumed after the
        // install, as when the user returns to it.
        ActivityController<? extends Activity> wall = ScreensHost.controller;
        Intent landing = ScreensHost.started(main);
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("brand.example", landing.getData().getHost());
        // After the click, the clicked offer leaves the available list, and only the other two
        // offers remain.
        assertEquals("Subway quiz | 30 | Join | Coffee club sign-up | 50 | Sign up | ", texts(page(0)));

        PackageInfo bus = new PackageInfo();
        bus.packageName = "com.example.citybus";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bus);
        // Installing the offered package and then cycling pause and resume must lead the server to
        // credit the 120.
        wall.pause().resume();
        waitFor(() -> ScreensHost.serverBalance() == 120);
        // A poll of the client events (every 30 seconds, with a pause of 60 after each round of four) brings
        // the reward list's new mark.
        idle(60_000);
        // The poll must set the cash balance's new mark before the Done tab is opened.
        waitFor(() -> PrefRepository.IsNew.INSTANCE.getCashBalance());
        ((ViewGroup) main.findViewById(R.id.avt_cp_omf_ly_tab)).getChildAt(2).performClick();
        // Tab 2 is Done, where the converted offer must be the only row, listed with its 120
        // reward.
        waitFor(() -> texts(page(2)).equals("City Bus app | 120 | Install | "));
    }

    @Test
    public void decliningTheGuideOpensNothingAndKeepsTheOffer() {
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        main = next(map);
        page(0).getChildAt(0).performClick();
        dialog("Join to receive 30 cash.").findViewById(R.id.avt_cp_cmdl_button_negative).performClick();
        idle(500);
        // Declining must start nothing. The half-second idle gives a late start time to appear
        // before this null check.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(texts(page(0)).startsWith("Subway quiz | 30 | Join | City Bus app"));
    }

    @Test
    public void aClickedOfferCanBeAskedAboutOnceTheFormIsFilled() {
        clickTheBusOffer();
        ScreensHost.started(main);
        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_more).performClick();
        ScreensHost.shown(main, R.id.avt_cp_mmf_tv_contact_reward);
        main.findViewById(R.id.avt_cp_mmf_tv_contact_reward).performClick();
        Activity list = next(main);
        RecyclerView rows = rows(list, R.id.avt_cp_cla_wrap_list);
        // Only the clicked offer is listed for an inquiry.
        assertEquals("City Bus app | Reward not received? Ask us. | ", texts(rows));
        rows.getChildAt(0).performClick();
        Activity form = next(list);
        waitFor(() -> texts(form.findViewById(R.id.avt_cp_cia_ly_content)).contains("Install (City Bus app)"));

        form.findViewById(R.id.avt_cp_cia_button_inquiry).performClick();
        String noName = form.getString(R.string.zenrovel_string_contact_inquiry_toast_is_not_available_name);
        // Submitting the empty form must toast the missing-name message instead of sending
        // anything.
        waitFor(() -> noName.equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) form.findViewById(R.id.avt_cp_cia_et_name)).setText("Kim Minsu");
        ((EditText) form.findViewById(R.id.avt_cp_cia_et_phone_num_front)).setText("010");
        ((EditText) form.findViewById(R.id.avt_cp_cia_et_phone_num_middle)).setText("1234");
        ((EditText) form.findViewById(R.id.avt_cp_cia_et_phone_num_back)).setText("5678");
        // The service agreement box must be ticked for the filled form to be accepted.
        form.findViewById(R.id.avt_cp_cia_cb_agree_service).performClick();
        form.findViewById(R.id.avt_cp_cia_button_inquiry).performClick();
        dialog(form.getString(R.string.zenrovel_string_reward_inquiry_message_complete)).findViewById(R.id.avt_cp_cmdl_button_positive).performClick();
        // The form is already finishing once the completion dialog's positive button is tapped.
        assertTrue(form.isFinishing());
        // The server's notice that it received the inquiry arrives with the event polling.
        idle(60_000);
        View tips = ScreensHost.layout().findViewById(R.id.avt_cp_base_overlay_bubbletips);
        // After a polling round, the receipt notice must show in the layout's bubble tips overlay.
        waitFor(() -> texts(tips).contains("We received your inquiry about City Bus app."));
    }
}
