package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The benefit SDK's start from the README's start: the age check, the units from the reward API, the session. */
@RunWith(RobolectricTestRunner.class)
public class BenefitInitTest {
    @Test
    public void theAgeCheckRefusesASevenDigitDateAndStartsTheSdkWithTheYearOfAGoodOne() {
        BenefitHost.startMap("ad-id-1");
        // the units are served, but the age is not verified yet: the SDK is off
        assertNull(BuzzAdBenefit.getInstance());
        BenefitHost.openNewsTab();
        Dialog age = BenefitHost.enterBirthDate("1988041");
        assertTrue(age.isShowing());
        assertNotNull(((TextInputLayout) age.findViewById(R.id.avt_cp_alcpavi_tily_birthdate)).getHelperText());

        BenefitHost.enterBirthDate("19880412");
        assertFalse(age.isShowing());
        assertTrue(idleUntil(() -> BuzzAdBenefit.getInstance() != null && BuzzAdBenefit.getUserProfile().getSessionKey() != null, 10));
        assertEquals(1988, BuzzAdBenefit.getUserProfile().getBirthYear());
        // the News tab opens, and its feed's requests give the stand-in the user's profile
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(BenefitHost.launchNext(app) instanceof MainActivity);
        String key = BuzzAdBenefit.getUserProfile().getSessionKey();
        assertTrue(idleUntil(() -> BenefitHost.session(key).has("birth_year"), 10));
        assertEquals("1988", BenefitHost.session(key).get("birth_year").getAsString());
        assertEquals("local-app:" + BenefitHost.userId, BenefitHost.session(key).get("publisher_user_id").getAsString());
    }

    @Test
    public void withoutAnAdvertisingIdNoSessionIsAsked() {
        BenefitHost.startMap("");
        BenefitHost.openNewsTab();
        BenefitHost.enterBirthDate("19900412");

        assertNotNull(BuzzAdBenefit.getInstance());
        idleUntil(() -> false, 2);
        assertNull(BuzzAdBenefit.getUserProfile().getSessionKey());
    }
}
