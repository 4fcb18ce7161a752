/*
 * Exercises cash-out flows end to end and checks both the local AppDataStore balance and
 * serverBalance. Each test first sets the welcome cash through servers.HostSetup, then opens a
 * Use-tab grid entry by position and walks the product and confirm screens. Bank transfers run
 * through confirmTransfer. Exchanges are announced to the partner app by a broadcast that
 * partnerListens records, and the partner's answer comes back through
 * CashButtonConfig.callExchangeEvent. The welcome-cash setting is reset after every test.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.dialog;
import static com.zenrovel.sdk.cashbutton.ScreensHost.idle;
import static com.zenrovel.sdk.cashbutton.ScreensHost.map;
import static com.zenrovel.sdk.cashbutton.ScreensHost.next;
import static com.zenrovel.sdk.cashbutton.ScreensHost.rows;
import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static com.zenrovel.sdk.cashbutton.ScreensHost.texts;
import static com.zenrovel.sdk.cashbutton.ScreensHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.core.AppDataStore;
import com.zenrovel.sdk.cashbutton.core.flow.Flower;
import com.zenrovel.sdk.cashbutton.ui.banking.BankingCompleteActivity;
import com.zenrovel.sdk.cashbutton.ui.exchange.ExchangeCompleteActivity;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cashing out from the Use tab: a bank transfer and an exchange into the partner app's currency. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /** A user who holds the given cash opens the Use tab's menu at the given place (2 bank transfer, 3 exchange). */
    private static Activity openUseMenu(int cash, int menu) {
        servers.HostSetup.start();
        // The welcome cash is set before ScreensHost.start. Every balance asserted later depends
        // on this: for example, 1500 held minus a 1000 transfer leaves 500.
        servers.HostSetup.setting("reward.welcomeCash", String.valueOf(cash));
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        MainActivity main = next(map);
        main.findViewById(R.id.avt_cp_cbml_ly_tab_menu_pick).performClick();
        ViewGroup menus = ScreensHost.shown(main, R.id.avt_cp_ucmf_ly_grid);
        // menu is a child index of the Use grid, whose four entries CashButtonTabsTest checks.
        ScreensHost.tap(menus.getChildAt(menu));
        return next(main);
    }

    /** The partner app hears of an exchange to deliver through the SDK's broadcast. */
    private static boolean[] partnerListens() {
        // A one-element array lets the anonymous receiver set a flag that the test can read, since
        // a captured local must be effectively final.
        boolean[] requested = {false};
        // The receiver is registered on the application, so it hears the exchange request action
        // no matter which screen sends it.
        map.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requested[0] = true;
            }
        }, new IntentFilter(Flower.INSTANCE.getACTION_NAME_EXCHANGE_REQUEST()));
        return requested;
    }

    @After
    public void clearWelcomeCash() {
        // Runs after each test and sets the welcome cash to null, undoing the value that
        // openUseMenu set.
        servers.HostSetup.setting("reward.welcomeCash", null);
    }

    /** Picks the first product, the first bank and types the account number. */
    private static Activity confirmTransfer(Activity banking, String account) {
        RecyclerView products = rows(banking, R.id.avt_cp_bma_banking_item_list);
        // The first product must cost 1,000 won. Its cash label is built from the same string
        // resource the screen uses, so the check follows translation.
        assertEquals("1,000 won | " + banking.getString(R.string.zenrovel_string_banking_product_cash, 1000) + " | ", texts(products.getChildAt(0)));
        // The click goes to the row's inner content view; that is the view whose click starts the
        // confirm screen read by next(banking).
        products.getChildAt(0).findViewById(R.id.avt_cp_lrbpl_wrap_content).performClick();
        Activity confirm = next(banking);
        RecyclerView banks = confirm.findViewById(R.id.avt_cp_bca_rcv_bank_list);
        // The bank list fills after the confirm screen opens, so both banks must be present before
        // the first one is picked.
        waitFor(() -> banks.getChildCount() == 2);
        banks.getChildAt(0).performClick();
        ((EditText) confirm.findViewById(R.id.avt_cp_bca_et_account_number)).setText(account);
        // Returns the confirm screen right after the transfer tap, leaving each caller to check
        // the outcome: a completion screen, a refusal dialog or a low-balance toast.
        confirm.findViewById(R.id.avt_cp_bca_button_transfer).performClick();
        return confirm;
    }

    @Test
    public void aTransferToTheHoldersAccountTakesItsCash() {
        Activity confirm = confirmTransfer(openUseMenu(1500, 2), "1002003004005");
        Activity done = next(confirm);
        assertTrue(done instanceof BankingCompleteActivity);
        assertEquals(500, AppDataStore.Cash.INSTANCE.getBalance());
        // 1500 held minus the 1000 product gives 500, and both the local store and the server must
        // agree on it.
        assertEquals(500, serverBalance());
        // The account holder's name that the bank returns must appear on the confirm screen.
        assertTrue(texts(confirm.findViewById(R.id.avt_cp_bca_tv_account_name)).contains("Kim Minsu"));
    }

    @Test
    public void anAccountTheBankDoesNotKnowIsRefused() {
        Activity confirm = confirmTransfer(openUseMenu(1500, 2), "999888777");
        dialog("The bank has no such account.");
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // An unknown account must raise the bank's refusal dialog, start no completion screen and
        // leave the server balance at 1500.
        assertEquals(1500, serverBalance());
    }

    @Test
    public void tooLittleCashIsRefusedBeforeAnyRequest() {
        Activity confirm = confirmTransfer(openUseMenu(300, 2), "1002003004005");
        // 300 cash cannot cover the 1,000-won product. The toast must mention the 300 held,
        // nothing starts, and the server still holds 300.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("300"));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(300, serverBalance());
    }

    @Test
    public void anExchangeThePartnerCompletesTakesItsCash() {
        Activity exchange = openUseMenu(300, 3);
        RecyclerView items = rows(exchange, R.id.avt_cp_ema_exchange_item_list);
        assertEquals("100 Gems | " + exchange.getString(R.string.zenrovel_string_banking_product_cash, 100) + " | ", texts(items.getChildAt(0)));
        items.getChildAt(0).findViewById(R.id.avt_cp_lrbpl_wrap_content).performClick();
        Activity confirm = next(exchange);
        // The receiver is registered before the transfer tap, so the broadcast cannot fire before
        // anyone listens.
        boolean[] requested = partnerListens();
        confirm.findViewById(R.id.avt_cp_eca_button_transfer).performClick();
        waitFor(() -> requested[0]);
        // The server has already deducted at request time: 300 minus the 100-cash item gives 200,
        // before the partner has answered.
        assertEquals(200, serverBalance());

        CashButtonConfig.callExchangeEvent(true, "");
        Activity done = next(confirm);
        assertTrue(done instanceof ExchangeCompleteActivity);
        // After the partner reports success, the local balance catches up to 200 asynchronously,
        // so it is polled rather than asserted.
        waitFor(() -> AppDataStore.Cash.INSTANCE.getBalance() == 200);
    }

    @Test
    public void anExchangeTheBalanceCannotPayOpensTheLackOfCashPopup() {
        Activity exchange = openUseMenu(300, 3);
        RecyclerView items = rows(exchange, R.id.avt_cp_ema_exchange_item_list);
        // Item 1 is one that a 300 balance cannot pay for, per the test's name, so the confirm tap
        // must show a popup instead of sending a request.
        items.getChildAt(1).findViewById(R.id.avt_cp_lrbpl_wrap_content).performClick();
        Activity confirm = next(exchange);
        confirm.findViewById(R.id.avt_cp_eca_button_transfer).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The half-second idle gives any stray request time to reach the server before the balance
        // is checked to be still 300.
        idle(500);
        assertEquals(300, serverBalance());
    }

    @Test
    public void aFailureThePartnerReportsClosesTheExchangeWithItsMessage() {
        Activity exchange = openUseMenu(300, 3);
        rows(exchange, R.id.avt_cp_ema_exchange_item_list).getChildAt(0)
                .findViewById(R.id.avt_cp_lrbpl_wrap_content).performClick();
        Activity confirm = next(exchange);
        boolean[] requested = partnerListens();
        confirm.findViewById(R.id.avt_cp_eca_button_transfer).performClick();
        waitFor(() -> requested[0]);
        // A failure report carrying a message must surface exactly that message in a dialog.
        CashButtonConfig.callExchangeEvent(false, "The game's server is down.");
        dialog("The game's server is down.");
    }
}
