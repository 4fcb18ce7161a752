/*
 * Stand-in for the benefit SDK's server (the manifest's BASE_URL http://localhost:18400/api and SERVER_URL
 * http://localhost:18400): sessions, units, the feed's config, ads and articles, base rewards and rewards, the
 * ads' impression and click trackers and landing pages, and their images. It keeps a small in-memory state per
 * user: the session, the points earned, the ads already rewarded, the trackers called and the base rewards
 * claimed. The ads are a small inventory that each request filters by type, revenue type and page (the ads not yet
 * handed out under its paging key), those the user can still earn from first. A VAST video ad's click url answers the video (its minimum watch time and a session
 * for its reward postback).
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import servers.StandinServer.Request;
import servers.StandinServer.Response;

final class BenefitApi {
    static final String BASE = "http://localhost:" + StandinServer.DEFAULT_PORT + "/api";

    /** One user of one app, as its sessions name it. */
    static final class User {
        final String id;
        final int deviceId;
        volatile int points;
        final Set<Long> rewarded = ConcurrentHashMap.newKeySet();
        final Set<String> events = ConcurrentHashMap.newKeySet();
        final Set<String> baseRewards = ConcurrentHashMap.newKeySet();
        /** The video sessions that the video ads' clicks opened, by session id: the ad of each. */
        final Map<String, Long> videoSessions = new ConcurrentHashMap<>();
        /** The account the user signed in with at the external-auth provider, and its session. */
        volatile String extAccount;
        volatile String extSession;
        /** The birth year that the user's ad and article requests carry (the SDK's user profile). */
        volatile String birthYear;

        User(String id, int deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }

        synchronized void earn(int amount) {
            points += amount;
        }
    }

    /** One ad of the inventory: id, name, revenue type, creative type, rewards, title. */
    private static final class Ad {
        final long id;
        final String name;
        final String revenueType;
        final String creativeType;
        final int landingReward;
        final int actionReward;
        final String title;

        Ad(long id, String name, String revenueType, String creativeType, int landingReward, int actionReward, String title) {
            this.id = id;
            this.name = name;
            this.revenueType = revenueType;
            this.creativeType = creativeType;
            this.landingReward = landingReward;
            this.actionReward = actionReward;
            this.title = title;
        }
    }

    private static final List<Ad> ADS = List.of(
            new Ad(101, "city-coffee", "CPC", "IMAGE", 5, 0, "City Coffee: a free size-up today"),
            new Ad(102, "metro-card", "CPC", "IMAGE", 3, 0, "Top up your metro card and save"),
            new Ad(103, "quiz-app", "CPA", "IMAGE", 0, 30, "Install Quiz Time and play one round"),
            new Ad(104, "rail-shop", "CPS", "IMAGE", 0, 0, "Rail Shop: the commuter backpack"),
            new Ad(105, "book-club", "CPC", "IMAGE", 2, 0, "Book Club: read on the train"),
            new Ad(106, "line9-trailer", "CPY", "VAST", 4, 0, "Watch: the Line 9 express in 5 seconds"),
            // the ad networks' ads, which their SDKs fill in the app; each is named after its network
            new Ad(201, "adfit-native", "CPM", "SDK", 1, 0, "AdFit native ad"),
            new Ad(202, "outbrain", "CPM", "SDK", 0, 0, "Outbrain recommendation"),
            new Ad(203, "adfit-banner", "CPM", "BANNER_SDK", 0, 0, "AdFit banner"),
            new Ad(204, "five-banner", "CPM", "BANNER_SDK", 0, 0, "Five banner"),
            new Ad(205, "igaworks-banner", "CPM", "BANNER_SDK", 0, 0, "IgaWorks banner"),
            new Ad(206, "igaworks-native", "CPM", "BANNER_SDK", 0, 0, "IgaWorks native banner"));
    /** The articles: id, category, title, creative type (a web page with its words, or a picture alone). */
    private static final String[][] ARTICLES = {
            {"a1", "news", "Line 9 adds express trains on weekdays", "WEB"},
            {"a2", "life", "Five quiet cafes near Gangnam station", "IMAGE"},
            {"a3", "news", "Night buses join the subway timetable", "WEB"}};

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger DEVICES = new AtomicInteger(1000);

    private static StandinServer server;

    private BenefitApi() {
    }

    static void register(StandinServer server) {
        BenefitApi.server = server;
        server.route("POST", null, "/api/v1/sessions", request -> {
            JsonObject body = request.json();
            String app = text(body, "app_id");
            String userId = text(body, "publisher_user_id");
            if (app.isEmpty() || userId.isEmpty() || text(body, "ifa").isEmpty()) {
                return Response.error(400, "app_id, publisher_user_id and ifa are required");
            }
            User user = USERS.computeIfAbsent(app + "/" + userId, key -> new User(userId, DEVICES.incrementAndGet()));
            String sessionKey = UUID.randomUUID().toString();
            SESSIONS.put(sessionKey, user);
            JsonObject session = new JsonObject();
            session.addProperty("session_key", sessionKey);
            session.addProperty("device_id", String.valueOf(user.deviceId));
            session.addProperty("user_id", user.id);
            return Response.ok(session);
        });
        // The host's look at a session (the tests read it; the app never calls it): its user and birth year.
        server.route("GET", "localhost", "/standin/benefit/sessions/{key}", request -> {
            User user = SESSIONS.get(request.param("key"));
            if (user == null) return Response.error(404, "no such session");
            JsonObject session = new JsonObject();
            session.addProperty("publisher_user_id", user.id);
            session.addProperty("birth_year", user.birthYear);
            return Response.ok(session);
        });
        server.route("GET", null, "/api/v1/units/{unitId}", request -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("ad_ratio", 3);
            settings.addProperty("article_ratio", 1);
            settings.addProperty("first_screen_ratio", 2);
            settings.addProperty("page_limit", 10);
            JsonObject unit = new JsonObject();
            unit.addProperty("id", Long.parseLong(request.param("unitId")));
            unit.addProperty("unit_type", "FEED");
            unit.add("settings", settings);
            return Response.ok(unit);
        });
        server.route("GET", null, "/api/feed/configs/{unitId}", request -> {
            JsonObject config = new JsonObject();
            config.addProperty("auto_loading", true);
            JsonArray tabs = new JsonArray();
            JsonObject adTab = tab("광고 적립", null, true);
            JsonArray filters = new JsonArray();
            filters.add(filter("All", data(null, true)));
            filters.add(filter("Install", data("CPA", false)));
            filters.add(filter("Video", data("CPY", false)));
            filters.add(filter("Partners", data("CPM", false)));
            adTab.add("filters", filters);
            tabs.add(adTab);
            tabs.add(tab("쇼핑 적립", "CPS", false));
            config.add("tabs", tabs);
            JsonObject body = new JsonObject();
            body.add("config", config);
            body.addProperty("expires_at", System.currentTimeMillis() / 1000 + 3600);
            return Response.ok(body);
        });
        server.route("GET", null, "/api/ads", request -> {
            User user = sessionUser(request);
            if (user == null) return Response.error(401, "a session_key is required");
            String types = request.query("types") == null ? "" : request.query("types");
            String revenueTypes = request.query("revenue_types");
            List<Ad> matching = new ArrayList<>();
            for (Ad ad : ADS) {
                boolean typeWanted = types.contains("\"" + ad.creativeType + "\"")
                        || "IMAGE".equals(ad.creativeType) && types.contains("\"NATIVE\"");
                boolean revenueWanted = revenueTypes == null || List.of(revenueTypes.split(",")).contains(ad.revenueType);
                if (typeWanted && revenueWanted) matching.add(ad);
            }
            // the ads that this user can still earn from come first
            matching.sort(Comparator.comparing(ad -> user.rewarded.contains(ad.id)));
            // the paging key names the ads handed out so far: a page holds the matching ads not among them
            String key = request.query("query_key") == null ? "" : request.query("query_key");
            List<String> handedOut = new ArrayList<>(key.isEmpty() ? List.of() : List.of(key.split(",")));
            int size = request.query("size") == null ? matching.size() : Integer.parseInt(request.query("size"));
            JsonArray ads = new JsonArray();
            for (Ad ad : matching) {
                if (handedOut.contains(String.valueOf(ad.id)) || ads.size() >= size) continue;
                ads.add(adJson(ad, request.query("unit_id"), user));
                handedOut.add(String.valueOf(ad.id));
            }
            JsonObject result = new JsonObject();
            result.add("ads", ads);
            result.addProperty("paging_key", String.join(",", handedOut));
            return Response.ok(wrap(result));
        });
        server.route("GET", null, "/api/articles", request -> {
            if (sessionUser(request) == null) return Response.error(401, "a session_key is required");
            String categories = request.query("categories");
            int from = page(request.query("query_key"));
            int size = request.query("size") == null ? ARTICLES.length : Integer.parseInt(request.query("size"));
            JsonArray articles = new JsonArray();
            int index = 0;
            for (String[] article : ARTICLES) {
                if (categories != null && !List.of(categories.split(",")).contains(article[1])) continue;
                if (index++ < from || articles.size() >= size) continue;
                JsonObject creative = creative(article[3], article[2], "Read it in the feed", "Read",
                        BASE + "/landing/" + article[0], BASE + "/images/" + article[0] + ".png");
                JsonObject json = new JsonObject();
                json.addProperty("id", article[0]);
                json.addProperty("category", article[1]);
                json.add("creative", creative);
                articles.add(json);
            }
            JsonObject result = new JsonObject();
            result.add("articles", articles);
            result.addProperty("query_key", String.valueOf(from + articles.size()));
            return Response.ok(wrap(result));
        });
        server.route("GET", null, "/api/base_rewards", request -> {
            User user = userOf(request.query("app_id"), request.query("publisher_user_id"));
            if (user == null) return Response.error(401, "unknown user");
            String key = baseRewardKey(request.query("unit_id"));
            JsonObject reward = null;
            if (!user.baseRewards.contains(key)) {
                reward = new JsonObject();
                reward.addProperty("id", Math.abs((long) key.hashCode()));
                reward.addProperty("amount", 2);
                reward.addProperty("checksum", md5(user.id + ":" + key));
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.add("result", reward);
            return Response.ok(body);
        });
        server.route("POST", null, "/api/base_rewards", request -> {
            Map<String, String> form = request.form();
            User user = userOf(form.get("app_id"), form.get("publisher_user_id"));
            if (user == null) return Response.error(401, "unknown user");
            String key = baseRewardKey(form.get("unit_id"));
            if (!md5(user.id + ":" + key).equals(form.get("checksum"))) return Response.error(400, "wrong checksum");
            if (!user.baseRewards.add(key)) return Response.error(409, "base reward already received today");
            user.earn(Integer.parseInt(form.get("amount")));
            return Response.ok(wrap(new JsonObject()));
        });
        server.route("POST", null, "/api/rewards", request -> {
            Map<String, String> form = request.form();
            User user = SESSIONS.get(String.valueOf(form.get("session_key")));
            Ad ad = find(form.get("campaign_id"));
            if (user == null || ad == null) return Response.error(400, "unknown session or campaign");
            int reward = rewardFor(ad, user);
            String checksum = md5(String.format(Locale.US, "buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d",
                    form.get("device_id"), form.get("ifa"), form.get("publisher_user_id"), form.get("app_id"), ad.id,
                    ad.revenueType, ad.name, form.get("unit_id"), "0", 0, reward, 0));
            if (!checksum.equals(form.get("checksum"))) return Response.error(400, "wrong checksum");
            if (reward <= 0 || !user.rewarded.add(ad.id)) return Response.error(409, "already rewarded");
            user.earn(reward);
            JsonObject result = new JsonObject();
            result.addProperty("reward", reward);
            return Response.ok(wrap(result));
        });
        server.route("GET", null, "/api/rewards/conversion", request -> {
            User user = userOf(request.query("app_id"), request.query("device_id"));
            JsonObject body = new JsonObject();
            body.addProperty("result", user != null && user.rewarded.contains(Long.parseLong(request.query("campaign_id"))));
            return Response.ok(body);
        });
        server.route("GET", null, "/api/events/{kind}/{adId}", request -> {
            User user = sessionUser(request);
            if (user == null) return Response.error(400, "unknown session");
            user.events.add(request.param("kind") + ":" + request.param("adId"));
            return Response.ok(wrap(new JsonObject()));
        });
        // a video ad's click (tagged with the user's device by the app): the video to play, with a session
        server.route("GET", null, "/api/videos/{id}/click", request -> {
            User user = deviceUser(request.query("device_id"));
            Ad ad = find(request.param("id"));
            if (user == null || ad == null || !"VAST".equals(ad.creativeType)) return Response.error(404, "unknown device or video");
            String sessionId = UUID.randomUUID().toString();
            user.videoSessions.put(sessionId, ad.id);
            user.events.add("click:" + ad.id);
            JsonObject minimumTime = new JsonObject();
            minimumTime.addProperty("type", "time");
            minimumTime.addProperty("value", 3);
            JsonObject video = new JsonObject();
            video.add("minimum_time", minimumTime);
            video.addProperty("final_landing_beacon", BASE + "/videos/" + ad.id + "/landed?session_id=" + sessionId);
            video.addProperty("postback_url", BASE + "/videos/" + ad.id + "/postback");
            video.addProperty("session_id", sessionId);
            video.addProperty("visible_final", false);
            return Response.ok(video);
        });
        server.route("GET", null, "/api/videos/{id}/landed", request -> {
            User user = videoSessionUser(request.query("session_id"));
            if (user == null) return Response.error(404, "unknown video session");
            user.events.add("landing:" + request.param("id"));
            return Response.ok(new JsonObject());
        });
        // the reward of a video watched to its minimum time, once a user and ad
        server.route("POST", null, "/api/videos/{id}/postback", request -> {
            String sessionId = text(request.json(), "session_id");
            User user = videoSessionUser(sessionId);
            Ad ad = find(request.param("id"));
            if (user == null || ad == null || ad.id != user.videoSessions.get(sessionId)) return Response.error(404, "unknown video session");
            int reward = rewardFor(ad, user);
            if (reward <= 0 || !user.rewarded.add(ad.id)) return Response.error(409, "already rewarded");
            user.earn(reward);
            return Response.ok(new JsonObject());
        });
        server.route("GET", null, "/api/landing/{id}", request -> new Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + request.param("id") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
        server.route("GET", null, "/api/images/{name}", request -> image(request.param("name")));
        server.route("GET", null, "/push_configs", request -> {
            if (sessionUser(request) == null) return Response.error(401, "a session_key is required");
            // one push an hour, each hour of the day
            JsonArray configs = new JsonArray();
            for (int hour = 0; hour < 24; hour++) {
                JsonObject config = new JsonObject();
                config.addProperty("title", (hour < 12 ? "Morning" : hour < 18 ? "Afternoon" : "Evening") + " rewards");
                config.addProperty("description", "New ads are waiting in the feed of app " + request.query("app_id"));
                config.addProperty("schedule_hour_minute", String.format("%02d:00", hour));
                configs.add(config);
            }
            JsonObject body = new JsonObject();
            body.add("configs", configs);
            return Response.ok(body);
        });
        server.route("GET", null, "/api/extauth/providers", request -> {
            User user = sessionUser(request);
            if (user == null) return Response.error(401, "a session is required");
            JsonObject provider = new JsonObject();
            provider.addProperty("id", "naverpay");
            provider.addProperty("name", "Naver Pay");
            provider.addProperty("point_name", "Naver Pay points");
            provider.addProperty("point_unit", "P");
            provider.addProperty("landing_url", BASE + "/extauth/login/naverpay?ticket=" + request.bearer());
            JsonArray providers = new JsonArray();
            providers.add(provider);
            JsonObject body = new JsonObject();
            body.add("providers", providers);
            return Response.ok(body);
        });
        // the provider's sign-in page, which the user's browser opens
        server.route("GET", null, "/api/extauth/login/{provider}", request -> {
            User user = SESSIONS.get(String.valueOf(request.query("ticket")));
            if (user == null) return Response.error(403, "unknown ticket");
            user.extAccount = request.param("provider") + "-" + user.deviceId;
            String page = "<html><body>Signed in as " + user.extAccount + ". <a href=\"" + request.query("redirect_uri")
                    + "\">Back to the app</a></body></html>";
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        server.route("GET", null, "/api/extauth/account", request -> {
            User user = sessionUser(request);
            if (user == null || user.extAccount == null) return Response.error(401, "not signed in at a provider");
            user.extSession = UUID.randomUUID().toString();
            JsonObject account = new JsonObject();
            account.addProperty("account_id", user.extAccount);
            return Response.ok(account).header("X-Extauth-Session", user.extSession);
        });
        server.route("GET", null, "/api/extauth/providers/{provider}/authorization", request -> {
            User user = sessionUser(request);
            boolean valid = user != null && user.extSession != null && user.extSession.equals(request.header("x-extauth-session"));
            JsonObject state = new JsonObject();
            state.addProperty("success", valid);
            state.addProperty("message", valid ? "authorized" : "the provider session is not valid");
            return Response.ok(state);
        });
        server.route("GET", null, "/api/inquiry", request -> {
            User user = userOf(request.query("app_id"), request.query("publisher_user_id"));
            if (user == null) return Response.error(404, "unknown user");
            String page = "<html><body><h1>Reward inquiry</h1><p>unit " + request.query("unit_id") + ", device "
                    + user.deviceId + ": " + user.points + " points, " + user.rewarded.size() + " ads rewarded</p></body></html>";
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The user of the request's session (its bearer token or its session_key), or null. */
    static User sessionUser(Request request) {
        String token = request.bearer();
        if (token == null) token = request.query("session_key");
        User user = token == null ? null : SESSIONS.get(token);
        if (user != null && request.query("birth_year") != null) user.birthYear = request.query("birth_year");
        return user;
    }

    /** The user by app and publisher user id, or by app and device id. */
    static User userOf(String app, String userOrDevice) {
        User user = USERS.get(app + "/" + userOrDevice);
        if (user != null || userOrDevice == null) return user;
        for (Map.Entry<String, User> entry : USERS.entrySet()) {
            if (entry.getKey().startsWith(app + "/") && String.valueOf(entry.getValue().deviceId).equals(userOrDevice)) {
                return entry.getValue();
            }
        }
        return null;
    }

    static User deviceUser(String deviceId) {
        for (User user : USERS.values()) if (String.valueOf(user.deviceId).equals(deviceId)) return user;
        return null;
    }

    private static User videoSessionUser(String sessionId) {
        for (User user : USERS.values()) if (sessionId != null && user.videoSessions.containsKey(sessionId)) return user;
        return null;
    }

    private static JsonObject adJson(Ad ad, String unitId, User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", ad.id);
        json.addProperty("name", ad.name);
        json.addProperty("revenue_type", ad.revenueType);
        boolean rewarded = user.rewarded.contains(ad.id);
        json.addProperty("landing_reward", rewarded ? 0 : ad.landingReward);
        json.addProperty("action_reward", rewarded ? 0 : ad.actionReward);
        json.addProperty("reward_status", rewarded ? "received" : "available");
        json.addProperty("payload", "unit=" + unitId);
        json.addProperty("call_to_action", ad.actionReward > 0 ? "Install" : "Open");
        JsonObject creative = creative(ad.creativeType, ad.title, "An ad of the " + ad.name + " campaign",
                null, BASE + "/landing/" + ad.id, BASE + "/images/ad" + ad.id + ".png");
        if ("VAST".equals(ad.creativeType)) {
            creative.addProperty("click_url", BASE + "/videos/" + ad.id + "/click");
            creative.addProperty("thumbnail_url", BASE + "/images/ad" + ad.id + ".png");
            creative.addProperty("autoplay", "ON_WIFI");
            creative.addProperty("vast_tag", "<VAST version=\"3.0\"><Ad id=\"" + ad.id + "\"><InLine><AdTitle>" + ad.title
                    + "</AdTitle></InLine></Ad></VAST>");
            creative.addProperty("vast_click_through", BASE + "/landing/" + ad.id);
            creative.add("vast_click_trackings", trackers("vastclick", ad.id));
        }
        if (ad.creativeType.contains("SDK")) {
            creative.addProperty("network", ad.name.toUpperCase(Locale.ROOT).replace('-', '_'));
            creative.addProperty("placement_id", "feed-" + ad.name);
            // the setting benefit.sdkPublisherId=none leaves the networks' publisher id out
            if (!"none".equals(server.setting("benefit.sdkPublisherId", ""))) creative.addProperty("publisher_id", "publisher-" + unitId);
        }
        json.add("creative", creative);
        json.add("impression_trackers", trackers("impression", ad.id));
        json.add("click_trackers", trackers("click", ad.id));
        if ("CPS".equals(ad.revenueType)) {
            JsonObject product = new JsonObject();
            product.addProperty("id", ad.id);
            product.addProperty("name", ad.title);
            product.addProperty("category", "fashion");
            product.addProperty("price", 39000);
            product.addProperty("discounted_price", 29000);
            json.add("product", product);
        }
        return json;
    }

    private static JsonObject creative(String type, String title, String description, String callToAction, String clickUrl, String imageUrl) {
        JsonObject creative = new JsonObject();
        creative.addProperty("type", type);
        creative.addProperty("title", title);
        creative.addProperty("description", description);
        if (callToAction != null) creative.addProperty("call_to_action", callToAction);
        creative.addProperty("click_url", clickUrl);
        creative.addProperty("icon_url", imageUrl.replace(".png", "-icon.png"));
        creative.addProperty("image_url", imageUrl);
        creative.addProperty("width", 1200);
        creative.addProperty("height", 627);
        return creative;
    }

    private static JsonArray trackers(String kind, long adId) {
        JsonArray urls = new JsonArray();
        urls.add(BASE + "/events/" + kind + "/" + adId + "?feed_session=__session_id__");
        return urls;
    }

    private static JsonObject tab(String name, String revenueType, boolean withContent) {
        return filter(name, data(revenueType, withContent));
    }

    private static JsonObject filter(String name, JsonObject data) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.add("data", data);
        return filter;
    }

    /** The request data of a tab or filter: the revenue types of its ads (CPC and CPA by default), with articles or not. */
    private static JsonObject data(String revenueType, boolean withContent) {
        JsonObject queryParams = new JsonObject();
        JsonArray revenueTypes = new JsonArray();
        if (revenueType != null) revenueTypes.add(revenueType);
        else for (String type : new String[] {"CPC", "CPA"}) revenueTypes.add(type);
        queryParams.add("revenue_types", revenueTypes);
        JsonObject ad = new JsonObject();
        ad.add("query_params", queryParams);
        JsonObject content = new JsonObject();
        content.addProperty("enabled", withContent);
        JsonObject data = new JsonObject();
        data.add("ad", ad);
        data.add("content", content);
        return data;
    }

    private static int rewardFor(Ad ad, User user) {
        return user.rewarded.contains(ad.id) ? 0 : ad.landingReward + ad.actionReward;
    }

    private static Ad find(String id) {
        for (Ad ad : ADS) if (String.valueOf(ad.id).equals(id)) return ad;
        return null;
    }

    private static int page(String queryKey) {
        return queryKey == null || queryKey.isEmpty() ? 0 : Integer.parseInt(queryKey);
    }

    private static String baseRewardKey(String unitId) {
        return unitId + "@" + LocalDate.now();
    }

    private static JsonObject wrap(JsonObject result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "ok");
        body.add("result", result);
        return body;
    }

    /** A plain placeholder picture: one solid colour from the name. */
    private static Response image(String name) throws Exception {
        boolean icon = name.contains("-icon");
        BufferedImage image = new BufferedImage(icon ? 64 : 240, icon ? 64 : 126, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.replace("-icon", "").hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
