package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper;
import com.zenrovel.sdk.cashbutton.core.entity.settings.ADNetworkSetting;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.NativeBannerView;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cash button sheet's native banner: BuzzAdNative's load and NativeAdViewBinder's binding. The native
 * unit comes with the reward API's config after the cash button's login; here it is set as that config sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitNativeAdTest {
    @Test
    public void theSheetsNativeBannerShowsARewardedAd() {
        android.app.Application app = BenefitHost.start();
        app.getSharedPreferences("zenrovel_cashbutton_preference", Context.MODE_PRIVATE).edit()
                .putString("dashBoard.firstShowDay", LocalDate.now().minusDays(1).toString()).commit();
        ADNetworkSetting network = AppConstants.Setting.Advertise.INSTANCE.getNetwork();
        AppConstants.Setting.Advertise.INSTANCE.updateSettings(new ADNetworkSetting(network.getIgaWorks(), network.getManPlus(),
                network.getUnityAds(), network.getVungle(), new ADNetworkSetting.Zenvitec(BenefitHost.FEED_UNIT, BenefitHost.FEED_UNIT, ""),
                network.getFennera()));
        Activity sheet = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        NativeBannerView banner = new NativeBannerView(sheet, null);
        boolean[] loaded = new boolean[1];
        banner.setEventListener(new ZenviTecBenefitHelper.IBuzzNativeAdEvent() {
            public void onAdLoaded() {
                loaded[0] = true;
            }

            public void onRewarded() {
            }

            public void onLoadError() {
            }
        });

        banner.requestAD();

        assertTrue(idleUntil(() -> loaded[0], 10));
        assertEquals("City Coffee: a free size-up today", text(banner, "avt_cp_cbnl_tv_title"));
        assertEquals("20", text(banner, "avt_cp_cbnl_tv_reward"));
    }

    private static String text(android.view.View root, String idName) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()))).getText().toString();
    }
}
