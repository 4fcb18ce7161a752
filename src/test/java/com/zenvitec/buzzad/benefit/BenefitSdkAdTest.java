package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.balance;
import static com.zenvitec.buzzad.benefit.BenefitHost.find;
import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static com.zenvitec.buzzad.benefit.BenefitHost.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.five_corp.ad.FiveAdCustomLayout;
import com.igaworks.ssp.part.banner.IgawBannerAd;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.kakao.adfit.ads.na.AdFitMediaView;
import com.kakao.adfit.ads.na.AdFitNativeAdView;
import com.zenrovel.sdk.cashbutton.ScreensHost;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The ad networks' ads in the feed (adnadloader): each network's SDK fills its row, and a click lands and pays. */
@RunWith(RobolectricTestRunner.class)
public class BenefitSdkAdTest {
    @Test
    public void thePartnersFilterShowsEachNetworksAdAndAClickOnOneLandsAndPays() {
        Application app = BenefitHost.start();
        RecyclerView list = partnersFeed(app);

        assertNotNull(find(row(list, 1), AdFitMediaView.class));
        assertEquals("Outbrain", text(row(list, 2), "textTitle"));
        assertEquals("Ad: recommended by Outbrain", text(row(list, 2), "textDescription"));
        assertNotNull(find(row(list, 3), BannerAdView.class));
        assertNotNull(find(row(list, 4), FiveAdCustomLayout.class));
        assertNotNull(find(row(list, 5), IgawBannerAd.class));
        assertEquals("Ad: IgaWorks native ad", text(row(list, 6), "textTitle"));

        find(row(list, 1), AdFitNativeAdView.class).performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost:18400/api/landing/201", landing.getDataString());
        // the AdFit ad's point, beside the 2 of the feed's base reward
        assertTrue(idleUntil(() -> balance() == 3, 10));
    }

    @Test
    public void aNetworkThatCannotFillLeavesItsRowCollapsed() {
        servers.HostSetup.start();
        servers.HostSetup.setting("benefit.sdkPublisherId", "none");
        try {
            Application app = BenefitHost.start();
            RecyclerView list = partnersFeed(app);

            // Outbrain needs the publisher id to register; AdFit fills without it
            assertNotNull(find(row(list, 1), AdFitMediaView.class));
            assertEquals(0, row(list, 2).getHeight());
        } finally {
            servers.HostSetup.setting("benefit.sdkPublisherId", null);
        }
    }

    /** The feed screen on its Partners filter, which lists the networks' ads. */
    private static RecyclerView partnersFeed(Application app) {
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        new BuzzAdFeed.Builder().build().show(app);
        FragmentActivity feed = (FragmentActivity) launchNext(app);
        assertTrue(idleUntil(() -> BenefitFeedTest.adTitles(feed).size() == 4, 10));
        ScreensHost.tap(BenefitFeedTest.byText(feed.getWindow().getDecorView(), "Partners"));
        RecyclerView list = BenefitHost.view(feed, "feedListView");
        assertTrue(idleUntil(() -> find(list, AdFitMediaView.class) != null, 10));
        // the filter lists network ads only: once a network fills, its rows show with no error message over them
        assertEquals(View.GONE, BenefitHost.view(feed, "feedErrorViewFrame").getVisibility());
        return list;
    }

    /** The list's row at that position, scrolled into view and filled. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, String idName) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName()))).getText().toString();
    }
}
