/*
 * Robolectric tests that drive the chat plugin the way the host app opens it. Before each test,
 * the host setup starts, the plugin shuts down, the device gets a new ANDROID_ID and
 * SubwayActivity starts; its guest login writes a member id and nickname to the cash button
 * preferences. Tests open the lounge through CashButtonConfig.actionSuggestion and go on to chats,
 * settings or popups. Checks look at visible text and at the JSON the server keeps for the member,
 * read by kept(). waitFor polls by advancing the main looper and sleeping, and server settings a
 * test changes are cleared in finally.
 */
package com.dordavel.channel.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.activity.chat.ChatActivity;
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputNumberView;
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputStringView;
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsActivity;
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity;
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity;
import com.dordavel.channel.plugin.android.activity.settings.SettingsActivity;
import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.open.option.Language;
import com.dordavel.channel.plugin.android.push.ChannelPushClient;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.dordavel.channel.plugin.android.view.popup.BasePopupView;
import com.dordavel.channel.plugin.android.view.popup.BubblePopupView;
import com.dordavel.channel.plugin.android.view.popup.FullScreenPopupView;
import com.dordavel.channel.plugin.android.view.video_player.AttachmentVideoPlayerView;
import com.dordavel.channel.plugin.android.view.video_player.FullScreenPopUpYouTubeVideoPlayerView;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.google.gson.JsonParser;
import com.solnerix.subwaymaster.SubwayActivity;
import com.zenrovel.sdk.cashbutton.CashButtonConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** The chat plugin as the app reaches it: the More tab's suggestion (CashButtonConfig.actionSuggestion) on a started app. */
@RunWith(RobolectricTestRunner.class)
public class ChatPluginTest {
    /** The member and name that the app's guest login gives, which the plugin boots with. */
    private String member;
    /**
     * Read from the same preferences as member, once login has written both.
     */
    private String nickname;
    /**
     * The host activity. The suggestion, launcher and campaign tests start from it.
     */
    private SubwayActivity main;

    @Before
    public void start() throws InterruptedException {
        // Started before the host activity is built, so the server is up when its login begins.
        servers.HostSetup.start();
        // The plugin's session and settings are process-wide; each test starts as a fresh process would.
        ChannelIO.shutdown();
        // Resets the language to the device locale's, so a test that switches it, such as the
        // Japanese one, does not carry over.
        SettingsStore.get().language.set(Language.fromLocale(Locale.getDefault()));
        // a new device, whose guest login gives a new member
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        // setup() takes the activity through create, start and resume, which begins the guest
        // login.
        main = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        SharedPreferences account = RuntimeEnvironment.getApplication().getSharedPreferences("zenrovel_cashbutton_preference", 0);
        // Both values must be non-empty. waitFor fails with an AssertionError after its 400
        // rounds.
        waitFor(() -> !account.getString("account.userID", "").isEmpty() && !account.getString("account.nickname", "").isEmpty());
        member = account.getString("account.userID", "");
        nickname = account.getString("account.nickname", "");
        // One second of main-looper time lets work queued during startup run before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes one intent per call, so the empty loop drains what
        // startup queued. nextStarted then sees only intents a test causes.
        while (shadowOf(main).getNextStartedActivity() != null) { }
    }

    /**
     * Checks before each wait, so a condition that is already true returns at once. Each round
     * advances the looper 50 ms and sleeps 25 ms of real time so network threads can progress: up
     * to 20 s of looper time and at least 10 s of real time before the AssertionError.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local. Each poll removes an
        // intent, so the first intent started is returned, whatever its target.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Depth-first, parent before children. A view that is not VISIBLE is skipped with its whole
     * subtree, so text inside a hidden container is not found.
     */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (type.isInstance(view)) found.add(type.cast(view));
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static boolean shows(Activity activity, String text) {
        // Whole-text, case-sensitive match over the visible window.
        return views(activity.getWindow().getDecorView(), TextView.class).stream().anyMatch(v -> v.getText().toString().equals(text));
    }

