/*
 * Tests the spending screens of the cash button sheet's use tab under Robolectric, driving them
 * with ScreenRunner's helpers against the local servers that servers.HostSetup runs. Cash comes
 * from earnCash, which claims the sheet's coin and the attendance mission's first day. A grid tile
 * on the use tab opens a list, and openItem takes that list's first row to its PickViewActivity.
 * serverBalance reads the balance from the server before and after each spend. Server settings
 * changed through servers.HostSetup.setting are set back to null in finally blocks, so later tests
 * start from the defaults.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.pick.PickMainActivity;
import com.zenrovel.sdk.cashbutton.ui.pick.PickViewActivity;
import com.zenrovel.sdk.cashbutton.ui.purchase.PurchaseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The use-cash tab of the sheet: the pick with its items and winners, and the purchase, each spending cash. */
@RunWith(RobolectricTestRunner.class)
public class PickScreensTest extends ScreenRunner {
    /** Some cash first: the sheet's coin and the attendance mission's first day. */
    private void earnCash() throws Exception {
        layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        Dialog mission = dialog("AttendanceMissionPopupDialog");
        // laidOut is needed because the RecyclerView only creates its rows once its window is
        // measured, and the first row is the first attendance day.
        laidOut(mission.findViewById(R.id.avt_cp_capdl_rcv_event_list)).getChildAt(0)
                .findViewById(R.id.avt_cp_lra_button_action).performClick();
        // Lets the claim reach the server before the dialog is dismissed, so the cash is there
        // when the next screen asks for it.
        waitForRequests();
        mission.dismiss();
    }

    /** The item of a list on its screen, opened on its detail screen. */
    private PickViewActivity openItem(Activity list) throws InterruptedException {
        RecyclerView items = list.findViewById(R.id.avt_cp_crwvl_inner_list);
        // Rows exist only after layout, so each poll lays the list out again before it counts the
        // children.
        waitFor(() -> laidOut(items).getChildCount() > 0);
        items.getChildAt(0).findViewById(R.id.avt_cp_lrpcl_wrap_content).performClick();
        // next fails unless the intent that the row's tap started names PickViewActivity.
        PickViewActivity item = next(list, PickViewActivity.class);
        // Ready once the item's cost from the server is on the button.
        waitFor(() -> !text(item, R.id.avt_cp_pva_button_pick).isEmpty());
        return item;
    }

