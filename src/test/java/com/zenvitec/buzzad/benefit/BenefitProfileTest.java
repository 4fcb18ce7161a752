/*
 * Drives the profile form as a user would. It launches the form through ProfileFormViewManager,
 * submits it empty to see the birth-year error, then picks 1985 and the woman option and submits
 * again. The test then waits for the form's screen to finish and checks that the SDK's profile
 * holds both values under a different session key. Last, it rebuilds the form's host activity from
 * the same intent and recreates it, as a rotation would, and counts the ProfileFormFragments left
 * on it.
 */
package com.zenvitec.buzzad.benefit;

import static com.zenvitec.buzzad.benefit.BenefitHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.core.models.UserProfile;
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager;
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity;
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile form: the user's birth year and gender set, and the new session they wait for. */
@RunWith(RobolectricTestRunner.class)
public class BenefitProfileTest {
    @Test
    public void theFormSetsTheProfileAndWaitsForItsNewSession() {
        Application app = BenefitHost.start();
        // Kept from before the form opens, so the final check can tell that submitting brought a
        // new session.
        String oldSession = BuzzAdBenefit.getUserProfile().getSessionKey();
        new ProfileFormViewManager(app, BenefitHost.FEED_UNIT).launchProfileForm(null);
        // The form's screen, on which every later click and lookup runs.
        Activity host = BenefitHost.launchNext(app);

        // submitting without a birth year shows its error and keeps the form open
        view(host, "submitButton").performClick();
        // The error shows only as the guide text's colour, looked up by resource name in the app's
        // package, so the test compares colours rather than text.
        assertEquals(host.getColor(host.getResources().getIdentifier("bz_profile_guide_error", "color", host.getPackageName())),
                BenefitHost.<TextView>view(host, "birthYearGuide").getCurrentTextColor());
        assertFalse(host.isFinishing());

        Spinner birthYear = view(host, "birthYear");
        // The scan starts at index 1 and has no upper bound, so it depends on the adapter listing
        // 1985.
        int index = 1;
        while (!"1985".equals(String.valueOf(birthYear.getAdapter().getItem(index)))) index++;
        birthYear.setSelection(index);
        BenefitHost.<RadioGroup>view(host, "gender").check(host.getResources().getIdentifier("radioWoman", "id", host.getPackageName()));
        // The condition is never true, so this only lets the selection and the radio check settle
        // for the whole limit of 1.
        idleUntil(() -> false, 1);
        view(host, "submitButton").performClick();

        // The form closes its own screen once the profile is stored, which may take a network
        // round trip, hence the wait of up to 10.
        assertTrue(idleUntil(host::isFinishing, 10));
        UserProfile profile = BuzzAdBenefit.getUserProfile();
        assertEquals(1985, profile.getBirthYear());
        assertEquals(UserProfile.Gender.FEMALE, profile.getGender());
        assertNotEquals(oldSession, profile.getSessionKey());

        // a host turned while its form is up shows that one form again, not a second one
        ActivityController<ProfileFormDummyActivity> turned = Robolectric.buildActivity(ProfileFormDummyActivity.class, host.getIntent()).setup().recreate();
        // One fragment means the recreated activity reused the form it restored, rather than
        // adding a second one.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(ProfileFormFragment.class::isInstance).count());
        turned.pause().stop().destroy();
    }

    /**
     * T is inferred from the assignment, such as Spinner for the birth year, so callers need no
     * cast.
     */
    private static <T extends View> T view(Activity activity, String idName) {
        return BenefitHost.view(activity, idName);
    }
}
