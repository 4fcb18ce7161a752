package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static com.zenvitec.buzzad.benefit.BenefitHost.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.zenrovel.sdk.cashbutton.ScreensHost;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedDeepLinkActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The feed: in the cash button's Feed tab, as its own screens, and an ad's click, landing and reward. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BenefitFeedTest {
    private static final String FIRST_AD = "City Coffee: a free size-up today";

    @Test
    public void theCashButtonFeedTabDrawsTheAdsAndArticlesATapOnAnAdPaysAndTheNewsPageListsTheNewsPick() {
        Application app = BenefitHost.start();
        BenefitHost.openNewsTab();
        MainActivity main = (MainActivity) launchNext(app);

        assertTrue(idleUntil(() -> BenefitHost.drawnRows(main, "feedListView").contains(FIRST_AD), 10));
        String rows = BenefitHost.drawnRows(main, "feedListView");
        assertTrue(rows, rows.contains("Install Quiz Time and play one round")
                && rows.contains("NativeArticleView: Line 9 adds express trains on weekdays | Read it in the feed"));
        // 5 + 3 + 30 + 2 points, shown as the cash button's cash (four times the points)
        assertTrue(idleUntil(() -> "160".contentEquals(this.<TextView>view(main, "avt_cp_cfhl_tv_total_reward").getText()), 5));

        view(main, "avt_cp_cbnl_cta").performClick();
        assertEquals("http://localhost:18400/api/landing/101", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(idleUntil(() -> BenefitHost.balance() >= 5, 10));

        // the news page: the reward API's news pick
        view(main, "avt_cp_cfhl_button_news").performClick();
        assertTrue(idleUntil(() -> BenefitHost.drawnRows(main, "avt_cp_crwvl_inner_list").contains("Metro news 1: line 1 timetable update"), 10));
    }

    @Test
    public void theFeedScreenShowsTheAdsAndAClickLandsAndPaysTheReward() {
        Application app = BenefitHost.start();
        // the cash button's start of the SDK gave the user's consent, so the feed asks for none
        new BuzzAdFeed.Builder().build().show(app);
        Activity feed = launchNext(app);
        assertTrue(feed instanceof FeedFullscreenActivity);

        assertTrue(idleUntil(() -> view(feed, "avt_cp_cbnl_tv_title") != null
                && FIRST_AD.contentEquals(this.<TextView>view(feed, "avt_cp_cbnl_tv_title").getText()), 10));
        TextView reward = view(feed, "textReward");
        assertEquals("+5", reward.getText().toString());
        assertEquals(View.GONE, view(feed, "feedErrorViewFrame").getVisibility());

        view(feed, "avt_cp_cbnl_cta").performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        assertEquals("http://localhost:18400/api/landing/101", landing.getDataString());
        // the reward is paid: the row no longer offers it, and the server's balance holds it
        View offer = feed.findViewById(feed.getResources().getIdentifier("avt_cp_cbnl_ly_reward", "id", feed.getPackageName()));
        assertTrue(idleUntil(() -> offer.getVisibility() != View.VISIBLE
                && reward.getVisibility() != View.VISIBLE, 10));
        // 5 for the ad, and 2 when the base reward of opening the feed is paid too
        int balance = BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().pointManager().getBalance().blockingGet();
        assertTrue("balance " + balance, balance == 5 || balance == 7);
    }

    @Test
    public void aFilterNarrowsTheAdsToItsKindAllKeepsTheArticlesAPictureOpensItsArticleAndTheToolbarOpensSettings() {
        Application app = BenefitHost.start();
        // Picasso's provider from the manifest (the video row's thumbnail loads through Picasso), as a device creates it
        Robolectric.setupContentProvider(PicassoProvider.class);
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        new BuzzAdFeed.Builder().build().show(app);
        FragmentActivity feed = (FragmentActivity) launchNext(app);
        assertTrue(idleUntil(() -> adTitles(feed).size() == 4, 10));

        pick(feed, "Install");
        boolean filtered = idleUntil(() -> adTitles(feed).equals(List.of("Install Quiz Time and play one round")), 10);
        assertTrue(String.valueOf(adTitles(feed)), filtered);
        // the user looks at it a moment (its next page is asked for meanwhile), then picks Video
        idleUntil(() -> false, 2);
        pick(feed, "Video");
        assertTrue(String.valueOf(adTitles(feed)), idleUntil(() -> drawnTitles(feed).contains("Watch: the Line 9 express in 5 seconds"), 10));
        // then All, Video, Install and All again, each picked while the last one's next page is on its way
        for (String filter : List.of("All", "Video", "Install", "All")) {
            pick(feed, filter);
        }
        // All draws its ads and its articles once more, the picture article with its picture, which opens the article
        assertTrue(idleUntil(() -> BenefitHost.drawnRows(feed, "feedListView").contains(FIRST_AD)
                && BenefitHost.drawnRows(feed, "feedListView").contains("NativeArticleView: Line 9 adds express trains on weekdays"), 10));
        RecyclerView list = view(feed, "feedListView");
        List<?> items = ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList();
        int picture = 0;
        while (!(items.get(picture) instanceof FeedListItem.Article) || ((FeedListItem.Article) items.get(picture))
                .getNativeArticle().getArticle().getCreative().getType() != Creative.Type.IMAGE) picture++;
        // a web article is read as the web creative it is
        assertTrue(items.stream().filter(FeedListItem.Article.class::isInstance).map(item -> ((FeedListItem.Article) item).getNativeArticle().getArticle().getCreative())
                .anyMatch(creative -> creative.getType() == Creative.Type.WEB && creative instanceof CreativeWeb));
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(picture, 0);
        int at = picture;
        assertTrue(idleUntil(() -> {
            ScreensHost.layOut(list);
            View row = list.getLayoutManager().findViewByPosition(at);
            return row != null && BenefitHost.find(row, MediaView.class).getHeight() > 0;
        }, 10));
        ScreensHost.tap(BenefitHost.find(list.getLayoutManager().findViewByPosition(at), MediaView.class));
        assertEquals("http://localhost:18400/api/landing/a2", started(app).getDataString());

        ViewGroup menus = view(feed, "toolbarRightMenuLayout");
        ScreensHost.tap(menus.getChildAt(menus.getChildCount() - 1));
        assertTrue(idleUntil(() -> view(feed, "layoutInquiry") != null, 5));
        ScreensHost.tap(view(feed, "layoutInquiry"));
        Uri inquiry = started(app).getData();
        assertEquals("/api/inquiry", inquiry.getPath());
        assertEquals(BenefitHost.FEED_UNIT, inquiry.getQueryParameter("unit_id"));
        assertEquals("local-app:" + BenefitHost.userId, inquiry.getQueryParameter("publisher_user_id"));
        // the settings page's back button leads back to the feed
        ScreensHost.tap(view(feed, "backButton"));
        assertTrue(idleUntil(() -> view(feed, "layoutInquiry") == null, 5));
    }

    @Test
    public void theDeepLinkOpensTheFeedScreen() {
        Application app = BenefitHost.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvitecfeed://com.solnerix.subwaymaster/feed"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(FeedDeepLinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Activity deepLink = Robolectric.buildActivity(FeedDeepLinkActivity.class, link).setup().get();
        assertTrue(deepLink.isFinishing());
        assertTrue(launchNext(app) instanceof FeedFullscreenActivity);
    }

    @Test
    public void theBottomSheetFeedShowsTheAds() {
        Application app = BenefitHost.start();
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        new BuzzAdFeed.Builder().feedConfig(new FeedConfig.Builder(BenefitHost.FEED_UNIT)
                .uiType(FeedConfig.UiType.BottomSheet).build()).build().show(app);
        FragmentActivity host = (FragmentActivity) launchNext(app);

        assertTrue(idleUntil(() -> drawnTitles(host).contains(FIRST_AD), 10));
    }

    @Test
    public void leavingTheFeedShowsTheExitInterstitialAd() {
        Application app = BenefitHost.start();
        BuzzAdBenefit.getPrivacyPolicyManager().grantConsent();
        new BuzzAdFeed.Builder().feedConfig(new FeedConfig.Builder(BenefitHost.FEED_UNIT)
                .exitInterstitialUnitId(BenefitHost.FEED_UNIT).build()).build().show(app);
        FragmentActivity feed = (FragmentActivity) launchNext(app);
        assertTrue(idleUntil(() -> adTitles(feed).contains(FIRST_AD), 10));

        feed.onBackPressed();

        assertTrue(idleUntil(() -> feed.getSupportFragmentManager().findFragmentByTag(
                "com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog") != null, 10));
        assertFalse(feed.isFinishing());
    }

    /** The titles of the ads the feed's ad tab holds, for views or not yet laid out. */
    public static List<String> adTitles(FragmentActivity activity) {
        List<String> titles = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), titles);
        return titles;
    }

    /** The titles of the ad rows the shown feed list has drawn (laid out on screen). */
    public static List<String> drawnTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = BenefitHost.view(activity, "feedListView");
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // the cash button's row, or the SDK's own
            TextView title = list.getChildAt(i).findViewById(list.getResources().getIdentifier("avt_cp_cbnl_tv_title", "id", activity.getPackageName()));
            if (title == null) title = list.getChildAt(i).findViewById(list.getResources().getIdentifier("textTitle", "id", activity.getPackageName()));
            if (title != null && title.getWidth() > 0 && title.getHeight() > 0) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static void collect(List<Fragment> fragments, List<String> titles) {
        for (Fragment fragment : fragments) {
            View root = fragment.getView();
            RecyclerView list = root == null ? null : root.findViewById(root.getResources().getIdentifier("feedListView", "id", root.getContext().getPackageName()));
            if (list != null && titles.isEmpty() && list.getAdapter() instanceof ListAdapter) {
                for (Object item : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList()) {
                    if (item instanceof FeedListItem.Ad) titles.add(((FeedListItem.Ad) item).getNativeAd().getAd().getTitle());
                }
            }
            if (fragment.isAdded()) collect(fragment.getChildFragmentManager().getFragments(), titles);
        }
    }

    /** The activity that the app started next, once the tap that starts it has been handled. */
    private static Intent started(Application app) {
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5));
        return shadowOf(app).getNextStartedActivity();
    }

    /** A finger's tap on the feed's filter of that name, and a moment for the feed to take it. */
    private static void pick(Activity feed, String filter) {
        ScreensHost.tap(byText(feed.getWindow().getDecorView(), filter));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private <T extends View> T view(Activity activity, String idName) {
        return BenefitHost.view(activity, idName);
    }
}
