package com.zenrovel.sdk.cashbutton;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.core.AppConstants;
import com.zenrovel.sdk.cashbutton.core.flow.FlowEventDispatcher;
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin;
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository;
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * Drives the cash button's screens as a user does, from the map screen that the app starts: taps, typed text, the
 * screens they open (started as Android would start them), the phone's and mail box's inbox of the stand-in.
 */
public abstract class ScreenRunner {
    protected SubwayActivity map;
    protected CashButtonLayout layout;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void onANewDevice() {
        servers.HostSetup.start();
        newDevice();
        // The dispatcher and the age flag are process-wide; a new process starts with the dispatcher stopped and
        // no age check asked for.
        FlowEventDispatcher.INSTANCE.stop();
        AppConstants.Account.INSTANCE.setNeedAgeVerification(false);
    }

    /** Another device: a new ANDROID_ID and no stored account, so the next start logs in a new guest. */
    protected static void newDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        PrefRepository.Account.INSTANCE.clear();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the app's queued broadcasts and requests finish, as the moment before the user's next tap does. */
    protected static void waitForRequests() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle(200);
            Thread.sleep(30);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the map screen and waits for the cash button. */
    protected CashButtonLayout startMap() throws InterruptedException {
        map = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        waitFor(() -> map.getCrispyHelper().getCashButtonLayout() != null);
        layout = map.getCrispyHelper().getCashButtonLayout();
        return layout;
    }

    /** The screen that the last tap started from {@code from}, created and resumed as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 400 && intent == null; i++) {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                idle(50);
                Thread.sleep(5);
            }
        }
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The screen built again, as after a rotation: it loads what it shows anew. */
    protected <T extends Activity> T reopen(T activity) {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) controllers.get(activity).recreate();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Brings a screen back to the front after another one closed over it. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** The MainActivity that a tab of the sheet's bottom menu opens. */
    protected Activity openTab(int tabId) throws InterruptedException {
        layout.findViewById(tabId).performClick();
        return next(map, com.zenrovel.sdk.cashbutton.ui.main.MainActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The last dialog of the given kind on screen, once there is one. */
    protected static Dialog dialog(String kind) throws InterruptedException {
        waitFor(() -> showing(kind) != null);
        return showing(kind);
    }

    private static Dialog showing(String kind) {
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(kind)) last = dialog;
        }
        return last;
    }

    /** The message of the SDK's MessageDialog on screen. */
    protected static String message() throws InterruptedException {
        return ((TextView) dialog("MessageDialog").findViewById(R.id.avt_cp_cmdl_tv_message)).getText().toString();
    }

    protected static void confirmMessage() throws InterruptedException {
        dialog("MessageDialog").findViewById(R.id.avt_cp_cmdl_button_positive).performClick();
    }

    /** A list laid out in its window on a 480x800 screen, so the rows that its place there holds are drawn. */
    protected static RecyclerView laidOut(RecyclerView list) {
        ScreensHost.layOut(list);
        return list;
    }

    /** Taps a box picture as a finger does, the given number of times. */
    protected static void tapBox(View box, int times) {
        for (int i = 0; i < times; i++) {
            long now = SystemClock.uptimeMillis();
            box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            box.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
            idle(100);
        }
    }

