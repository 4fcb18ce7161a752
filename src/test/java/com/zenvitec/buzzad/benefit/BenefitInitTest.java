package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.FEED_UNIT;
import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrovel.sdk.cashbutton.CashButtonConfig;
import com.zenvitec.buzzad.benefit.core.models.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The benefit SDK's start from the cash button's initializer: the gate, the session and its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BenefitInitTest {
    @Test
    public void theCashButtonStartOpensASessionForItsUserAndBroadcastsIt() {
        Application app = BenefitHost.prepare(FEED_UNIT, true, "ad-id-1");
        CashButtonConfig.initializer(app);
        List<Intent> ready = new ArrayList<>();
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ready.add(intent);
            }
        });

        assertTrue(idleUntil(() -> !ready.isEmpty(), 10));
        UserProfile profile = BuzzAdBenefit.getUserProfile();
        assertEquals("local-app:" + BenefitHost.userId, profile.getUserId());
        assertNotNull(profile.getSessionKey());
        assertTrue(profile.getUserDeviceId() > 0);
        assertEquals(1990, profile.getBirthYear());
        assertEquals(UserProfile.Gender.MALE, profile.getGender());
    }

    @Test
    public void noFeedUnitOrNoVerifiedAgeLeavesTheSdkOff() {
        CashButtonConfig.initializer(BenefitHost.prepare("", true, "ad-id-1"));
        assertNull(BuzzAdBenefit.getInstance());

        CashButtonConfig.initializer(BenefitHost.prepare(FEED_UNIT, false, "ad-id-1"));
        assertNull(BuzzAdBenefit.getInstance());
    }

    @Test
    public void withoutAnAdvertisingIdNoSessionIsAsked() {
        CashButtonConfig.initializer(BenefitHost.prepare(FEED_UNIT, true, ""));

        assertNotNull(BuzzAdBenefit.getInstance());
        idleUntil(() -> false, 2);
        assertNull(BuzzAdBenefit.getUserProfile().getSessionKey());
    }
}
