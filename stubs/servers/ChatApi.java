/*
 * Stand-in for the chat plugin's server (com.dordavel): the API under the manifest's API_URL
 * (http://localhost:18400/chat/) and its web socket (chat/socket). Users are kept in memory by member id, each
 * with a session, chats, messages, push token and marketing events. The manager's answer to each message the
 * user sends is made from that message and arrives over the socket; a link to a YouTube video gets its page
 * preview. Settings: chat.minVersion (the oldest plugin version served), chat.replyDelayMs, chat.campaign (a
 * marketing message pushed to the user when the socket opens).
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Serves the chat endpoints from in-memory maps that are gone once the process ends. Each manager
 * answer is built here from the user's own text and sent after chat.replyDelayMs. A translation
 * only puts the language in brackets before the original text, and every video preview is the same
 * plain 64 by 36 red image, so none of these results show what a real chat server would return.
 */
final class ChatApi {
    private static final String BASE = "http://localhost:" + StandinServer.DEFAULT_PORT + "/chat/";
    private static final Pattern YOUTUBE = Pattern.compile("https?://(?:www\\.)?(?:youtube\\.com/watch\\?v=|youtu\\.be/)([\\w-]+)\\S*");
    private static final ScheduledExecutorService replies = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-chat-replies");
        t.setDaemon(true);
        return t;
    });

    private static final class User {
        final String id = "user-" + UUID.randomUUID();
        final String session = UUID.randomUUID().toString();
        String memberId;
        String name;
        String language;
        boolean unsubscribed;
        String popUpChatId;
        JsonObject profile = new JsonObject();
        String pushToken;
        final List<String> marketingEvents = new CopyOnWriteArrayList<>();
        final Map<String, Chat> chats = new LinkedHashMap<>();
        final List<StandinServer.WebSocket> sockets = new CopyOnWriteArrayList<>();
    }

    private static final class Chat {
        final String id = "chat-" + UUID.randomUUID();
        final long createdAt = System.currentTimeMillis();
        final List<JsonObject> messages = new ArrayList<>();
        int alert;
    }

    private static final Map<String, User> usersByMember = new ConcurrentHashMap<>();
    private static final Map<String, User> usersBySession = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ChatApi() {
    }

    static void register(StandinServer server) {
        server.route("GET", null, "/chat/packages/android/{version}", request -> {
            JsonObject body = new JsonObject();
            body.addProperty("needToUpgrade", compareVersions(request.param("version"), server.setting("chat.minVersion", "9.0.0")) < 0);
            body.addProperty("versionString", request.param("version"));
            return StandinServer.Response.ok(body);
        });
        server.route("POST", null, "/chat/plugins/{pluginKey}/boot", request -> boot(request));
        server.route("GET", null, "/chat/plugins/{pluginId}/profile-bot-schemas", request -> {
            JsonArray schemas = new JsonArray();
            schemas.add(schema("name", "string", "Name", "이름", "名前"));
            schemas.add(schema("email", "string", "Email", "이메일", "メール"));
            schemas.add(schema("age", "number", "Age", "나이", "年齢"));
            return StandinServer.Response.ok(schemas);
        });
        server.route("PATCH", null, "/chat/users/me", request -> user(request, user -> {
            JsonObject body = request.json();
            if (body.has("language")) user.language = body.get("language").getAsString();
            if (body.has("unsubscribed")) user.unsubscribed = body.get("unsubscribed").getAsBoolean();
            if (body.has("profile")) {
                if (body.getAsJsonObject("profile").size() == 0) return StandinServer.Response.error(422, "no profile field given");
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("profile").entrySet()) {
                    if (e.getValue().isJsonNull() || e.getValue().getAsString().trim().isEmpty()) return StandinServer.Response.error(422, e.getKey() + " is empty");
                    user.profile.add(e.getKey(), e.getValue());
                }
            }
            return StandinServer.Response.ok(userJson(user));
        }));
        server.route("DELETE", null, "/chat/users/me/pop-up", request -> user(request, user -> {
            user.popUpChatId = null;
            return StandinServer.Response.ok(userJson(user));
        }));
        server.route("PUT", null, "/chat/users/me/push-token", request -> user(request, user -> {
            String token = request.json().has("token") ? request.json().get("token").getAsString() : "";
            if (token.isEmpty()) return StandinServer.Response.error(422, "token is empty");
            user.pushToken = token;
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            return StandinServer.Response.ok(body);
        }));
        server.route("POST", null, "/chat/marketing/{type}/{id}/{event}", request -> user(request, user -> {
            String url = request.query("url");
            user.marketingEvents.add(request.param("type") + "/" + request.param("id") + "/" + request.param("event") + (url != null ? " " + url : ""));
            JsonObject body = new JsonObject();
            body.addProperty("events", user.marketingEvents.size());
            return StandinServer.Response.ok(body);
        }));
        server.route("GET", null, "/chat/user-chats", request -> user(request, user -> {
            JsonObject body = new JsonObject();
            JsonArray chats = new JsonArray();
            JsonArray last = new JsonArray();
            JsonArray sessions = new JsonArray();
            synchronized (user) {
                for (Chat chat : user.chats.values()) {
                    chats.add(chatJson(chat));
                    if (!chat.messages.isEmpty()) last.add(chat.messages.get(chat.messages.size() - 1));
                    sessions.add(sessionJson(chat));
                }
            }
            body.add("userChats", chats);
            body.add("messages", last);
            body.add("sessions", sessions);
            return StandinServer.Response.ok(body);
        }));
        server.route("POST", null, "/chat/user-chats", request -> user(request, user -> {
            Chat chat = newChat(user);
            JsonObject body = new JsonObject();
            body.add("userChat", chatJson(chat));
            body.add("session", sessionJson(chat));
            return StandinServer.Response.ok(body);
        }));
        server.route("GET", null, "/chat/user-chats/{chatId}", request -> chat(request, (user, chat) -> {
            JsonObject body = new JsonObject();
            JsonArray messages = new JsonArray();
            synchronized (user) {
                chat.alert = 0;
                chat.messages.forEach(messages::add);
            }
            body.add("userChat", chatJson(chat));
            body.add("messages", messages);
            return StandinServer.Response.ok(body);
        }));
        server.route("POST", null, "/chat/user-chats/{chatId}/messages", request -> chat(request, (user, chat) -> {
            JsonObject sent = request.json();
            String text = sent.has("plainText") ? sent.get("plainText").getAsString().trim() : "";
            if (text.isEmpty()) return StandinServer.Response.error(422, "message is empty");
            JsonObject message = message(chat, "user", user.id, text);
            if (sent.has("requestId")) message.add("requestId", sent.get("requestId"));
            add(user, chat, message, false);
            reply(server, user, chat, "문의하신 내용: " + text);
            return StandinServer.Response.ok(wrap(message));
        }));
        server.route("POST", null, "/chat/user-chats/{chatId}/messages/file", request -> chat(request, (user, chat) -> {
            Part part = Part.read(request);
            if (part == null || part.data.length == 0) return StandinServer.Response.error(422, "no file");
            String fileId = "file-" + UUID.randomUUID();
            files.put(fileId, part.data);
            JsonObject file = new JsonObject();
            file.addProperty("id", fileId);
            file.addProperty("name", part.name);
            file.addProperty("type", part.type);
            file.addProperty("size", part.data.length);
            file.addProperty("url", BASE + "files/" + fileId);
            JsonObject message = message(chat, "user", user.id, null);
            JsonArray list = new JsonArray();
            list.add(file);
            message.add("files", list);
            add(user, chat, message, false);
            reply(server, user, chat, "받은 파일: " + part.name + " (" + part.type + ", " + part.data.length + " bytes)");
            return StandinServer.Response.ok(wrap(message));
        }));
        server.route("GET", null, "/chat/files/{fileId}", request -> {
            byte[] data = files.get(request.param("fileId"));
            return data == null ? StandinServer.Response.error(404, "no such file") : new StandinServer.Response(200, "application/octet-stream", data);
        });
        server.route("GET", null, "/chat/previews/{videoId}", request -> {
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xCC0000));
            g.fillRect(0, 0, 64, 36);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new StandinServer.Response(200, "image/png", png.toByteArray());
        });
        server.route("GET", null, "/chat/user-chats/{chatId}/messages/{messageId}/translate", request -> chat(request, (user, chat) -> {
            String language = request.query("language");
            if (language == null || language.isEmpty()) return StandinServer.Response.error(422, "no language");
            JsonObject found = null;
            synchronized (user) {
                for (JsonObject m : chat.messages) if (request.param("messageId").equals(m.get("id").getAsString())) found = m;
            }
            if (found == null || !found.has("plainText")) return StandinServer.Response.error(404, "no such message");
            JsonObject body = new JsonObject();
            body.addProperty("text", "[" + language + "] " + found.get("plainText").getAsString());
            return StandinServer.Response.ok(body);
        }));
        server.route("GET", null, "/chat/user-chats/{chatId}/messenger-connect", request -> chat(request, (user, chat) -> {
            JsonObject body = new JsonObject();
            body.addProperty("uri", "https://messenger.example/chat/" + chat.id + "?member=" + (user.memberId != null ? user.memberId : user.id));
            return StandinServer.Response.ok(body);
        }));
        // The host's look at what is kept for a member (the tests read it; the app never calls it).
        server.route("GET", "localhost", "/standin/chat/members/{memberId}", request -> {
            User user = usersByMember.get(request.param("memberId"));
            if (user == null) return StandinServer.Response.error(404, "no such member");
            JsonObject body = userJson(user);
            body.addProperty("pushToken", user.pushToken);
            body.addProperty("chats", user.chats.size());
            JsonArray events = new JsonArray();
            user.marketingEvents.forEach(events::add);
            body.add("marketingEvents", events);
            return StandinServer.Response.ok(body);
        });
        server.socket(null, "/chat/socket", (request, socket) -> {
            User user = usersBySession.get(String.valueOf(request.header("x-session")));
            if (user == null) {
                socket.send("{\"type\":\"error\",\"message\":\"no session\"}");
                return;
            }
            user.sockets.add(socket);
            socket.onClose(() -> user.sockets.remove(socket));
            String campaign = server.setting("chat.campaign", null);
            if (campaign != null && !user.unsubscribed) {
                Chat chat = newChat(user);
                JsonObject message = message(chat, "manager", "manager-1", campaign);
                JsonObject marketing = new JsonObject();
                marketing.addProperty("type", "campaign");
                marketing.addProperty("id", "campaign-" + Integer.toHexString(campaign.hashCode()));
                message.add("marketing", marketing);
                synchronized (user) {
                    user.popUpChatId = chat.id;
                }
                add(user, chat, message, true);
            }
        });
    }

    // ---- users and chats ----

    private static StandinServer.Response boot(StandinServer.Request request) {
        JsonObject body = request.json();
        String memberId = body.has("memberId") ? body.get("memberId").getAsString() : "";
        User user = memberId.isEmpty() ? new User() : usersByMember.computeIfAbsent(memberId, id -> new User());
        usersBySession.put(user.session, user);
        synchronized (user) {
            user.memberId = memberId.isEmpty() ? null : memberId;
            JsonObject profile = body.has("profile") && body.get("profile").isJsonObject() ? body.getAsJsonObject("profile") : new JsonObject();
            profile.entrySet().stream().filter(e -> !e.getValue().isJsonPrimitive() || !e.getValue().getAsString().isEmpty())
                    .forEach(e -> user.profile.add(e.getKey(), e.getValue()));
            user.name = profile.has("name") && !profile.get("name").getAsString().isEmpty() ? profile.get("name").getAsString() : null;
            if (user.language == null && body.has("language")) user.language = body.get("language").getAsString();
        }
        JsonObject plugin = new JsonObject();
        plugin.addProperty("id", "plugin-" + request.param("pluginKey"));
        plugin.addProperty("name", "Support");
        plugin.addProperty("color", "#FFC94D");
        plugin.addProperty("textColor", "black");
        JsonObject channel = new JsonObject();
        channel.addProperty("id", "channel-1");
        channel.addProperty("name", "Subway Master Support");
        JsonArray managers = new JsonArray();
        managers.add(manager());
        JsonObject answer = new JsonObject();
        answer.add("plugin", plugin);
        answer.add("channel", channel);
        answer.add("user", userJson(user));
        answer.add("managers", managers);
        answer.addProperty("sessionToken", user.session);
        return StandinServer.Response.ok(answer);
    }

    private interface UserHandler {
        StandinServer.Response handle(User user) throws Exception;
    }

    private interface ChatHandler {
        StandinServer.Response handle(User user, Chat chat) throws Exception;
    }

    private static StandinServer.Response user(StandinServer.Request request, UserHandler handler) throws Exception {
        User user = usersBySession.get(String.valueOf(request.header("x-session")));
        return user == null ? StandinServer.Response.error(401, "no session") : handler.handle(user);
    }

    private static StandinServer.Response chat(StandinServer.Request request, ChatHandler handler) throws Exception {
        return user(request, user -> {
            Chat chat;
            synchronized (user) {
                chat = user.chats.get(request.param("chatId"));
            }
            return chat == null ? StandinServer.Response.error(404, "no such chat") : handler.handle(user, chat);
        });
    }

    private static Chat newChat(User user) {
        Chat chat = new Chat();
        synchronized (user) {
            user.chats.put(chat.id, chat);
        }
        return chat;
    }

    /** Keeps a message; one from the channel counts as unread and goes out over the user's sockets. */
    private static void add(User user, Chat chat, JsonObject message, boolean fromChannel) {
        synchronized (user) {
            chat.messages.add(message);
            if (fromChannel) chat.alert++;
        }
        if (fromChannel) {
            JsonObject event = new JsonObject();
            event.addProperty("type", "message");
            event.add("entity", message);
            user.sockets.forEach(socket -> socket.send(event.toString()));
        }
    }

    private static void reply(StandinServer server, User user, Chat chat, String text) {
        long delay = Long.parseLong(server.setting("chat.replyDelayMs", "200"));
        JsonObject message = message(chat, "manager", "manager-1", text);
        message.addProperty("language", "ko");
        replies.schedule(() -> add(user, chat, message, true), delay, TimeUnit.MILLISECONDS);
    }

    private static JsonObject message(Chat chat, String personType, String personId, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "message-" + UUID.randomUUID());
        message.addProperty("chatId", chat.id);
        message.addProperty("personType", personType);
        message.addProperty("personId", personId);
        message.addProperty("createdAt", System.currentTimeMillis());
        if (text != null) {
            message.addProperty("plainText", text);
            JsonArray blocks = new JsonArray();
            JsonObject block = new JsonObject();
            block.addProperty("type", "text");
            block.addProperty("value", text);
            blocks.add(block);
            message.add("blocks", blocks);
            Matcher youtube = YOUTUBE.matcher(text);
            if (youtube.find()) {
                JsonObject page = new JsonObject();
                page.addProperty("id", "page-" + youtube.group(1));
                page.addProperty("url", youtube.group());
                page.addProperty("title", "YouTube video " + youtube.group(1));
                page.addProperty("videoId", youtube.group(1));
                page.addProperty("previewUrl", BASE + "previews/" + youtube.group(1));
                page.addProperty("width", 1280);
                page.addProperty("height", 720);
                message.add("webPage", page);
            }
        }
        return message;
    }

    private static JsonObject wrap(JsonObject message) {
        JsonObject body = new JsonObject();
        body.add("message", message);
        return body;
    }

    private static JsonObject manager() {
        JsonObject manager = new JsonObject();
        manager.addProperty("id", "manager-1");
        manager.addProperty("name", "Mina");
        manager.addProperty("online", true);
        return manager;
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        synchronized (user) {
            json.addProperty("id", user.id);
            json.addProperty("memberId", user.memberId);
            json.addProperty("name", user.name);
            json.addProperty("language", user.language);
            json.addProperty("unsubscribed", user.unsubscribed);
            json.addProperty("popUpChatId", user.popUpChatId);
            int alert = 0;
            for (Chat chat : user.chats.values()) alert += chat.alert;
            json.addProperty("alert", alert);
            json.add("profile", user.profile.deepCopy());
        }
        return json;
    }

    private static JsonObject chatJson(Chat chat) {
        JsonObject json = new JsonObject();
        json.addProperty("id", chat.id);
        json.addProperty("state", "opened");
        json.addProperty("createdAt", chat.createdAt);
        json.addProperty("updatedAt", chat.messages.isEmpty() ? chat.createdAt : chat.messages.get(chat.messages.size() - 1).get("createdAt").getAsLong());
        return json;
    }

    private static JsonObject sessionJson(Chat chat) {
        JsonObject json = new JsonObject();
        json.addProperty("id", "session-" + chat.id);
        json.addProperty("chatId", chat.id);
        json.addProperty("alert", chat.alert);
        return json;
    }

    private static JsonObject schema(String key, String type, String en, String ko, String ja) {
        JsonObject name = new JsonObject();
        name.addProperty("en", en);
        name.addProperty("ko", ko);
        name.addProperty("ja", ja);
        JsonObject schema = new JsonObject();
        schema.addProperty("key", key);
        schema.addProperty("type", type);
        schema.add("nameI18n", name);
        return schema;
    }

    /** -1, 0 or 1 as version a ("9.0.9") is older than, the same as or newer than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** The first part of a multipart/form-data body: its file name, type and bytes. */
    private static final class Part {
        String name;
        String type = "application/octet-stream";
        byte[] data;

        static Part read(StandinServer.Request request) {
            String contentType = String.valueOf(request.header("content-type"));
            int at = contentType.indexOf("boundary=");
            if (at < 0) return null;
            String boundary = "--" + contentType.substring(at + 9).replace("\"", "").trim();
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            int start = body.indexOf(boundary);
            int headEnd = start < 0 ? -1 : body.indexOf("\r\n\r\n", start);
            if (headEnd < 0) return null;
            int end = body.indexOf("\r\n" + boundary, headEnd + 4);
            if (end < 0) return null;
            Part part = new Part();
            for (String line : body.substring(start + boundary.length(), headEnd).split("\r\n")) {
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                if (file.find()) part.name = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (line.toLowerCase().startsWith("content-type:")) part.type = line.substring(13).trim();
            }
            part.data = body.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String guessed = part.name == null ? null : java.net.URLConnection.guessContentTypeFromName(part.name);
            if (part.type.equals("application/octet-stream") && guessed != null) part.type = guessed;
            return part.name == null ? null : part;
        }
    }
}
