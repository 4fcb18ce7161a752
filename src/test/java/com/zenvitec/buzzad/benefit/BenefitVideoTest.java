/*
 * Each test starts the host, opens the feed screen and switches it to its Video filter. It waits
 * until VIDEO_AD is the only drawn title and a BuzzVideoView is in the window. The player is then
 * found by type, its NativeAdView row by climbing its parents, and the rewards are read from the
 * host's balance. The qualifiers fix the screen at 480 by 800 dp, so the feed's rows lay out the
 * same way in every run.
 */
package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.balance;
import static com.zenvitec.buzzad.benefit.BenefitHost.find;
import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static com.zenvitec.buzzad.benefit.BenefitHost.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;
import com.zenrovel.sdk.cashbutton.ScreensHost;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzvideo.BuzzVideoView;
import com.zenvitec.buzzvideo.landing.VideoLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Video ads in the feed: tapped, played in the feed's row, rewarded by their postback, and on their fullscreen screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BenefitVideoTest {
    /**
     * videoFeed waits until this is the only drawn title before it returns the screen.
     */
    private static final String VIDEO_AD = "Watch: the Line 9 express in 5 seconds";

    @Test
    public void aVideoAdTappedPlaysInTheFeedIsRewardedAtItsMinimumTimeAndItsEndLeadsToTheAdvertisersPage() {
        Application app = BenefitHost.start();
        FragmentActivity feed = videoFeed(app);
        BuzzVideoView player = player(feed);
        // The row's nativeAd tells whether the play has been recorded as participation.
        NativeAdView row = ancestor(player, NativeAdView.class);

        tap(player);

        // the video plays in its row: no browser opens, and three seconds of video pay the 4 points
        // (beside the 2 of the feed's base reward)
        assertTrue(idleUntil(player::isVideoPlaying, 5));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Participation needs the video to reach its minimum time, hence the wider limit of 15.
        assertTrue(idleUntil(() -> row.nativeAd.isParticipated(), 15));
        assertTrue(idleUntil(() -> balance() == 6, 5));
        assertTrue(idleUntil(player::isVideoFinished, 5));
        // The panel shown once the video has finished carries the button to the advertiser's page.
        click(player, "finishedPanelGotoButton");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://localhost:18400/api/landing/106", page.getDataString());
    }

    @Test
    public void theFullscreenButtonMovesTheVideoToItsLandingScreen() {
        Application app = BenefitHost.start();
        BuzzVideoView player = player(videoFeed(app));

        click(player, "videoFullscreenButton");

        // launchNext brings up the screen that the fullscreen button started.
        Activity landing = launchNext(app);
        assertTrue(landing instanceof VideoLandingActivity);
        assertFalse(landing.isFinishing());
        // A TextureView on the landing screen shows that the video now draws there.
        assertNotNull(find(landing.getWindow().getDecorView(), TextureView.class));
        click(landing.getWindow().getDecorView(), "videoBackButton");
        // The back button finishes the landing screen.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aVideoAdWatchedAgainIsNotPaidTwice() {
        Application app = BenefitHost.start();
        BuzzVideoView first = player(videoFeed(app));
        tap(first);
        // The first watch ends with the same 6 as in the first test: 2 for the feed and 4 for the
        // video.
        assertTrue(idleUntil(() -> balance() == 6, 15));

        // Opening the feed again gives a new row and player for the same ad.
        BuzzVideoView again = player(videoFeed(app));
        tap(again);

        assertTrue(idleUntil(again::isVideoFinished, 15));
        // The second full play is not recorded as participation, so the balance stays at 6.
        assertFalse(ancestor(again, NativeAdView.class).nativeAd.isParticipated());
        assertEquals(6, balance());
    }

    /** The feed screen on its Video filter, which lists the video ad. */
    private static FragmentActivity videoFeed(Application app) {
        // Picasso's provider from the manifest (the video's thumbnail loads through Picasso), as a device
        // creates it; Robolectric creates no content providers
        Robolectric.setupContentProvider(PicassoProvider.class);
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        new BuzzAdFeed.Builder().build().show(app);
        FragmentActivity feed = (FragmentActivity) launchNext(app);
        // The feed first loads its 4 ads unfiltered, and only then is the Video filter tapped.
        assertTrue(idleUntil(() -> BenefitFeedTest.adTitles(feed).size() == 4, 10));
        BenefitFeedTest.byText(feed.getWindow().getDecorView(), "Video").performClick();
        assertTrue(idleUntil(() -> BenefitFeedTest.drawnTitles(feed).equals(List.of(VIDEO_AD)), 10));
        // The title can be drawn before the player is inflated into its row, so the player is
        // awaited separately.
        assertTrue(idleUntil(() -> find(feed.getWindow().getDecorView(), BuzzVideoView.class) != null, 5));
        return feed;
    }

    private static BuzzVideoView player(Activity feed) {
        return find(feed.getWindow().getDecorView(), BuzzVideoView.class);
    }

    private static void click(View root, String idName) {
        root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName())).performClick();
        // The condition is never true, so this idles for the whole limit of 1 to let the click
        // take effect.
        idleUntil(() -> false, 1);
    }

    /** A finger's tap on the middle of the view, then a second for the player to answer. */
    private static void tap(View view) {
        ScreensHost.tap(view);
        idleUntil(() -> false, 1);
    }

    private static <T> T ancestor(View view, Class<T> type) {
        // Climbs the parents one at a time and returns the first one of the requested type.
        for (Object parent = view.getParent(); parent != null; parent = ((View) parent).getParent()) {
            if (type.isInstance(parent)) return type.cast(parent);
        }
        // No matching parent was met before the climb ended.
        return null;
    }
}
