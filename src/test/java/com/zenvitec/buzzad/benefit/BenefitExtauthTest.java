/*
 * Logs a user in through external auth, end to end, under Robolectric. A PrivacyPolicyActivity
 * hosts an ExternalAuthViewManager, and the SDK config is swapped for a copy with an EXTAUTH login
 * title while the login view is launched. The test then follows the first provider's page over
 * HTTP, resolves its redirect_uri to the comeback activity, runs that activity while the host is
 * stopped, and waits for the manager to report a login.
 */
package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.config.FeatureConfig;
import com.zenvitec.buzzad.benefit.extauth.BuzzAdBenefitExtauthConfig;
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager;
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthComebackDummyActivity;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/** External auth: the provider login screen, the provider's page in the browser, and the return through the deep link. */
@RunWith(RobolectricTestRunner.class)
public class BenefitExtauthTest {
    @Test
    public void signingInAtTheProviderAndComingBackLogsTheUserIn() throws Exception {
        android.app.Application app = BenefitHost.start();
        // The privacy policy screen only serves as a host activity.
        ActivityController<PrivacyPolicyActivity> host = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        Activity activity = host.get();
        ExternalAuthViewManager manager = new ExternalAuthViewManager(activity, BenefitHost.FEED_UNIT);
        assertFalse(manager.isLoggedIn());

        // the publisher's login title, registered with the SDK's config
        BuzzAdBenefitBaseConfig given = BuzzAdBenefitBase.getInstance().getConfig();
        // Copies every feature config that the current config holds into a new map, so that only
        // EXTAUTH changes.
        Map<ConfigurableFeature, FeatureConfig> features = new EnumMap<>(ConfigurableFeature.class);
        for (ConfigurableFeature feature : ConfigurableFeature.values()) {
            if (given.getFeatureConfig(feature, FeatureConfig.class) != null) features.put(feature, given.getFeatureConfig(feature, FeatureConfig.class));
        }
        features.put(ConfigurableFeature.EXTAUTH, new BuzzAdBenefitExtauthConfig.Builder(app).setLoginTitle("Sign in for subway cash").build());
        // The feed, push and unit configs are kept from the current config.
        BuzzAdBenefitBase.getInstance().setConfig(new BuzzAdBenefitBaseConfig(given.getFeedConfig(), given.getPushConfig(), given.getUnitConfigs(), features));
        try {
            manager.launchLoginView(null);
            assertTrue(idleUntil(() -> BenefitHost.view(activity, "extauthProviders") != null
                    && BenefitHost.<ViewGroup>view(activity, "extauthProviders").getChildCount() > 0, 10));
        } finally {
            // The original config is restored in finally, so the launch and the wait cannot leave
            // the copy installed.
            BuzzAdBenefitBase.getInstance().setConfig(given);
        }
        assertEquals("Sign in for subway cash", BenefitHost.<TextView>view(activity, "extauthTitle").getText().toString());
        Button provider = (Button) BenefitHost.<ViewGroup>view(activity, "extauthProviders").getChildAt(0);
        assertEquals("Naver Pay", provider.getText().toString());
        provider.performClick();

        // the browser opens the provider's page, where the user signs in
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        HttpURLConnection browser = (HttpURLConnection) new URL(page.toString()).openConnection();
        assertEquals(200, browser.getResponseCode());
        // the provider sends the user back through the app's deep link
        Intent comeback = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("redirect_uri")));
        // The manifest must route that deep link to the comeback activity.
        assertEquals(ExternalAuthComebackDummyActivity.class.getName(),
                app.getPackageManager().resolveActivity(comeback, 0).activityInfo.name);
        // The host is paused and stopped while the comeback activity runs, and then resumed.
        host.pause().stop();
        // The comeback activity finishes itself as soon as it is set up.
        assertTrue(Robolectric.buildActivity(ExternalAuthComebackDummyActivity.class, comeback).setup().get().isFinishing());
        host.restart().resume();

        // Login is confirmed only through the manager, after the host has resumed.
        assertTrue(idleUntil(manager::isLoggedIn, 10));
    }
}
