/*
 * Walks the guest account's join, recovery and phone-check screens under Robolectric, using the
 * screen helpers and the map activity inherited from ScreenRunner. Each test starts the map.
 * Calling newDevice and then startMap again opens a fresh guest, from which an account joined
 * earlier is looked up. Account state is read back through the PrefRepository.Account singleton.
 * Codes sent by SMS or mail are read with inbox, keyed by the phone number or address they went
 * to.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity;
import com.zenrovel.sdk.cashbutton.ui.invite.InviteInputCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guest's account screens from the More tab: the join that links the guest account, its mistakes, the recovery
 * of a lost code by phone, the login by recovery code on another device and the phone check that it then asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ScreenRunner {
    /**
     * This is one shared singleton, so reads are made after refreshProfile or after the screen
     * that changes the account has finished.
     */
    private static final PrefRepository.Account ACCOUNT = PrefRepository.Account.INSTANCE;

    @Test
    public void joiningLinksTheGuestAccountAndShowsItsRecoveryCode() throws Exception {
        startMap();
        // This is the guest's ID before joining; the join must keep it, linking the same account
        // rather than making a new one.
        String guest = ACCOUNT.getUserID();
        String phone = newPhone();
        String nickname = newNickname("Join");
        String code = join(phone, nickname, "join@example.com");
        // A finished join leads to the invite code input screen.
        assertEquals(InviteInputCodeActivity.class.getName(), openedByJoin.getComponent().getClassName());
        refreshProfile();
        assertEquals(guest, ACCOUNT.getUserID());
        assertEquals(UserProviderType.RECOVERY, ACCOUNT.getProviderType());
        // The recovery code returned by join becomes the account's provider user ID.
        assertEquals(code, ACCOUNT.getProviderUserID());
        assertEquals(nickname, ACCOUNT.getNickname());
        assertEquals(phone, ACCOUNT.getPhoneNumber());
        assertEquals("join@example.com", ACCOUNT.getEmail());
        // Gender and birth year come from what join enters, not from this test's arguments.
        assertEquals(UserGenderType.MALE, ACCOUNT.getGender());
        assertEquals("1990", ACCOUNT.getBirthYear());
    }

    @Test
    public void spacesTypedAroundThePhoneAndTheEmailAreLeftOut() throws Exception {
        startMap();
        String phone = newPhone();
        // A space follows the phone number and surrounds the email; the stored values must come
        // back without them.
        join(phone + " ", newNickname("Space"), " space@example.com ");
        refreshProfile();
        assertEquals(phone, ACCOUNT.getPhoneNumber());
        assertEquals("space@example.com", ACCOUNT.getEmail());
    }

    @Test
    public void aWrongSmsCodeUnagreedTermsOrATakenNicknameKeepTheJoinOnItsStep() throws Exception {
        startMap();
        // This is the current guest's nickname. After newDevice it belongs to another account, so
        // typing it later hits the taken-nickname check.
        String taken = ACCOUNT.getNickname();
        newDevice();
        startMap();
        Activity register = openAccountRegister();
        String phone = newPhone();
        enterJoinPhone(register, phone);
        String code = inbox(phone);
        // The typed code is sure to differ from the one sent: if the SMS code is 000000 the test
        // types 111111, otherwise it types 000000.
        type(register, R.id.avt_cp_ajpvcf_et_phone_verify_input, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.avt_cp_ajpvcf_button_confirm).performClick();
        assertEquals("인증번호가 일치하지 않습니다.", message());
        confirmMessage();
        // The wrong code clears the field, and the terms step, whose next button would appear, is
        // not reached.
        assertEquals("", text(register, R.id.avt_cp_ajpvcf_et_phone_verify_input));
        assertNull(register.findViewById(R.id.avt_cp_ajtf_button_next));

        type(register, R.id.avt_cp_ajpvcf_et_phone_verify_input, code);
        register.findViewById(R.id.avt_cp_ajpvcf_button_confirm).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_ajtf_button_next) != null);
        // The terms step starts with its next button disabled until the check-all box is ticked.
        assertFalse(register.findViewById(R.id.avt_cp_ajtf_button_next).isEnabled());
        ((android.widget.CompoundButton) register.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all)).setChecked(true);
        assertTrue(register.findViewById(R.id.avt_cp_ajtf_button_next).isEnabled());
        register.findViewById(R.id.avt_cp_ajtf_button_next).performClick();
        // This gives the nickname step time to replace the terms step.
        idle(100);
        type(register, R.id.avt_cp_ajnf_et_nickname, taken);
        register.findViewById(R.id.avt_cp_ajnf_button_next).performClick();
        assertEquals("이미 사용중인 닉네임입니다.", message());
        // The taken nickname keeps the join on the nickname step, so the gender step never appears
        // and the account stays a guest.
        assertNull(register.findViewById(R.id.avt_cp_ajgf_button_next));
        assertEquals(UserProviderType.GUEST, ACCOUNT.getProviderType());
    }

    @Test
    public void aLostRecoveryCodeIsMailedAfterThePhoneCheckAndLogsTheAccountIn() throws Exception {
        startMap();
        String phone = newPhone();
        String nickname = newNickname("Lost");
        String email = nickname + "@example.com";
        join(phone, nickname, email);
        newDevice();
        startMap();
        Activity register = openAccountRegister();
        // The recovery-by-code step comes first, and its lost-code button leads to the phone
        // check.
        register.findViewById(R.id.avt_cp_arf_button_recovery).performClick();
        idle(100);
        register.findViewById(R.id.avt_cp_arcf_button_lost).performClick();
        idle(100);
        type(register, R.id.avt_cp_arpvf_et_phone_number, phone);
        register.findViewById(R.id.avt_cp_arpvf_button_next).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_arpvcf_et_verify_code) != null);
        type(register, R.id.avt_cp_arpvcf_et_verify_code, inbox(phone));
        register.findViewById(R.id.avt_cp_arpvcf_button_confirm).performClick();
        // The confirmation names the address the recovery code was mailed to, which is the one
        // given at join.
        assertTrue(message().contains(email));
        confirmMessage();
        idle(100);
        type(register, R.id.avt_cp_arcf_et_code, inbox(email));
        register.findViewById(R.id.avt_cp_arcf_button_next).performClick();
        // A valid code logs the joined account in and closes the register screen.
        waitFor(register::isFinishing);
        assertEquals(nickname, ACCOUNT.getNickname());
        assertEquals(UserProviderType.RECOVERY, ACCOUNT.getProviderType());
    }

    @Test
    public void aRecoveryCodeLogsInOnAnotherDeviceWhichThenVerifiesThePhoneBeforeEarning() throws Exception {
        startMap();
        String phone = newPhone();
        String nickname = newNickname("Code");
        String code = join(phone, nickname, "code@example.com");
        newDevice();
        startMap();
        // This is the new device's own guest invite code. It is read before the recovery login
        // replaces the stored account, so a different account will enter it.
        String friendCode = ACCOUNT.getInviteCode();
        Activity register = openAccountRegister();
        register.findViewById(R.id.avt_cp_arf_button_recovery).performClick();
        idle(100);
        // A code that no account holds gets the server's not-found message, and the field can then
        // be retried.
        type(register, R.id.avt_cp_arcf_et_code, "NOSUCHCODE");
        register.findViewById(R.id.avt_cp_arcf_button_next).performClick();
        assertEquals("no account has this recovery code", message());
        confirmMessage();
        type(register, R.id.avt_cp_arcf_et_code, code);
        register.findViewById(R.id.avt_cp_arcf_button_next).performClick();
        waitFor(register::isFinishing);
        assertEquals(nickname, ACCOUNT.getNickname());

        // Earning on this device first asks for the phone again.
        Activity input = enterInviteCode(openInvite(), friendCode);
        // The account has not checked its phone on this device, so the invite entry is refused
        // with this message and its screen closes.
        assertEquals(map.getString(R.string.zenrovel_string_message_need_phone_verification), message());
        assertTrue(input.isFinishing());
        confirmMessage();
        // Confirming the message opens phone verification, which is answered with the joined phone
        // number and its new SMS code.
        Activity verify = next(map, VerifyPhoneNumberActivity.class);
        type(verify, R.id.avt_cp_avpnif_et_phone_number, phone);
        verify.findViewById(R.id.avt_cp_avpnif_button_next).performClick();
        waitFor(() -> verify.findViewById(R.id.avt_cp_avpncf_et_verify_code) != null);
        type(verify, R.id.avt_cp_avpncf_et_verify_code, inbox(phone));
        verify.findViewById(R.id.avt_cp_avpncf_button_confirm).performClick();
        waitFor(verify::isFinishing);

        // Once the phone is checked, the same invite code adds 500 to the server balance.
        int before = serverBalance();
        Activity again = enterInviteCode(openInvite(), friendCode);
        waitFor(again::isFinishing);
        assertEquals(before + 500, serverBalance());
    }
}