    static TextView text(Activity activity, String text) {
        // Gives the first match in tree order. get() throws NoSuchElementException when nothing
        // matches, which fails the test.
        return views(activity.getWindow().getDecorView(), TextView.class).stream().filter(v -> v.getText().toString().equals(text)).findFirst().get();
    }

    /** What the stand-in keeps for the member. */
    JsonObject kept() {
        // Reads the server's record of this member over HTTP on the host setup's port. IOException
        // is rethrown unchecked so waitFor lambdas can call this.
        try (InputStream in = new URL("http://localhost:" + servers.HostSetup.PORT + "/standin/chat/members/" + member).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Kept so tests can resume the lounge and read the intents it starts.
     */
    private ActivityController<LoungeActivity> lounge;

    private LoungeActivity openLounge() throws InterruptedException {
        // The app's entry to the plugin. On success it starts the lounge, which the next lines
        // assert.
        CashButtonConfig.actionSuggestion(main);
        Intent intent = nextStarted(main);
        assertEquals(LoungeActivity.class.getName(), intent.getComponent().getClassName());
        lounge = Robolectric.buildActivity(LoungeActivity.class, intent).setup();
        return lounge.get();
    }

    private ActivityController<ChatActivity> chat;

    /** The lounge's new chat, with a first message answered. */
    private ChatActivity openChat(String text) throws InterruptedException {
        // Static click handler, called with no view.
        LoungeActivity.onNewChatClick(openLounge(), null);
        chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(lounge.get())).setup();
        send(chat.get(), text);
        // The server answers with the sent text after a fixed prefix. Seeing that answer shows the
        // message went to the server and back.
        waitFor(() -> shows(chat.get(), "문의하신 내용: " + text));
        return chat.get();
    }

    private static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.ch_editChat)).setText(text);
        // The text is set first and the send button clicked after, as a user would do.
        chat.findViewById(R.id.buttonChatSend).performClick();
    }

    private SettingsActivity openSettings() throws InterruptedException {
        LoungeActivity.onSettingsClick(openLounge(), null);
        return Robolectric.buildActivity(SettingsActivity.class, nextStarted(lounge.get())).setup().get();
    }

    @Test
    public void theSuggestionBootsWithTheUsersProfileAndOpensTheLounge() throws InterruptedException {
        LoungeActivity lounge = openLounge();
        // The plugin must be booted once the lounge opens, with the user carrying the login's
        // member id and nickname.
        assertTrue(ChannelIO.isBooted());
        assertEquals(member, UserStore.get().user.get().getMemberId());
        assertEquals(nickname, UserStore.get().user.get().getName());
        waitFor(() -> shows(lounge, "Subway Master Support"));
    }

    @Test
    public void aSentMessageIsAnsweredOverTheSocketAndTheLoungeListsTheChat() throws InterruptedException {
        ChatActivity chat = openChat("Where is Gangnam station?");
        assertTrue(shows(chat, "Where is Gangnam station?"));
        // The lounge, still alive under the chat, must list the chat's answer and a name.
        waitFor(() -> shows(lounge.get(), "문의하신 내용: Where is Gangnam station?") && shows(lounge.get(), "Mina"));
    }

    @Test
    public void twoMessagesSentAtOnceInANewChatGoToOneChat() throws InterruptedException {
        LoungeActivity.onNewChatClick(openLounge(), null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(lounge.get())).setup().get();
        // Both sends happen before any answer arrives, while the new chat is still being made.
        send(chat, "first");
        send(chat, "second");
        waitFor(() -> shows(chat, "문의하신 내용: first") && shows(chat, "문의하신 내용: second"));
        // The server's chat count for the member shows both messages went into one chat, not two.
        assertEquals(1, kept().get("chats").getAsInt());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws InterruptedException {
        LoungeActivity.onNewChatClick(openLounge(), null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(lounge.get())).setup().get();
        send(chat, "   ");
        // Half a second of looper time is given; nothing is awaited, because nothing should
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // No chat was made for it, so it has nothing to continue in a messenger.
        assertFalse(shows(chat, "Continue in messenger"));
    }

    @Test
    public void aPickedVideoIsSentAndPlaysInTheChat() throws Exception {
        ChatActivity chat = openChat("I recorded the platform");
        // 2048 zero bytes are enough, since the answer reports only the file's name, type and
        // size.
        File video = new File(chat.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        chat.findViewById(R.id.ch_buttonChatAttach).performClick();
        Intent picker = nextStarted(chat);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(video));
        // Hands the chat the picker's result as if the user had chosen this one file.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PhotoPickerActivity.EXTRA_URIS, picked));
        waitFor(() -> shows(chat, "받은 파일: clip.mp4 (video/mp4, 2048 bytes)"));
        AttachmentVideoPlayerView player = views(chat.getWindow().getDecorView(), AttachmentVideoPlayerView.class).get(0);
        // Static handler, given the player as both arguments. It should start the video viewer.
        AttachmentVideoPlayerView.openFullScreen(player, player);
        Intent viewer = nextStarted(chat);
        assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a URL for the uploaded file on the server's chat files path, not the
        // local file.
        assertTrue(viewer.getStringExtra(VideoViewerActivity.EXTRA_URL).startsWith("http://localhost:18400/chat/files/"));
    }

    @Test
    public void anAnswerInAnotherLanguageIsTranslatedAndBack() throws InterruptedException {
        ChatActivity chat = openChat("Is there an elevator?");
        // The translated answer shows with an [en] prefix, and choosing the original shows the
        // plain text again.
        text(chat, "Show translation").performClick();
        waitFor(() -> shows(chat, "[en] 문의하신 내용: Is there an elevator?"));
        text(chat, "Show original").performClick();
        waitFor(() -> shows(chat, "문의하신 내용: Is there an elevator?"));
    }

    @Test
    public void theProfileBotAsksForMissingFieldsAndKeepsWhatIsGiven() throws Exception {
        ChatActivity chat = openChat("Hello");
        // Age and Email are asked and Name is not; the boot test shows the user already has the
        // nickname as name.
        waitFor(() -> shows(chat, "Age") && shows(chat, "Email"));
        assertFalse(shows(chat, "Name"));
        ProfileBotInputNumberView age = views(chat.getWindow().getDecorView(), ProfileBotInputNumberView.class).get(0);
        ((TextView) age.findViewById(R.id.ch_editProfileBotInputNumber)).setText("31");
        // Submitting should remove the Age field once the value is kept.
        age.findViewById(R.id.ch_buttonProfileBotInputNumber).performClick();
        waitFor(() -> !shows(chat, "Age"));
        // Both the server's profile and the local user must hold the number.
        assertEquals(31, kept().getAsJsonObject("profile").get("age").getAsInt());
        assertEquals(31, ((Number) UserStore.get().user.get().getProfileValue("age")).intValue());
    }

    @Test
    public void anEmptyProfileFieldIsRefusedAndStaysAsked() throws Exception {
        ChatActivity chat = openChat("Hello");
        waitFor(() -> shows(chat, "Email"));
        ProfileBotInputStringView email = views(chat.getWindow().getDecorView(), ProfileBotInputStringView.class).get(0);
        // Submits with the field left empty.
        email.findViewById(R.id.ch_buttonProfileBotInputString).performClick();
        // The input is enabled again once the request has finished.
        waitFor(() -> email.findViewById(R.id.ch_editProfileBotInputString).isEnabled());
        assertTrue(shows(chat, "Email"));
        // The server saved nothing for email.
        assertFalse(kept().getAsJsonObject("profile").has("email"));
    }

    @Test
    public void messengerConnectOpensTheChatInTheMessenger() throws InterruptedException {
        ChatActivity chat = openChat("Can I continue elsewhere?");
        text(chat, "Continue in messenger").performClick();
        Intent intent = nextStarted(chat);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The messenger link must carry a chat id and end with the member id as a query parameter.
        assertTrue(intent.getData().toString().startsWith("https://messenger.example/chat/chat-"));
        assertTrue(intent.getData().toString().endsWith("?member=" + member));
    }

    @Test
    public void anAnswerToAClosedChatPopsUpAndItsTapOpensTheChat() throws InterruptedException {
        // A 1500 ms reply delay lets the chat close before its answer arrives. finally clears it
        // so later tests get answers with no delay.
        servers.HostSetup.setting("chat.replyDelayMs", "1500");
        try {
            // Returns as soon as the chat exists, without waiting for the answer.
            ChatActivity chat = openChat0("When does the first train leave?");
            chat.finish();
            // Drives the chat's controller to destroyed after finish, then resumes the lounge so
            // the answer arrives while the lounge is in front.
            this.chat.pause().stop().destroy();
            lounge.resume();
            // A bubble popup in the lounge's window shows the answer.
            waitFor(() -> !views(lounge.get().getWindow().getDecorView(), BubblePopupView.class).isEmpty());
            assertTrue(shows(lounge.get(), "문의하신 내용: When does the first train leave?"));
            BasePopupView popup = views(lounge.get().getWindow().getDecorView(), BubblePopupView.class).get(0);
            // Tapping the popup's item starts that chat, which must show both the question and its
            // answer.
            popup.itemRoot.performClick();
            ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, nextStarted(lounge.get())).setup().get();
            waitFor(() -> shows(opened, "When does the first train leave?") && shows(opened, "문의하신 내용: When does the first train leave?"));
        } finally {
            servers.HostSetup.setting("chat.replyDelayMs", null);
        }
    }

    /** A new chat with a first message sent, not waiting for the answer. */
    private ChatActivity openChat0(String text) throws InterruptedException {
        LoungeActivity.onNewChatClick(openLounge(), null);
        chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(lounge.get())).setup();
        send(chat.get(), text);
        // The messenger button appears once the chat has been created.
        waitFor(() -> shows(chat.get(), "Continue in messenger"));
        return chat.get();
    }

    @Test
    public void aCampaignPopsUpFullScreenWithItsVideoAndCloses() throws Exception {
        // The server is set to run a campaign whose text holds a YouTube link. finally clears it.
        servers.HostSetup.setting("chat.campaign", "Spring pass sale https://youtu.be/spring2024");
        try {
            // The popup appears in the host activity's window, not in a lounge.
            CashButtonConfig.actionSuggestion(main);
            waitFor(() -> !views(main.getWindow().getDecorView(), FullScreenPopupView.class).isEmpty());
            FullScreenPopupView popup = views(main.getWindow().getDecorView(), FullScreenPopupView.class).get(0);
            assertTrue(shows(main, "Spring pass sale https://youtu.be/spring2024"));
            FullScreenPopUpYouTubeVideoPlayerView youtube = views(popup, FullScreenPopUpYouTubeVideoPlayerView.class).get(0);
            youtube.findViewById(R.id.ch_buttonVideoVolumeOff).performClick();
            // The button starts from muted, so one click turns the volume on.
            assertTrue(youtube.isVolumeOn());
            // The host's part, as a device's: the network is up, and the player page's script says that it is ready.
            for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                // Each receiver registered for connectivity changes gets the broadcast directly.
                if (receiver.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    receiver.broadcastReceiver.onReceive(receiver.context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
            // Waits until the player page has the bridge object registered as a JavaScript
            // interface.
            waitFor(() -> shadowOf(views(youtube, WebView.class).get(0)).getJavascriptInterface("YouTubePlayerBridge") != null);
            WebView page = views(youtube, WebView.class).get(0);
            YouTubePlayerBridge script = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
            // Called as the page script would call them: first that the iframe API is ready, then
            // that the player is.
            script.sendYouTubeIFrameAPIReady();
            script.sendReady();
            // The player must load the video id taken from the campaign link.
            waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("loadVideo('spring2024'"));
            // The server must record a view event for the campaign.
            waitFor(() -> kept().getAsJsonArray("marketingEvents").toString().contains("/view"));
            // Read before closing, because closing removes it from the server's record.
            String chatId = kept().get("popUpChatId").getAsString();
            popup.buttonPopupClose.performClick();
            // Closing clears the server's record and takes the popup out of the window.
            waitFor(() -> !kept().has("popUpChatId"));
            assertTrue(views(main.getWindow().getDecorView(), FullScreenPopupView.class).isEmpty());
            assertTrue(chatId.startsWith("chat-"));
        } finally {
            servers.HostSetup.setting("chat.campaign", null);
        }
    }

    @Test
    public void settingsShowTheProfileAndKeepTranslationSoundAndUnsubscribe() throws Exception {
        SettingsActivity settings = openSettings();
        // Waits for the nickname, the Age profile field and the language label.
        waitFor(() -> shows(settings, nickname) && shows(settings, "Age") && shows(settings, "English"));
        ((android.widget.CompoundButton) settings.findViewById(R.id.ch_switchSettingsTranslation)).setChecked(false);
        ((android.widget.CompoundButton) settings.findViewById(R.id.ch_switchSettingsSoundVibrate)).setChecked(false);
        ((android.widget.CompoundButton) settings.findViewById(R.id.ch_switchSettingsMarketingUnsubscribe)).setChecked(true);
        // Turning translation off changes both the store and the saved preference. The sound and
        // vibration switch turns off popup alarms.
        assertFalse(SettingsStore.get().showTranslation.get());
        assertFalse(PrefSupervisor.getTranslateOption(settings));
        assertFalse(PrefSupervisor.isEnabledPopupAlarm(settings));
        // The unsubscribe reaches the local user and the server's record.
        waitFor(() -> UserStore.get().user.get().isUnsubscribedAll());
        assertTrue(kept().get("unsubscribed").getAsBoolean());
    }

    @Test
    public void theLanguageScreenChangesTheUsersLanguage() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.ch_optionSettingsLanguage).performClick();
        Intent intent = nextStarted(settings);
        LanguageSettingsActivity languages = Robolectric.buildActivity(LanguageSettingsActivity.class, intent).setup().get();
        languages.findViewById(R.id.ch_checkViewOptionLanguageJa).performClick();
        // The language screen finishes itself after a choice.
        waitFor(languages::isFinishing);
        // Japanese must be in the store and on the server, and the settings screen must show the
        // new language name.
        assertEquals(Language.JAPANESE, SettingsStore.get().language.get());
        assertEquals("ja", kept().get("language").getAsString());
        waitFor(() -> shows(settings, "日本語"));
    }

    @Test
    public void theLauncherShowsOnceBootedInThePluginsColourAndOpensTheLounge() throws InterruptedException {
        // Added to the host's content at 100 by 100 pixels.
        ChannelLauncherView launcher = new ChannelLauncherView(main);
        main.addContentView(launcher, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden while the plugin has not booted.
        assertEquals(View.GONE, launcher.getVisibility());
        openLounge();
        // Booting through the lounge makes the launcher visible. Its background must then be a
        // plain colour with exactly this ARGB value.
        waitFor(() -> launcher.getVisibility() == View.VISIBLE);
        assertEquals(0xFFFFC94D, ((ColorDrawable) launcher.getBackground()).getColor());
        // A click opens the lounge from the host activity.
        launcher.performClick();
        assertEquals(LoungeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theStoredPushTokenIsRegisteredOnBoot() throws Exception {
        // Stored before boot, and tied to the member so the value differs from test to test.
        ChannelPushClient.setToken(main, "push-token-" + member);
        openLounge();
        // The server must hold that token once the plugin boots.
        waitFor(() -> kept().has("pushToken") && ("push-token-" + member).equals(kept().get("pushToken").getAsString()));
    }

    @Test
    public void aPluginVersionNoLongerServedDoesNotBootAndOffersTheSuggestionDialog() throws InterruptedException {
        // A minimum version above the plugin's own, cleared in finally.
        servers.HostSetup.setting("chat.minVersion", "10.0.0");
        try {
            CashButtonConfig.actionSuggestion(main);
            // The host SDK's suggestion message, which the fallback dialog shows.
            String suggestion = main.getString(com.zenrovel.sdk.cashbutton.R.string.cbcore_string_suggestion_message);
            // Waits for a dialog that is showing and whose visible text includes that message.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).stream().anyMatch(v -> v.getText().toString().equals(suggestion)));
            // The plugin must not boot and no activity may start.
            assertFalse(ChannelIO.isBooted());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            servers.HostSetup.setting("chat.minVersion", null);
        }
    }
}