    @Test
    public void aLosingEntryToThePickSpendsItsCostAndSaysSo() throws Exception {
        // A win percent of 0 makes the server lose every entry, so the retry and boom texts below
        // are certain.
        servers.HostSetup.setting("reward.pickWinPercent", "0");
        try {
            startMap();
            earnCash();
            int before = serverBalance();
            Activity use = openTab(R.id.avt_cp_cbml_ly_tab_menu_pick);
            ((ViewGroup) use.findViewById(R.id.avt_cp_ucmf_ly_grid)).getChildAt(0).performClick();
            Activity pick = next(use, PickMainActivity.class);
            PickViewActivity item = openItem(pick);
            RecyclerView listed = pick.findViewById(R.id.avt_cp_crwvl_inner_list);
            // Strips every non-digit, so a row reading "Entries: 12" gives 12, which is compared
            // with 13 after the entry.
            int entries = Integer.parseInt(text(listed.getChildAt(0), R.id.avt_cp_lrpcl_tv_entry_count).replaceAll("\\D", ""));
            assertEquals("Coffee coupon", text(item, R.id.avt_cp_pva_tv_title));
            assertEquals("3", text(item, R.id.avt_cp_pva_tv_amount));
            // A real touch at the button's middle, which needs the button to have a size in a
            // 480x800 layout, unlike performClick.
            ScreensHost.tap(item.findViewById(R.id.avt_cp_pva_button_pick));
            // A loss offers another try on the pick button.
            waitFor(() -> text(item, R.id.avt_cp_pva_button_pick).equals(item.getString(R.string.zenrovel_string_button_pick_retry)));
            // The drop of 3 is the cost shown on the item above.
            assertEquals(before - 3, serverBalance());
            String shown = ScreensHost.texts(item.getWindow().getDecorView());
            assertTrue(shown, shown.contains(item.getString(R.string.zenrovel_string_pick_boom)));
            assertFalse(shown, shown.contains(item.getString(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)));

            // Recreating the list activity makes it load its rows anew, so the entry count and
            // winner come from the server after the entry.
            RecyclerView items = reopen(pick).findViewById(R.id.avt_cp_crwvl_inner_list);
            waitFor(() -> laidOut(items).getChildCount() > 0);
            String winner = text(items.getChildAt(0), R.id.avt_cp_lrpcl_tv_winner);
            // After a loss, the winner line must not name this account.
            assertFalse(winner.contains(PrefRepository.Account.INSTANCE.getNickname()));
            assertEquals("Entries: " + (entries + 1), text(items.getChildAt(0), R.id.avt_cp_lrpcl_tv_entry_count));

            // Items the server refuses leave the list with its retry, which loads them once they come.
            servers.HostSetup.setting("reward.appSecret", "another-secret");
            Activity refused = reopen(pick);
            waitFor(() -> refused.findViewById(R.id.avt_cp_crwvl_button_retry).isShown());
            // The secret is restored before the retry tap, so the retry succeeds and the list
            // fills.
            servers.HostSetup.setting("reward.appSecret", null);
            ScreensHost.tap(refused.findViewById(R.id.avt_cp_crwvl_button_retry));
            waitFor(() -> laidOut(refused.findViewById(R.id.avt_cp_crwvl_inner_list)).getChildCount() > 0);
        } finally {
            // Restoring both settings here keeps a failed assertion from leaving the server
            // refusing requests or never letting entries win.
            servers.HostSetup.setting("reward.appSecret", null);
            servers.HostSetup.setting("reward.pickWinPercent", null);
        }
    }

    @Test
    public void aPurchaseWantsItsCostInCashAndThenAlwaysWins() throws Exception {
        startMap();
        Activity use = openTab(R.id.avt_cp_cbml_ly_tab_menu_pick);
        ((ViewGroup) use.findViewById(R.id.avt_cp_ucmf_ly_grid)).getChildAt(1).performClick();
        Activity purchase = next(use, PurchaseMainActivity.class);
        PickViewActivity item = openItem(purchase);
        // With no cash earned yet, the buy button stays disabled.
        assertFalse(item.findViewById(R.id.avt_cp_pva_button_pick).isEnabled());
        // Closing this item lets openItem build a fresh detail screen that reads the balance
        // again.
        item.finish();

        earnCash();
        int before = serverBalance();
        item = openItem(purchase);
        // A final copy of item, because the lambdas below cannot capture a variable that is
        // assigned twice.
        PickViewActivity buying = item;
        assertTrue(buying.findViewById(R.id.avt_cp_pva_button_pick).isEnabled());
        buying.findViewById(R.id.avt_cp_pva_button_pick).performClick();
        // A purchase always shows the win panel with the purchase text, unlike a pick entry.
        waitFor(() -> text(buying, R.id.avt_cp_pva_tv_win_result_text).equals(buying.getString(R.string.zenrovel_string_i_purchase)));
        assertTrue(buying.findViewById(R.id.avt_cp_pva_ly_win).isShown());
        // The purchase costs 4, taken from the server balance.
        assertEquals(before - 4, serverBalance());

        // Items the server refuses leave the list with its retry.
        servers.HostSetup.setting("reward.appSecret", "another-secret");
        // The try starts after the secret is changed, and finally restores it even if the retry
        // button never shows.
        try {
            Activity refused = reopen(purchase);
            waitFor(() -> refused.findViewById(R.id.avt_cp_crwvl_button_retry).isShown());
        } finally {
            servers.HostSetup.setting("reward.appSecret", null);
        }
    }
}
