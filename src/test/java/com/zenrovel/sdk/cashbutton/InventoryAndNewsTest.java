/*
 * Covers two dashboard flows: using an inventory voucher, and earning cash for reading a news-pick
 * article. The voucher test checks that use is refused until the barcode is revealed. It then
 * checks that the used voucher reappears in the used section of a freshly opened inventory. The
 * article test makes the news page's first load fail by swapping in an invalid access token, so
 * that the retry button is exercised. It then checks that the reward needs both the elapsed timer
 * and a later scroll.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The inventory's voucher (its barcode, used at a shop) and the news pick's articles with their reward. */
@RunWith(RobolectricTestRunner.class)
public class InventoryAndNewsTest {

    @Test
    public void aVoucherShowsItsBarcodeOnceOpenedAndIsThenUsedUp() {
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(3).performClick();
        MainActivity main = next(map);
        RecyclerView items = rows(main, R.id.avt_cp_imf_wrap_list);
        items.getChildAt(0).performClick();
        Activity voucher = next(main);
        // Waiting on the shop name ensures the voucher detail has loaded before its buttons are
        // tapped.
        waitFor(() -> texts(voucher.findViewById(R.id.avt_cp_iva_tv_item_shop)).equals("Coffee club | "));

        // Before the barcode is opened the voucher can't be marked used.
        voucher.findViewById(R.id.avt_cp_iva_button_confirm).performClick();
        // Before the barcode cover is opened, the confirm button only toasts an instruction and
        // the screen stays open.
        assertEquals(voucher.getString(R.string.zenrovel_string_inventory_use_confirm_info), ShadowToast.getTextOfLatestToast());

        voucher.findViewById(R.id.avt_cp_iva_tv_barcode_cover).performClick();
        // The PIN must read as four groups of four digits separated by three spaces, such as 1234
        // 5678   9012   3456, followed by the texts separator.
        waitFor(() -> texts(voucher.findViewById(R.id.avt_cp_iva_tv_barcode_pin_number)).matches("(\\d{4}   ){3}\\d{4} \\| "));
        ImageView barcode = voucher.findViewById(R.id.avt_cp_iva_iv_barcode_open);
        // The barcode image arrives after the cover is opened, so the test waits until the view
        // holds a bitmap.
        waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable);

        voucher.findViewById(R.id.avt_cp_iva_button_confirm).performClick();
        // Tapping the completion dialog's positive button is the step that finishes the voucher
        // screen.
        dialog(voucher.getString(R.string.zenrovel_string_inventory_voucher_use_complete_info)).findViewById(R.id.avt_cp_cmdl_button_positive).performClick();
        waitFor(voucher::isFinishing);
        // Opened again, the inventory lists the voucher under the used ones.
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(3).performClick();
        MainActivity again = next(map);
        waitFor(() -> texts(rows(again, R.id.avt_cp_imf_wrap_list)).startsWith("사용완료 및 만료된 상품 | Americano (Tall) | Coffee club | "));
    }

    @Test
    public void anArticleReadToTheEndAfterItsTimerPaysItsCash() {
        ScreensHost.start();
        ((ViewGroup) ScreensHost.layout().findViewById(R.id.dashboard_content)).getChildAt(0).performClick();
        MainActivity main = next(map);
        // The news pick is a page of the Feed tab's pager. Its first page, refused, offers the retry that loads it.
        String token = PrefRepository.Account.INSTANCE.getAccessToken();
        // The real token is saved, then replaced, so that only the fragment's first request uses
        // the invalid one.
        PrefRepository.Account.INSTANCE.setAccessToken("expired");
        NewsPickMainFragment news = NewsPickMainFragment.Companion.createInstance();
        // commitNow adds the fragment synchronously into MainActivity's content view, so its view
        // exists for the retry lookup that follows.
        main.getSupportFragmentManager().beginTransaction().add(R.id.avt_cp_mca_ly_content_view, news).commitNow();
        View retry = news.requireView().findViewById(R.id.avt_cp_crwvl_button_retry);
        waitFor(retry::isShown);
        // The token must be restored before the retry tap, or the retry would fail the same way.
        PrefRepository.Account.INSTANCE.setAccessToken(token);
        ScreensHost.tap(retry);
        RecyclerView articles = rows(main, R.id.avt_cp_npmf_wrap_list);
        assertTrue(texts(articles.getChildAt(0)).startsWith("Metro news 1: line 1 timetable update | Metro Daily | "));
        articles.getChildAt(0).performClick();
        Activity article = next(main);
        WebView page = article.findViewById(R.id.avt_cp_npva_wv_view);
        // The article's page must have loaded before scrolling can count toward the reward.
        waitFor(() -> "https://brand.example/articles/1".equals(shadowOf(page).getLastLoadedUrl()));

        // Scrolled through before its timer has run: no reward yet.
        page.scrollTo(0, 1);
        // A scroll before the timer has run must leave the server balance at 0.
        assertEquals(0, serverBalance());

        // Fifteen seconds of idle time let the article's timer run. The next scroll must then pay
        // 1 cash, which the toast, the server balance and the visible reward banner all confirm.
        idle(15_000);
        page.scrollTo(0, 2);
        waitFor(() -> "1캐시 적립되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverBalance());
        assertEquals(View.VISIBLE, article.findViewById(R.id.avt_cp_npva_ly_reward_cash_info).getVisibility());
    }
}
