/*
 * Builds a Retrofit client for the chat server at init and wraps each server call in a deferred
 * observable, mostly handed out as an ApiCaller. Every call goes through execute, which reads the
 * service only when subscribed, so calls made before init, or after an init that found no address,
 * fail instead of sending. An interceptor adds the session token from GlobalStore to each request,
 * so the token that boot stores reaches all later calls. Boot chains the version check, the boot
 * request and the writes into the user, settings, plugin, channel and manager stores.
 */
package com.dordavel.channel.plugin.android.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.model.repo.PackageRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Marketing;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.network.ApiCaller;
import com.dordavel.channel.plugin.android.network.ChannelService;
import com.dordavel.channel.plugin.android.network.RestSubscriber;
import com.dordavel.channel.plugin.android.network.RetrofitException;
import com.dordavel.channel.plugin.android.network.UserAgentInterceptor;
import com.dordavel.channel.plugin.android.open.callback.BootCallback;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.GlobalStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.SettingsStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The chat server's calls. The server's address comes from the app's manifest meta-data
 * {@link #META_API_URL}; without it every call fails.
 */
public class Api {
    public static final String META_API_URL = "com.dordavel.channel.plugin.android.API_URL";
    public static final String PACKAGE_VERSION = "9.0.9";

    /**
     * Both are replaced at each init; service stays null whenever no address was found.
     */
    private static String baseUrl;
    private static ChannelService service;

    public static synchronized void init(Context context) {
        // Cleared first, so a repeated init whose manifest lacks the address leaves calls failing
        // rather than using the old server.
        baseUrl = null;
        service = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                baseUrl = metaData.getString(META_API_URL);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Retrofit resolves relative paths against the base URL, so a value without a trailing
        // slash gets one; otherwise a path such as "user-chats/..." would replace its last
        // segment.
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (baseUrl != null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new UserAgentInterceptor(context))
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Read on every request, not at init, so a token stored after boot goes
                        // out with all later requests; with no token the header is left out.
                        String token = GlobalStore.get().sessionToken.get();
                        if (token != null) {
                            request.header("X-Session", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ChannelService.class);
        }
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    private static <T> Observable<T> execute(CallFactory<T> factory) {
        return Observable.fromCallable(() -> {
            // Read when the observable is subscribed, not when it is built, so an observable made
            // before init uses whatever service exists at subscription.
            ChannelService current = service;
            if (current == null) {
                throw new RetrofitException("no chat server configured (" + META_API_URL + ")", 0, null);
            }
            // Runs the call synchronously on whichever thread subscribes; any status outside 2xx
            // becomes an error through RetrofitException.httpError.
            Response<T> response = factory.create(current).execute();
            if (!response.isSuccessful()) {
                throw RetrofitException.httpError(response);
            }
            return response.body();
        });
    }

    /**
     * Lets execute build the Retrofit call only once it has the service in hand.
     */
    private interface CallFactory<T> {
        Call<T> create(ChannelService service);
    }

    // boot

    /**
     * Boots: checks the plugin version, sends the boot request, keeps what it answers, and reports
     * the outcome to the callback, all on the main thread.
     */
    public static void boot(BootConfig bootConfig, BootCallback callback) {
        // Steps run in order: the version check, then the boot request only if it passes, then the
        // two store writes on the main thread; an exception in any step skips the rest and ends in
        // onError.
        new ApiCaller<>(execute(s -> s.getPackage(PACKAGE_VERSION))
                .flatMap(packageRepo -> bootIfVersionSupported(bootConfig, packageRepo))
                // The stores are kept on the main thread, where the screens bound to them run.
                .observeOn(com.dordavel.channel.plugin.android.util.RxUtils.mainThread())
                .map(pluginRepo -> onBootResponse(callback, pluginRepo))
                .map(pluginRepo -> onBootPluginLoaded(callback, pluginRepo)))
                .runBy(ActionType.BOOT)
                .cancelBy(ActionType.SHUTDOWN)
                .run(new RestSubscriber<PluginRepo>() {
                    @Override
                    public void onSuccess(PluginRepo pluginRepo) {
                        // Set before BOOT is broadcast, so listeners reacting to BOOT already see
                        // the plugin as booted.
                        GlobalStore.get().booted.set(true);
                        Action.invoke(ActionType.BOOT);
                        callback.onComplete(BootStatus.SUCCESS, pluginRepo.getOpenUser());
                    }

                    @Override
                    public void onError(RetrofitException error) {
                        // Errors from the version check, the boot request and a missing user all
                        // end here, mapped to a boot status.
                        callback.onComplete(BootStatus.fromError(error), null);
                    }
                });
    }

    /** After the version check: the boot request, unless this plugin version is no longer served. */
    public static Observable<PluginRepo> bootIfVersionSupported(BootConfig bootConfig, PackageRepo packageRepo) {
        // A missing package answer is not taken as a need to upgrade, so the boot request still
        // goes out.
        if (packageRepo != null && packageRepo.isNeedToUpgrade()) {
            // Marked with code 410; the boot request is never sent.
            return Observable.error(new RetrofitException("plugin version " + PACKAGE_VERSION + " is not available", 410, null));
        }
        return execute(s -> s.boot(bootConfig.getPluginKey(), bootConfig.toBody()));
    }

    /** Keeps the session and the user that the boot answered with. */
    public static PluginRepo onBootResponse(BootCallback callback, PluginRepo pluginRepo) {
        // Throwing inside the map turns the boot into an error, so nothing is stored from an
        // answer without a user.
        if (pluginRepo == null || pluginRepo.getUser() == null) {
            throw new RetrofitException("boot answered without a user", 0, null);
        }
        // The session token is stored first, so requests made from here on carry it.
        GlobalStore.get().sessionToken.set(pluginRepo.getSessionToken());
        UserStore.get().user.set(pluginRepo.getUser());
        SettingsStore.get().language.set(pluginRepo.getUser().getSystemLanguage());
        return pluginRepo;
    }

    /** Keeps the plugin, its channel and the channel's managers. */
    public static PluginRepo onBootPluginLoaded(BootCallback callback, PluginRepo pluginRepo) {
        PluginStore.get().pluginState.set(pluginRepo.getPlugin());
        ChannelStore.get().channelState.set(pluginRepo.getChannel());
        // Cleared before the upsert, so managers from an earlier boot do not stay in the store.
        ManagerStore.get().managers.clear();
        ManagerStore.get().managers.upsert(pluginRepo.getManagers());
        return pluginRepo;
    }

    /** Reloads a chat after it was marked read; nothing when marking failed. */
    public static Observable<JsonElement> fetchChatIfRead(String chatId, Boolean read) {
        // Example: read false or null gives an observable that completes with no item, and nothing
        // is requested.
        if (chatId == null || read == null || !read) {
            return Observable.empty();
        }
        return request("GET", "user-chats/" + chatId, new HashMap<>());
    }

    /** A plain request to a path of the server, GET with query parameters or POST with a body. */
    @SuppressWarnings("unchecked")
    public static Observable<JsonElement> request(String method, String path, Map params) {
        // Copied into a new map, so changes the caller makes to params after this call do not
        // reach the deferred request; null params send no values.
        Map<String, Object> values = params != null ? new HashMap<>((Map<String, Object>) params) : new HashMap<>();
        // The method is compared ignoring case; anything other than GET, null included, is sent as
        // POST.
        if ("GET".equalsIgnoreCase(method)) {
            return execute(s -> s.get(path, values));
        }
        return execute(s -> s.post(path, values));
    }

    // user

    public static ApiCaller<AppMessengerUri> getMessengerConnect(String chatId) {
        return new ApiCaller<>(execute(s -> s.getMessengerConnect(chatId)));
    }

    public static ApiCaller<User> updateLanguage(String language) {
        Map<String, Object> body = new HashMap<>();
        body.put("language", language);
        return new ApiCaller<>(execute(s -> s.updateUser(body)));
    }

    public static ApiCaller<User> updateUnsubscribed(boolean unsubscribed) {
        Map<String, Object> body = new HashMap<>();
        body.put("unsubscribed", unsubscribed);
        return new ApiCaller<>(execute(s -> s.updateUser(body)));
    }

    public static ApiCaller<User> updateProfile(String key, Object value) {
        // Example: key "age" with value 20 sends the body {"profile": {"age": 20}}.
        Map<String, Object> profile = new HashMap<>();
        profile.put(key, value);
        Map<String, Object> body = new HashMap<>();
        body.put("profile", profile);
        return new ApiCaller<>(execute(s -> s.updateUser(body)));
    }

    public static ApiCaller<User> closePopUp() {
        return new ApiCaller<>(execute(ChannelService::closePopUp));
    }

    public static ApiCaller<List<ProfileBotSchema>> getProfileBotSchemas(String pluginId) {
        return new ApiCaller<>(execute(s -> s.getProfileBotSchemas(pluginId)));
    }

    public static ApiCaller<JsonElement> translate(String chatId, String messageId, String language) {
        return new ApiCaller<>(execute(s -> s.translate(chatId, messageId, language)));
    }

    public static ApiCaller<JsonElement> sendMarketingEvent(Marketing marketing, String event, String url) {
        // The marketing type and id are read only when the call runs.
        return new ApiCaller<>(execute(s -> s.sendMarketingEvent(marketing.getType(), marketing.getId(), event, url)));
    }

    // chats

    public static ApiCaller<com.dordavel.channel.plugin.android.model.repo.UserChatsRepo> getUserChats() {
        return new ApiCaller<>(execute(ChannelService::getUserChats));
    }

    public static ApiCaller<com.dordavel.channel.plugin.android.model.repo.UserChatRepo> createUserChat() {
        return new ApiCaller<>(execute(ChannelService::createUserChat));
    }

    public static ApiCaller<com.dordavel.channel.plugin.android.model.repo.UserChatBundleRepo> getUserChat(String chatId) {
        return new ApiCaller<>(execute(s -> s.getUserChat(chatId)));
    }

    public static ApiCaller<com.dordavel.channel.plugin.android.model.repo.MessageRepo> sendMessage(String chatId, String requestId, String text) {
        Map<String, Object> body = new HashMap<>();
        body.put("requestId", requestId);
        body.put("plainText", text);
        return new ApiCaller<>(execute(s -> s.sendMessage(chatId, body)));
    }

    /** Sends a file into the chat; the callback hears how much has gone. */
    public static ApiCaller<com.dordavel.channel.plugin.android.model.repo.MessageRepo> uploadFile(String chatId, java.io.File file, String mimeType, com.dordavel.channel.plugin.android.network.ProgressRequestBody.UploadCallback callback) {
        // The form field is named "file" and keeps the file's own name.
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(),
                new com.dordavel.channel.plugin.android.network.ProgressRequestBody(file, mimeType, callback));
        return new ApiCaller<>(execute(s -> s.uploadFile(chatId, part)));
    }

    public static ApiCaller<JsonElement> registerPushToken(String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        // The platform is always sent as "android" next to the token.
        body.put("platform", "android");
        return new ApiCaller<>(execute(s -> s.registerPushToken(body)));
    }
}
