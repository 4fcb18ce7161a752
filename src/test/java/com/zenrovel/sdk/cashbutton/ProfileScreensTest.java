/*
 * Tests the member profile screens opened from the More tab under Robolectric, through
 * ScreenRunner's helpers. openProfile starts the map, joins as a member with a fresh phone number
 * and nickname, and stores the phone and the join's recovery code in fields that the tests check
 * against. Edits go through the profile's sub-screens; the tests then wait on the SDK's account
 * store and call refreshProfile to reload the account from the server, which proves the server
 * kept the change. The phone test switches to a second device to show that a number already in use
 * is refused.
 */
package com.zenrovel.sdk.cashbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileAgeActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileEmailActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileGenderActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileNicknameActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfilePhoneAuthActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfilePhoneAuthCodeActivity;
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileRecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member's profile from the More tab: what it shows, its edits, the phone change, the recovery code, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest extends ScreenRunner {
    /**
     * The SDK's account store, read directly to check what the screens saved.
     */
    private static final PrefRepository.Account ACCOUNT = PrefRepository.Account.INSTANCE;
    /**
     * Set by each openProfile call; the phone test reads it after switching devices.
     */
    private String phone;
    private String recoveryCode;

    /** A member, on the profile screen. */
    private Activity openProfile() throws Exception {
        startMap();
        // "010" followed by eight digits from the clock, so each call almost always gives an
        // unused number.
        phone = newPhone();
        // join returns the recovery code that its complete step shows.
        recoveryCode = join(phone, newNickname("Prof"), "prof@example.com");
        Activity more = openTab(R.id.avt_cp_cbml_ly_tab_menu_more);
        more.findViewById(R.id.avt_cp_mmf_tv_linked_my_profile).performClick();
        return next(more, ProfileActivity.class);
    }

    @Test
    public void theProfileShowsTheAccountAndItsEditsReachTheServer() throws Exception {
        Activity profile = openProfile();
        assertEquals(ACCOUNT.getNickname(), text(profile, R.id.avt_cp_pa_tv_nickname));
        assertEquals(recoveryCode, text(profile, R.id.avt_cp_pa_tv_recovery_code));
        // The profile groups the number 3-4-4, so 01012345678 shows as 010-1234-5678.
        assertEquals(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7), text(profile, R.id.avt_cp_pa_tv_phone_number));
        assertEquals("prof@example.com", text(profile, R.id.avt_cp_pa_tv_email_address));
        // join always picks the male option, so the profile shows the male label.
        assertEquals("남성", text(profile, R.id.avt_cp_pa_tv_gender));

        String nickname = newNickname("Edit");
        profile.findViewById(R.id.avt_cp_pa_tv_nickname).performClick();
        Activity edit = next(profile, ProfileNicknameActivity.class);
        type(edit, R.id.avt_cp_pna_et_nickname, nickname);
        edit.findViewById(R.id.avt_cp_pna_button_next).performClick();
        // The nickname and email edits each end on a MessageDialog, which must be confirmed before
        // the next tap.
        confirmMessage();
        profile.findViewById(R.id.avt_cp_pa_tv_email_address).performClick();
        edit = next(profile, ProfileEmailActivity.class);
        type(edit, R.id.avt_cp_pea_et_email, "edited@example.com");
        edit.findViewById(R.id.avt_cp_pea_button_confirm).performClick();
        confirmMessage();
        profile.findViewById(R.id.avt_cp_pa_tv_gender).performClick();
        edit = next(profile, ProfileGenderActivity.class);
        edit.findViewById(R.id.avt_cp_pga_ly_gender_female).performClick();
        edit.findViewById(R.id.avt_cp_pga_button_confirm).performClick();
        // The gender and age edits show no dialog, so the test waits until the store holds the new
        // value.
        waitFor(() -> ACCOUNT.getGender() == UserGenderType.FEMALE);
        profile.findViewById(R.id.avt_cp_pa_tv_age).performClick();
        edit = next(profile, ProfileAgeActivity.class);
        type(edit, R.id.avt_cp_paa_et_age, "1985");
        edit.findViewById(R.id.avt_cp_paa_button_next).performClick();
        waitFor(() -> ACCOUNT.getBirthYear().equals("1985"));

        // Replaces the stored account with the server's copy, so the asserts below check the
        // server and not the local edits.
        refreshProfile();
        assertEquals(nickname, ACCOUNT.getNickname());
        assertEquals("edited@example.com", ACCOUNT.getEmail());
        assertEquals(UserGenderType.FEMALE, ACCOUNT.getGender());
        assertEquals("1985", ACCOUNT.getBirthYear());
    }

    @Test
    public void thePhoneChangesWithTheCodeSentToTheNewNumberAndNotToOneInUse() throws Exception {
        Activity profile = openProfile();
        profile.findViewById(R.id.avt_cp_pa_tv_recovery_code).performClick();
        Activity recovery = next(profile, ProfileRecoveryActivity.class);
        // The recovery screen shows the same code that the join's complete step showed.
        assertEquals(recoveryCode, text(recovery, R.id.avt_cp_pra_tv_recovery_code));
        recovery.finish();

        // The first member's number, kept to be entered from a second account.
        String other = phone;
        // The new ANDROID_ID and the cleared store make openProfile join a second member.
        newDevice();
        Activity otherProfile = openProfile();
        otherProfile.findViewById(R.id.avt_cp_pa_tv_phone_number).performClick();
        Activity auth = next(otherProfile, ProfilePhoneAuthActivity.class);
        type(auth, R.id.avt_cp_ppaa_et_phone_number, other);
        auth.findViewById(R.id.avt_cp_ppaa_button_next).performClick();
        // The in-use message comes back, and no code screen starts.
        assertEquals("이미 사용중인 번호입니다.", message());
        // After confirming, the same auth screen takes the next number.
        confirmMessage();

        String changed = newPhone();
        type(auth, R.id.avt_cp_ppaa_et_phone_number, changed);
        auth.findViewById(R.id.avt_cp_ppaa_button_next).performClick();
        Activity code = next(auth, ProfilePhoneAuthCodeActivity.class);
        // inbox returns the last word of the last message the server sent to that number, which is
        // the code.
        type(code, R.id.avt_cp_ppaca_et_input_code, inbox(changed));
        code.findViewById(R.id.avt_cp_ppaca_button_confirm).performClick();
        // The store gets the new number only after the code is confirmed.
        waitFor(() -> ACCOUNT.getPhoneNumber().equals(changed));
        refreshProfile();
        assertEquals(changed, ACCOUNT.getPhoneNumber());
    }

    @Test
    public void withdrawingEndsTheAccountAndANewGuestTakesItsPlace() throws Exception {
        Activity profile = openProfile();
        // The member's ID, kept to show that the guest who replaces it has another.
        String member = ACCOUNT.getUserID();
        profile.findViewById(R.id.avt_cp_pa_tv_account_withdraw).performClick();
        assertEquals(profile.getString(R.string.zenrovel_string_account_withdraw_confirm_message), message());
        confirmMessage();
        // Withdrawal is complete once the store holds a guest with an ID, which means the new
        // guest login has finished.
        waitFor(() -> ACCOUNT.getProviderType() == UserProviderType.GUEST && !ACCOUNT.getUserID().isEmpty());
        assertEquals(profile.getString(R.string.zenrovel_string_account_withdraw_complete_message), message());
        // The new guest's ID must differ from the withdrawn member's ID.
        assertNotEquals(member, ACCOUNT.getUserID());
    }
}