    /** Watches the full-screen placeholder ad on screen to its end, then closes it with a tap. */
    protected static void closeAd() throws InterruptedException {
        Dialog ad = dialog("Dialog");
        idle(1500);
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** The last code that the stand-in sent to a phone or a mail address. */
    protected static String inbox(String to) throws Exception {
        try (InputStream in = new URL("http://localhost:" + servers.HostSetup.PORT + "/standin/inbox?to="
                + URLEncoder.encode(to, "UTF-8")).openStream()) {
            String text = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("text").getAsString();
            return text.substring(text.lastIndexOf(' ') + 1);
        }
    }

    protected static String newPhone() {
        return "010" + (10_000_000 + (System.nanoTime() / 1000) % 89_999_999);
    }

    protected static String newNickname(String prefix) {
        return prefix + (System.nanoTime() / 1000) % 100_000;
    }

    /** Reads the account from the server into the SDK's store (GET /user/me). */
    protected static void refreshProfile() throws InterruptedException {
        boolean[] done = {false};
        FlowLogin.Companion.requestProfileUpdate(success -> {
            done[0] = success;
            return Unit.INSTANCE;
        });
        waitFor(() -> done[0]);
    }

    /** The invite screen, from the sheet's last dashboard tile. */
    protected Activity openInvite() throws InterruptedException {
        ViewGroup tiles = layout.findViewById(R.id.dashboard_content);
        waitFor(() -> tiles.getChildCount() > 4);
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        Activity invite = next(map, com.zenrovel.sdk.cashbutton.ui.invite.InviteFriendMainActivity.class);
        waitFor(() -> !invite.findViewById(R.id.avt_cp_ifma_progressbar).isShown());
        return invite;
    }

    /** Enters a friend's invite code from the invite screen. */
    protected Activity enterInviteCode(Activity invite, String code) throws InterruptedException {
        invite.findViewById(R.id.avt_cp_ifma_button_input_code).performClick();
        Activity input = next(invite, com.zenrovel.sdk.cashbutton.ui.invite.InviteInputCodeActivity.class);
        type(input, R.id.avt_cp_iica_et_invite_code, code);
        input.findViewById(R.id.avt_cp_iica_input_code_confirm).performClick();
        return input;
    }

    /** Opens the account screens from the More tab, as a guest does. */
    protected Activity openAccountRegister() throws InterruptedException {
        Activity more = openTab(R.id.avt_cp_cbml_ly_tab_menu_more);
        more.findViewById(R.id.avt_cp_mmf_tv_account_guest_authenticate).performClick();
        return next(more, com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity.class);
    }

    /** The join up to the phone code step: the phone is entered and the code requested. */
    protected static void enterJoinPhone(Activity register, String phone) throws InterruptedException {
        register.findViewById(R.id.avt_cp_arf_button_join).performClick();
        idle(100);
        type(register, R.id.avt_cp_ajpvf_et_phone_number, phone);
        register.findViewById(R.id.avt_cp_ajpvf_button_next).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_ajpvcf_et_phone_verify_input) != null);
    }

    /** The screen that the join's complete step opened (the invite code entry, when the app uses invites). */
    protected Intent openedByJoin;

    /** The whole join with the given answers; returns the recovery code that the complete step shows. */
    protected String join(String phone, String nickname, String email) throws Exception {
        Activity register = openAccountRegister();
        enterJoinPhone(register, phone);
        type(register, R.id.avt_cp_ajpvcf_et_phone_verify_input, inbox(phone.trim()));
        register.findViewById(R.id.avt_cp_ajpvcf_button_confirm).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all) != null);
        ((CompoundButton) register.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all)).setChecked(true);
        register.findViewById(R.id.avt_cp_ajtf_button_next).performClick();
        idle(100);
        type(register, R.id.avt_cp_ajnf_et_nickname, nickname);
        register.findViewById(R.id.avt_cp_ajnf_button_next).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_ajgf_ly_gender_male) != null);
        register.findViewById(R.id.avt_cp_ajgf_ly_gender_male).performClick();
        register.findViewById(R.id.avt_cp_ajgf_button_next).performClick();
        idle(100);
        type(register, R.id.avt_cp_ajaf_et_age, "1990");
        register.findViewById(R.id.avt_cp_ajaf_button_next).performClick();
        idle(100);
        type(register, R.id.avt_cp_ajef_et_email, email);
        register.findViewById(R.id.avt_cp_ajef_button_next).performClick();
        waitFor(() -> register.findViewById(R.id.avt_cp_ajcf_tv_recovery_code) != null
                && text(register, R.id.avt_cp_ajcf_tv_recovery_code).length() > 0);
        openedByJoin = shadowOf(register).getNextStartedActivity();
        // The sign-up's follow-ups (its broadcast, the button's refresh) run before the user's next tap.
        waitForRequests();
        return text(register, R.id.avt_cp_ajcf_tv_recovery_code);
    }
}
