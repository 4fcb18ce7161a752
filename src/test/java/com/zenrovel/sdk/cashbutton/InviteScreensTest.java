/*
 * Checks the invite flow across two accounts, using ScreenRunner's helpers. The first startMap
 * creates a friend whose code, balance and token are kept. newDevice and a second startMap then
 * create the user under test. The user shares a message carrying their own code, then enters the
 * friend's code twice: once lower-cased, once as is. Both accounts must gain 500 exactly once.
 */
package com.zenrovel.sdk.cashbutton;

import static com.zenrovel.sdk.cashbutton.ScreensHost.serverBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The invite screen from the sheet's dashboard: sharing my code, and a friend's code that counts once. */
@RunWith(RobolectricTestRunner.class)
public class InviteScreensTest extends ScreenRunner {
    @Test
    public void myCodeIsSharedAndAFriendsCodeRewardsBothOnce() throws Exception {
        startMap();
        String friendCode = PrefRepository.Account.INSTANCE.getInviteCode();
        int friendBalance = serverBalance();
        // The friend's token is kept because PrefRepository is read again for the second user
        // after newDevice and startMap.
        String friendToken = PrefRepository.Account.INSTANCE.getAccessToken();
        newDevice();
        startMap();
        String myCode = PrefRepository.Account.INSTANCE.getInviteCode();

        Activity invite = openInvite();
        assertEquals(myCode, text(invite, R.id.avt_cp_ifma_tv_invite_code));
        invite.findViewById(R.id.avt_cp_ifma_button_invite_friend).performClick();
        // The share is started as a wrapper intent, and the actual share intent with its message
        // travels in its EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("추천인코드 : " + myCode));
        assertTrue(message, message.contains("친구와 함께 500캐시를 받으세요!"));

        int myBalance = serverBalance();
        // Lower-casing the friend's code checks that code entry ignores case.
        Activity input = enterInviteCode(invite, friendCode.toLowerCase());
        waitFor(input::isFinishing);
        assertEquals(invite.getString(R.string.zenrovel_string_invite_request_completed), ShadowToast.getTextOfLatestToast());
        assertEquals(myBalance + 500, serverBalance());

        // Entering the same code again must be refused with a toast, keep the input screen open
        // and leave the balance at +500.
        Activity again = enterInviteCode(invite, friendCode);
        waitFor(() -> "이미 추천인 코드를 입력했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(myBalance + 500, serverBalance());

        // With the friend's token stored again, serverBalance must show the friend's account,
        // which also went up by 500.
        PrefRepository.Account.INSTANCE.setAccessToken(friendToken);
        assertEquals(friendBalance + 500, serverBalance());
    }
}
