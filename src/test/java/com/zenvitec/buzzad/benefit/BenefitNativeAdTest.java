package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;

import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The cash button sheet's native banner: BuzzAdNative's load of the native unit that the reward API's settings give, and NativeAdViewBinder's binding. */
@RunWith(RobolectricTestRunner.class)
public class BenefitNativeAdTest {
    @Test
    public void theSheetsNativeBannerShowsARewardedAdAndOnceItHasPaidTheNextOne() {
        BenefitHost.start();
        BenefitHost.layout().findViewById(R.id.avt_cp_base_overlay_cashButtonView).performClick();
        idleUntil(() -> false, 2);
        // the sheet's banners show from the day after the user first opened it: the user comes back the next day
        DateTimeUtils.setCurrentMillisOffset(TimeUnit.DAYS.toMillis(1));
        try {
            BenefitHost.mapController.pause().resume();
            View banner = BenefitHost.layout().findViewById(R.id.avt_cp_cbml_native_banner);
            assertTrue(idleUntil(() -> banner.isShown() && "City Coffee: a free size-up today".equals(text(banner, R.id.avt_cp_cbnl_tv_title)), 10));
            assertEquals("20", text(banner, R.id.avt_cp_cbnl_tv_reward));

            // its tap pays the reward; the banner then offers an ad that still pays
            banner.findViewById(R.id.avt_cp_cbnl_cta).performClick();
            assertTrue(idleUntil(() -> BenefitHost.balance() >= 5, 10));
            assertTrue(idleUntil(() -> banner.isShown() && "Top up your metro card and save".equals(text(banner, R.id.avt_cp_cbnl_tv_title)), 10));
            assertEquals("12", text(banner, R.id.avt_cp_cbnl_tv_reward));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
