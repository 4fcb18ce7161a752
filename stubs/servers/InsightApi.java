/*
 * Stand-in for the benefit SDK's side servers: BI (the event upload at https://insight.sdk.example/events/{appId}
 * and the app info at https://screen.sdk.example/api/init_sdk/, both reached through the tunnel), the remote
 * config (GET {BASE_URL}/v1/configs) and the point service ({BASE_URL}/v1/app-config and /v1/balance).
 * It keeps, per app, the events received and the app info it handed out; the balance is the user's points kept
 * by BenefitApi.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import servers.StandinServer.Response;

final class InsightApi {
    /** The events each app uploaded, as "type/name". */
    private static final Map<String, List<String>> EVENTS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> APPS = new ConcurrentHashMap<>();

    private InsightApi() {
    }

    static void register(StandinServer server) {
        server.route("POST", "insight.sdk.example", "/events/{appId}", request -> {
            JsonObject body = request.json();
            if (!body.has("events")) return Response.error(400, "no events");
            JsonArray events = JsonParser.parseString(body.get("events").getAsString()).getAsJsonArray();
            List<String> received = EVENTS.computeIfAbsent(request.param("appId"), key -> new CopyOnWriteArrayList<>());
            events.forEach(event -> received.add(BenefitApi.text(event.getAsJsonObject(), "type") + "/"
                    + BenefitApi.text(event.getAsJsonObject(), "name")));
            JsonObject answer = new JsonObject();
            answer.add("event_type_filter", new JsonArray());
            answer.addProperty("received", events.size());
            return Response.ok(answer);
        });
        server.route("POST", "screen.sdk.example", "/api/init_sdk", request -> {
            Map<String, String> form = request.form();
            String appId = form.get("app_id");
            if (appId == null || appId.isEmpty()) return Response.error(400, "app_id is required");
            JsonObject app = APPS.computeIfAbsent(appId, key -> {
                JsonObject created = new JsonObject();
                created.addProperty("app_id", key);
                created.addProperty("event_guid", UUID.randomUUID().toString());
                created.addProperty("period", 60);
                created.addProperty("creation_time", System.currentTimeMillis() / 1000);
                return created;
            });
            return Response.ok(app);
        });
        server.route("GET", null, "/api/v1/configs", request -> {
            if (request.query("app_id") == null) return Response.error(400, "app_id is required");
            JsonArray configs = new JsonArray();
            configs.add(config("app_tracking_enabled", server.setting("config.app_tracking_enabled", "false")));
            for (String[] pop : new String[][] {{"buzzad_pop_custom_preview_message_enabled", "true"}, {"buzzad_pop_preview_interval_min", "120"}}) {
                configs.add(config(pop[0], server.setting("config." + pop[0], pop[1])));
            }
            if (!"0".equals(request.query("unit_id"))) {
                configs.add(config("adn_banner", "{\"divider_period\":2,\"banner_is_visible\":true}"));
            }
            JsonObject body = new JsonObject();
            body.add("configs", configs);
            return Response.ok(body);
        });
        server.route("GET", null, "/api/v1/app-config", request -> {
            if (BenefitApi.sessionUser(request) == null) return Response.error(401, "a session is required");
            JsonObject config = new JsonObject();
            config.addProperty("min_redeem_amount", 100);
            config.addProperty("auto_redeem", true);
            config.addProperty("point_rate", 1);
            return Response.ok(config);
        });
        server.route("GET", null, "/api/v1/balance", request -> {
            BenefitApi.User user = BenefitApi.sessionUser(request);
            if (user == null) return Response.error(401, "a session is required");
            JsonObject balance = new JsonObject();
            balance.addProperty("amount", String.valueOf(user.points));
            return Response.ok(balance);
        });
    }

    private static JsonObject config(String key, String value) {
        JsonObject config = new JsonObject();
        config.addProperty("key", key);
        config.addProperty("value", value);
        return config;
    }
}
