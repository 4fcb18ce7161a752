/*
 * Stand-in for the cash button SDK's reward API (https://api.reward.example, or https://<zenrovel_api>.reward.example),
 * which can't be had here. The SDK's Envelope sends JSON bodies (GET/DELETE: the query), "Basic base64(appID:appSecret)"
 * or "bearer <accessToken>", and reads plain JSON back; errors are {status, code, message}. Each route answers from the
 * request and the small in-memory state below: the apps' settings and the users (account, token, button, balance).
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import servers.StandinServer.Request;
import servers.StandinServer.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class RewardApi {
    static final String HOST = "*.reward.example";
    /** The cash button: a coin is added every TERM seconds up to MAXIMUM; a tap moves one coin to the balance. */
    static final int BUTTON_TERM = 60;
    static final int BUTTON_MAXIMUM = 10;

    /** One user of the reward API, as the stand-in keeps it. */
    static final class User {
        final String userID = UUID.randomUUID().toString().replace("-", "");
        final String appInstanceID;
        String accessToken;
        String provider = "guest";
        String nickname;
        String email = "";
        boolean emailVerified;
        String phone = "";
        boolean phoneVerified;
        String gender = "";
        String birthDate = "";
        boolean ageVerified;
        String recoveryCode = "";
        String inviteCode = userID.substring(0, 6).toUpperCase();
        /** Cash the user holds. */
        int balance = RewardServicesApi.welcomeCash();
        /** Coins on the button and when they were last counted (0: never emptied, so full). */
        int coins;
        long coinsCountedAt;
        /** All the cash the button has paid out. */
        int accumulatedCash;
        /** Events that GET /client/event hands out, oldest first ({"event": ..., "data": {...}}). */
        final Deque<JsonObject> events = new ArrayDeque<>();
        /** What the SDK logged for the user through POST /log/event. */
        final List<JsonObject> log = new ArrayList<>();

        User(String appInstanceID, int number) {
            this.appInstanceID = appInstanceID;
            this.nickname = "Guest" + number;
        }

        /** The coins on the button now, after the refills since they were last counted. */
        synchronized int coins() {
            long now = System.currentTimeMillis() / 1000;
            if (coinsCountedAt == 0) coins = BUTTON_MAXIMUM;
            long refills = coinsCountedAt == 0 ? 0 : (now - coinsCountedAt) / BUTTON_TERM;
            coins = (int) Math.min(BUTTON_MAXIMUM, coins + refills);
            coinsCountedAt = coins == BUTTON_MAXIMUM || coinsCountedAt == 0 ? now : coinsCountedAt + refills * BUTTON_TERM;
            return coins;
        }
    }

    static final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    static final Map<String, User> usersByDevice = new ConcurrentHashMap<>();

    private RewardApi() {
    }

    static void register(StandinServer server) {
        // ApiAccount
        server.route("PUT", HOST, "/user/login", request -> {
            Response denied = checkApp(server, request);
            if (denied != null) return denied;
            JsonObject body = request.json();
            User user;
            if ("recovery".equals(string(body, "provider"))) {
                String code = string(body, "recoveryCode");
                user = usersByDevice.values().stream().filter(u -> !code.isEmpty() && code.equals(u.recoveryCode)).findFirst().orElse(null);
                if (user == null) return fail(400, "err_invalid_recovery_code", "no account has this recovery code");
            } else {
                String device = string(body, "appInstanceID");
                user = usersByDevice.computeIfAbsent(device, id -> new User(id, usersByDevice.size() + 1));
            }
            synchronized (user) {
                if (user.accessToken != null) usersByToken.remove(user.accessToken);
                user.accessToken = UUID.randomUUID().toString();
                usersByToken.put(user.accessToken, user);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("accessToken", user.accessToken);
            answer.addProperty("tokenType", "bearer");
            return Response.ok(answer);
        });
        server.route("GET", HOST, "/user/token", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject answer = new JsonObject();
            answer.addProperty("userID", user.userID);
            return Response.ok(answer);
        });
        server.route("GET", HOST, "/user/me", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject me = new JsonObject();
            me.addProperty("userID", user.userID);
            me.addProperty("provider", user.provider);
            me.addProperty("providerUserID", user.provider.equals("recovery") ? user.recoveryCode : user.appInstanceID);
            me.addProperty("email", user.email);
            me.addProperty("emailVerified", user.emailVerified);
            me.addProperty("phone", user.phone);
            me.addProperty("phoneVerified", user.phoneVerified);
            me.addProperty("ageVerified", user.ageVerified);
            me.addProperty("state", 1);
            // every user's group here; a device's first login finds it new, so the offerwall asks for the external ones
            me.addProperty("userGroupName", "member");
            JsonObject appUser = new JsonObject();
            appUser.addProperty("appID", request.header("x-app-id"));
            appUser.addProperty("nickname", user.nickname);
            appUser.addProperty("gender", user.gender);
            appUser.addProperty("birthDate", user.birthDate);
            appUser.addProperty("inviteCode", user.inviteCode);
            appUser.addProperty("state", 1);
            me.add("appUser", appUser);
            return Response.ok(me);
        });

        // ApiApp: the app's settings, all of them or the groups named in "keys"
        server.route("GET", HOST, "/app/settings", request -> {
            Response denied = checkApp(server, request);
            if (denied != null) return denied;
            JsonObject all = new JsonObject();
            JsonObject buttonRefresh = new JsonObject();
            buttonRefresh.addProperty("term", BUTTON_TERM);
            buttonRefresh.addProperty("cash", 1);
            buttonRefresh.addProperty("maximumCash", BUTTON_MAXIMUM);
            buttonRefresh.addProperty("animationInterval", 250);
            all.add("buttonRefresh", buttonRefresh);
            RewardServicesApi.settings(all);
            JsonObject snooze = new JsonObject();
            snooze.addProperty("period", 1);
            all.add("snooze", snooze);
            RewardAccountApi.settings(server, all);
            String keys = request.query("keys");
            if (keys == null || keys.equals("all")) return Response.ok(all);
            JsonObject some = new JsonObject();
            for (String key : keys.split(",")) if (all.has(key)) some.add(key, all.get(key));
            return Response.ok(some);
        });
        // The sheet's tiles: each names what the user's cash goes towards and how much it takes.
        server.route("GET", HOST, "/app/dashboard", request -> {
            Response denied = checkApp(server, request);
            if (denied != null) return denied;
            JsonArray tiles = new JsonArray();
            String[][] dashboard = {{"offerwall", "Offerwall", "100"}, {"newsPick", "News pick", "10"}, {"cash", "Cash", "5000"},
                    {"inventory", "Inventory", "0"}};
            for (String[] tile : dashboard) {
                JsonObject item = new JsonObject();
                item.addProperty("type", tile[0]);
                item.addProperty("id", tile[0]);
                item.addProperty("name", tile[1]);
                item.addProperty("cash", Integer.parseInt(tile[2]));
                tiles.add(item);
            }
            return Response.ok(tiles);
        });

        // ApiCash: the button's coins, a tap on it, the balance
        server.route("GET", HOST, "/cash/button", request -> {
            User user = user(request);
            return user == null ? invalidToken() : Response.ok(button(user));
        });
        server.route("POST", HOST, "/cash/button", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            synchronized (user) {
                if (user.coins() == 0) return fail(400, "err_empty_button", "no coins on the button yet");
                user.coins--;
                user.balance++;
                user.accumulatedCash++;
                return Response.ok(button(user));
            }
        });
        server.route("GET", HOST, "/cash/balance", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject answer = new JsonObject();
            answer.addProperty("balance", user.balance);
            return Response.ok(answer);
        });

        // ApiClient: the next event queued for the user
        server.route("GET", HOST, "/client/event", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject answer = new JsonObject();
            synchronized (user) {
                JsonObject next = user.events.poll();
                answer.addProperty("queueCount", user.events.size());
                if (next != null) answer.add("on", next);
            }
            return Response.ok(answer);
        });

        // ApiLog: the SDK's usage events
        server.route("POST", HOST, "/log/event", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            synchronized (user) {
                user.log.add(request.json());
            }
            return Response.ok(new JsonObject());
        });
    }

    private static JsonObject button(User user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("cash", user.coins());
        answer.addProperty("accumulatedCash", user.accumulatedCash);
        answer.addProperty("needAgeVerification", RewardAccountApi.needAgeVerification(user));
        return answer;
    }

    /** The user of the request's bearer token, or null. */
    static User user(Request request) {
        String token = request.bearer();
        return token == null ? null : usersByToken.get(token);
    }

    /** A Basic authorization that doesn't name this app and its secret gets 401. */
    static Response checkApp(StandinServer server, Request request) {
        String expected = server.setting("reward.appID", "local-app") + ":" + server.setting("reward.appSecret", "local-secret");
        String given = request.bearer();
        try {
            if (given != null && expected.equals(new String(Base64.getDecoder().decode(given), StandardCharsets.UTF_8))) return null;
        } catch (IllegalArgumentException e) {
            // not Base64: refused below
        }
        return fail(401, "err_unauthenticated", "unknown app or secret");
    }

    static Response invalidToken() {
        return fail(401, "err_invalid_token", "invalid access token");
    }

    static Response fail(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("code", code);
        body.addProperty("message", message);
        return Response.json(status, body);
    }

    static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
