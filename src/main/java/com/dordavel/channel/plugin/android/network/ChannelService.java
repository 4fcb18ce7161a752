/*
 * Retrofit interface declaring the chat server's endpoints; relative paths resolve against the
 * base url of the Retrofit instance that creates it. Each method returns a Call, typed to a repo
 * or rest model, or to JsonElement where the body is left uninterpreted. get and post take their
 * path at call time through @Url, for requests that have no dedicated method.
 */
package com.dordavel.channel.plugin.android.network;

import com.dordavel.channel.plugin.android.model.repo.PackageRepo;
import com.dordavel.channel.plugin.android.model.repo.PluginRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The chat server's HTTP interface.
 */
public interface ChannelService {
    /**
     * The version fills the path segment, and PackageRepo reports whether an upgrade is needed.
     */
    @GET("packages/android/{version}")
    Call<PackageRepo> getPackage(@Path("version") String version);

    /**
     * The body map is sent as given through the configured converter, and the whole answer is read
     * into PluginRepo.
     */
    @POST("plugins/{pluginKey}/boot")
    Call<PluginRepo> boot(@Path("pluginKey") String pluginKey, @Body Map<String, Object> body);

    @GET("user-chats/{chatId}/messenger-connect")
    Call<AppMessengerUri> getMessengerConnect(@Path("chatId") String chatId);

    @PATCH("users/me")
    Call<User> updateUser(@Body Map<String, Object> body);

    @DELETE("users/me/pop-up")
    Call<User> closePopUp();

    @GET("plugins/{pluginId}/profile-bot-schemas")
    Call<List<ProfileBotSchema>> getProfileBotSchemas(@Path("pluginId") String pluginId);

    /**
     * The target language goes in the query string, and the answer is returned as a raw
     * JsonElement.
     */
    @GET("user-chats/{chatId}/messages/{messageId}/translate")
    Call<JsonElement> translate(@Path("chatId") String chatId, @Path("messageId") String messageId, @Query("language") String language);

    /**
     * type, id and event fill three path segments, for instance with values from Marketing.getType
     * and getId, and url goes in the query string.
     */
    @POST("marketing/{type}/{id}/{event}")
    Call<JsonElement> sendMarketingEvent(@Path("type") String type, @Path("id") String id, @Path("event") String event, @Query("url") String url);

    @PUT("users/me/push-token")
    Call<JsonElement> registerPushToken(@Body Map<String, Object> body);

    @GET("user-chats")
    Call<com.dordavel.channel.plugin.android.model.repo.UserChatsRepo> getUserChats();

    @POST("user-chats")
    Call<com.dordavel.channel.plugin.android.model.repo.UserChatRepo> createUserChat();

    @GET("user-chats/{chatId}")
    Call<com.dordavel.channel.plugin.android.model.repo.UserChatBundleRepo> getUserChat(@Path("chatId") String chatId);

    @POST("user-chats/{chatId}/messages")
    Call<com.dordavel.channel.plugin.android.model.repo.MessageRepo> sendMessage(@Path("chatId") String chatId, @Body Map<String, Object> body);

    /**
     * A multipart request carrying one part, the file, which the caller builds as an okhttp
     * MultipartBody.Part.
     */
    @retrofit2.http.Multipart
    @POST("user-chats/{chatId}/messages/file")
    Call<com.dordavel.channel.plugin.android.model.repo.MessageRepo> uploadFile(@Path("chatId") String chatId, @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    @GET
    Call<JsonElement> get(@Url String path, @QueryMap Map<String, Object> query);

    @POST
    Call<JsonElement> post(@Url String path, @Body Map<String, Object> body);
}
