/*
 * Walks the roulette flow under Robolectric through helpers inherited from ScreenRunner (startMap,
 * next, waitFor, text, laidOut, closeAd, reopen, refreshProfile) and ScreensHost. Each test starts
 * the map, opens the roulette list from the sheet's ticket button, and taps a ticket button, which
 * first asks for a birth date in AgeVerifyInputDialog and then leads to an acquire activity.
 * serverTickets syncs the ticket count with the server before reading it, so the ticket checks are
 * made against the server rather than against local state.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.roulette.RouletteListActivity;
import com.zenrovel.sdk.cashbutton.ui.roulette.RouletteViewActivity;
import com.zenrovel.sdk.cashbutton.ui.ticket.CashTicketAcquireActivity;
import com.zenrovel.sdk.cashbutton.ui.ticket.RvTicketAcquireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The roulette from the sheet's ticket button: its games and latest wins, the tickets earned through ads (after the
 * age check), and a spin that spends them on the prize the server drew.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketAndRouletteScreensTest extends ScreenRunner {
    private Activity openRouletteList() throws InterruptedException {
        // The sheet's ticket button is the way into the roulette list.
        layout.findViewById(R.id.avt_cp_base_ticket_button).performClick();
        return next(map, RouletteListActivity.class);
    }

    /** Taps a ticket button of the list once it shows the tickets that a new user may earn today. */
    private static void tapTicketButton(Activity list, int button) throws InterruptedException {
        View view = list.findViewById(button);
        // Waits for the list to load the allowance of 10 tickets, so that the tap reaches a button
        // that is ready.
        waitFor(() -> text(view, R.id.avt_cp_ctabl_tv_ticket_count).equals("10"));
        view.findViewById(R.id.avt_cp_ctabl_ly_content).performClick();
    }

    /** The tickets that the server says the user holds. */
    private static int serverTickets() throws InterruptedException {
        // A one-element array lets the lambda set a flag that the enclosing method can still read.
        boolean[] done = {false};
        AppDataStore.Ticket.INSTANCE.synchronization(() -> {
            done[0] = true;
            // The Kotlin callback has to return Unit, so the Java lambda returns its singleton.
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> done[0]);
        // The quantity is read only after the sync callback has run, so it reflects the server.
        return AppDataStore.Ticket.INSTANCE.getQuantity();
    }

    private static void enterBirthDate(String birthDate) throws InterruptedException {
        // The age dialog is looked up by its name.
        Dialog age = dialog("AgeVerifyInputDialog");
        ((android.widget.EditText) age.findViewById(R.id.avt_cp_alcpavi_ti_birthdate)).setText(birthDate);
        age.findViewById(R.id.avt_cp_alcpavi_bt_confirm).performClick();
    }

    @Test
    public void theAgeCheckWantsAFullBirthDateAndTheServerKeepsIt() throws Exception {
        startMap();
        Activity list = openRouletteList();
        tapTicketButton(list, R.id.avt_cp_rla_button_cash_ticket_rv_acquire);
        // Seven digits are one short of a full birth date, so the dialog stays open and shows its
        // helper text.
        enterBirthDate("1990011");
        Dialog age = dialog("AgeVerifyInputDialog");
        assertEquals("생년월일은 8자리로 입력해주세요.", ((TextInputLayout) age.findViewById(R.id.avt_cp_alcpavi_tily_birthdate)).getHelperText().toString());
        // A full eight-digit date is accepted: the video activity opens and the dialog closes.
        enterBirthDate("19900115");
        next(list, RvTicketAcquireActivity.class);
        assertFalse(age.isShowing());
        // The local flag is cleared and the profile refreshed, so the asserts below can only pass
        // if the server kept the verification and the birth date.
        PrefRepository.Account.INSTANCE.setAgeVerified(false);
        refreshProfile();
        assertTrue(PrefRepository.Account.INSTANCE.getAgeVerified());
        assertEquals("19900115", PrefRepository.Account.INSTANCE.getBirthYear());
    }

    @Test
    public void aRewardedVideoEarnsATicketThatASpinSpendsOnTheDrawnPrize() throws Exception {
        startMap();
        Activity list = openRouletteList();
        RecyclerView games = list.findViewById(R.id.avt_cp_crwvl_inner_list);
        waitFor(() -> laidOut(games).getChildCount() > 0);
        assertEquals("50 캐시 룰렛", text(games.getChildAt(0), R.id.avt_cp_lrrl_tv_title));
        // The first game costs one ticket, which is exactly what one video earns.
        assertEquals("티켓 1", text(games.getChildAt(0), R.id.avt_cp_lrrl_tv_action_amount));

        tapTicketButton(list, R.id.avt_cp_rla_button_cash_ticket_rv_acquire);
        enterBirthDate("19900115");
        Activity video = next(list, RvTicketAcquireActivity.class);
        // Closes the rewarded ad; the ticket is only collected after that.
        closeAd();
        waitFor(() -> text(video, R.id.avt_cp_rtaa_tv_cash_ticket_acquire_tips).equals(video.getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)));
        assertEquals(1, serverTickets());
        video.finish();

        // Baseline for working out the prize from the server balance.
        int before = serverBalance();
        laidOut(games).getChildAt(0).performClick();
        Activity roulette = next(list, RouletteViewActivity.class);
        waitFor(() -> text(roulette, R.id.avt_cp_rva_tv_cash_ticket_count).equals("1"));
        ScreensHost.tap(roulette.findViewById(R.id.avt_cp_rva_tv_roulette_play));
        // Advances the clock so the spin can reach its result before the result text is read.
        idle(6000);
        waitFor(() -> !text(roulette, R.id.avt_cp_rva_iv_roulette_result_text).isEmpty());
        // The header hears of the win with the next poll of the client events (every 30 seconds, with a pause of 60 after each round of four).
        idle(60_000);
        waitFor(() -> !text(roulette, R.id.avt_cp_chbl_tv_header_balance).equals(String.valueOf(before)));
        String header = text(roulette, R.id.avt_cp_chbl_tv_header_balance);
        // The prize is derived from the server. For example, with a balance of 10 before the spin
        // and 60 after it, won is 50, the header must read 60 and the result text must start with
        // 50.
        int won = serverBalance() - before;
        assertEquals(String.valueOf(before + won), header);
        assertEquals(won + "캐시 당첨", text(roulette, R.id.avt_cp_rva_iv_roulette_result_text));
        // The spin spent the only ticket, so the play control is disabled.
        assertEquals(0, serverTickets());
        assertFalse(roulette.findViewById(R.id.avt_cp_rva_ly_roulette_play).isEnabled());

        // The list is reopened so that its winners list is loaded again and includes this spin.
        RecyclerView wins = reopen(list).findViewById(R.id.avt_cp_rla_rcv_winner_list);
        // The expected line comes from the same string resource, filled with the nickname and the
        // prize, with its HTML stripped to plain text.
        String winner = Html.fromHtml(list.getString(R.string.zenrovel_string_who_won_display,
                PrefRepository.Account.INSTANCE.getNickname(), won + "캐시"), Html.FROM_HTML_MODE_LEGACY).toString();
        waitFor(() -> laidOut(wins).getChildCount() > 0
                && text(wins.getChildAt(0), R.id.avt_cp_lrwdl_tv_title).equals(winner));
    }

    @Test
    public void theCashTicketIsCollectedAfterItsAdsOnceTheServerAskedTheAge() throws Exception {
        // The server is told to require an age check; the finally block resets this even if the
        // test fails.
        servers.HostSetup.setting("reward.needAgeVerification", "true");
        try {
            startMap();
            Activity list = openRouletteList();
            // The app has heard from the server that it asks the age first.
            waitFor(AppConstants.Account.INSTANCE::getNeedAgeVerification);
            // This time the cash ticket button is tapped, not the rewarded-video one.
            tapTicketButton(list, R.id.avt_cp_rla_button_cash_ticket_acquire);
            enterBirthDate("19900115");

            Activity ticket = next(list, CashTicketAcquireActivity.class);
            closeAd();
            waitFor(() -> ticket.findViewById(R.id.avt_cp_ctaa_ly_cash_ticket_acquire).isShown());
            View piece = ticket.findViewById(R.id.avt_cp_ctaa_iv_cash_ticket_piece);
            // Ten taps on the ticket piece, with 100 ms between them, collect the ticket.
            for (int i = 0; i < 10; i++) {
                piece.performClick();
                idle(100);
            }
            // After the taps, the popup ad container is on screen.
            assertTrue(ticket.findViewById(R.id.avt_cp_ctaa_ly_popup_ads_container).isShown());
            waitFor(() -> text(ticket, R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips).equals(ticket.getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)));
            assertEquals(1, serverTickets());
        } finally {
            servers.HostSetup.setting("reward.needAgeVerification", null);
        }
    }
}
