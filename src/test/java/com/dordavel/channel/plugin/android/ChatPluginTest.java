package com.dordavel.channel.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.CashButtonConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The chat plugin as the app reaches it: the More tab's suggestion (CashButtonConfig.actionSuggestion) on a started app. */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginTest {
    private final String member = "member-" + UUID.randomUUID();
    private SubwayActivity main;

    @Before
    public void start() {
        servers.HostSetup.start();
        // The plugin's session is process-wide; each test starts as a fresh process would, not booted.
        ChannelIO.shutdown();
        RuntimeEnvironment.getApplication().getSharedPreferences("zenrovel_cashbutton_preference", 0).edit()
                .putString("account.userID", member).putString("account.nickname", "Jisoo").commit();
        main = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (shadowOf(main).getNextStartedActivity() != null) { }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private LoungeActivity openLounge() throws InterruptedException {
        CashButtonConfig.actionSuggestion(main);
        Intent intent = nextStarted(main);
        assertEquals(LoungeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoungeActivity.class, intent).setup().get();
    }

    @Test
    public void theSuggestionBootsWithTheUsersProfileAndOpensTheLounge() throws InterruptedException {
        LoungeActivity lounge = openLounge();
        assertTrue(ChannelIO.isBooted());
        assertEquals(member, UserStore.get().user.get().getMemberId());
        assertEquals("Jisoo", UserStore.get().user.get().getName());
        waitFor(() -> texts(lounge.getWindow().getDecorView()).contains("Subway Master Support"));
    }
}
