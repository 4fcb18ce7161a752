/*
 * Stand-in for the reward API's services behind the cash button's screens (https://api.reward.example, as RewardApi):
 * the offerwall and the reward CPC banner (ApiAdvertising), the news pick (ApiNews), cashing out to a bank account
 * (ApiBanking) or into the partner app's currency (ApiExchange), the inventory's vouchers (ApiInventory), notices,
 * popups and missing-reward inquiries (ApiSupport), the cash history (ApiCash), the SDK's logs (ApiLog), the device's
 * advertising ID (ApiAccount) and the install referrer (ApiApp). The users are RewardApi's; what these routes keep
 * for each of them stands in Services. The app's catalogue (campaigns, articles, banks, products, notices) is the
 * stand-in's own data. Its settings: reward.welcomeCash (cash a new account starts with), reward.tutorial (the
 * tutorial on), reward.popups (IDs of the notices that pop up, each with ":today" or ":never" for its display type),
 * reward.externalOfferwall ("true": one external offerwall beside the app's own), reward.inspection (a maintenance message: every route
 * of the reward API answers 503 while it is set), reward.sspPlacements ("false": the settings name no SSP placements for the
 * sheet and the screens), reward.manPlacement ("false": none for the reward banner's MAN ad, which then falls back to
 * QuantumBit).
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import servers.StandinServer.Handler;
import servers.StandinServer.Request;
import servers.StandinServer.Response;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static servers.RewardApi.fail;
import static servers.RewardApi.invalidToken;
import static servers.RewardApi.string;

final class RewardServicesApi {
    private static final String HOST = RewardApi.HOST;
    private static StandinServer server;

    /** Cash history types (CashHistoryType): 1 accumulate, 2 use. */
    private static final int ACCUMULATE = 1;
    private static final int USE = 2;
    /** Offerwall journey states (OfferWallJourneyType). */
    private static final int NONE = 0;
    private static final int IMPRESSION = 1;
    private static final int CLICK = 2;
    private static final int REWARDED = 4;
    private static final int NEWS_PAGE_SIZE = 10;
    private static final int CPC_REWARD = 3;
    private static final int DIRECT_BANNER_REWARD = 2;

    /** The offerwall's campaigns: advertiseID, product, title, reward, action, package. */
    private static final String[][] CAMPAIGNS = {
            {"ad-subway-quiz", "cpa", "Subway quiz", "30", "Join", ""},
            {"ad-city-bus", "cpi", "City Bus app", "120", "Install", "com.example.citybus"},
            {"ad-coffee-club", "cpa", "Coffee club sign-up", "50", "Sign up", ""},
    };
    /** The banks: code, name, in service. */
    private static final String[][] BANKS = {{"004", "Kookmin Bank", "1"}, {"088", "Shinhan Bank", "1"}, {"020", "Woori Bank", "0"}};
    /** The accounts these banks know: bank code and number, holder. */
    private static final Map<String, String> ACCOUNT_HOLDERS = Map.of(
            "004:1002003004005", "Kim Minsu",
            "088:110222333444", "Lee Jiwoo");
    /** Bank transfer products: won paid out, cash it takes. */
    private static final int[][] PRODUCTS = {{1000, 1000}, {5000, 5000}, {10000, 10000}};
    /** Exchange items into the partner app's currency: ID, title, cash it takes, amount given. */
    private static final String[][] EXCHANGE_ITEMS = {{"ex-gems-100", "100 Gems", "100", "1000"}, {"ex-gems-500", "500 Gems", "500", "5000"}};
    /** Notices: ID, subject, body, shown on top. */
    private static final String[][] NOTICES = {
            {"notice-1", "Service maintenance on Sunday", "The reward service pauses on Sunday from 02:00 to 04:00.", "1"},
            {"notice-2", "New: cash out to your bank", "Cash can now be sent to a bank account from the Use tab.", "0"},
            {"notice-3", "Attendance mission rewards", "Check in once a day from the cash button: the 1st, 3rd and 5th day of attendance each earn a reward of 10, 30 and 50 cash.", "0"},
    };
    /** The notice that the attendance mission names for its details. */
    static final String ATTENDANCE_NOTICE = "notice-3";
    private static final Map<String, Integer> noticeReads = new ConcurrentHashMap<>();
    private static final Map<String, JsonElement> referrers = new ConcurrentHashMap<>();
    private static final List<JsonObject> crashes = new ArrayList<>();

    /** What these routes keep for one user. */
    static final class Services {
        /** Offerwall progress by advertiseID: {state, impressionID, clickID}. */
        final Map<String, JsonObject> journeys = new LinkedHashMap<>();
        /** Cash history, oldest first. */
        final List<JsonObject> history = new ArrayList<>();
        /** Inventory items by storeID. */
        final Map<String, JsonObject> inventory = new LinkedHashMap<>();
        final Set<String> newsRewarded = new HashSet<>();
        /** Reward CPC offers by cpcID, and their clicks (clickID to cpcID). */
        final Map<String, JsonObject> cpcOffers = new ConcurrentHashMap<>();
        final Map<String, String> cpcClicks = new ConcurrentHashMap<>();
        final Set<String> rewardedClicks = new HashSet<>();
        LocalDate directBannerRewardedOn;
        /** Missing-reward inquiries by advertiseID. */
        final Map<String, JsonObject> inquiries = new LinkedHashMap<>();
        String deviceADID = "";
        /** The part of the button's payout (RewardApi's taps) already written in the history. */
        int buttonCashRecorded;

        Services() {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("storeID", UUID.randomUUID().toString());
            voucher.addProperty("inventoryID", "welcome");
            voucher.addProperty("itemID", "voucher-americano");
            voucher.addProperty("name", "Americano (Tall)");
            voucher.addProperty("type", 1);
            voucher.addProperty("usage", "Coffee club");
            voucher.addProperty("description", "Show the barcode at the counter. One drink per voucher.");
            voucher.addProperty("productID", "americano");
            voucher.addProperty("pinNumber", String.format("%016d", Math.abs(UUID.randomUUID().getMostSignificantBits()) % 10_000_000_000_000_000L));
            voucher.addProperty("expireDateTime", OffsetDateTime.now().plusDays(30).truncatedTo(ChronoUnit.SECONDS).toString());
            voucher.addProperty("isDisplay", true);
            voucher.addProperty("isUsed", false);
            voucher.addProperty("voucherUsed", false);
            voucher.addProperty("status", 0);
            inventory.put(voucher.get("storeID").getAsString(), voucher);
        }
    }

    static final Map<String, Services> services = new ConcurrentHashMap<>();

    private RewardServicesApi() {
    }

    static Services services(RewardApi.User user) {
        return services.computeIfAbsent(user.userID, id -> new Services());
    }

    /** The cash a new account starts with (setting reward.welcomeCash). */
    static int welcomeCash() {
        return server == null ? 0 : Integer.parseInt(server.setting("reward.welcomeCash", "0"));
    }

    /** The app settings these services read, added to RewardApi's /app/settings. */
    static void settings(JsonObject all) {
        JsonObject appInfo = all.has("appInfo") ? all.getAsJsonObject("appInfo") : new JsonObject();
        appInfo.addProperty("name", "Subway Master");
        appInfo.addProperty("initial", "S");
        appInfo.addProperty("usePick", true);
        appInfo.addProperty("usePurchase", true);
        appInfo.addProperty("useTransfer", true);
        JsonObject exchange = new JsonObject();
        exchange.addProperty("use", true);
        appInfo.add("exchange", exchange);
        all.add("appInfo", appInfo);
        JsonObject cashWithdraw = new JsonObject();
        cashWithdraw.addProperty("exchangeRate", 1);
        cashWithdraw.addProperty("commission", 0);
        cashWithdraw.addProperty("onetimeLimit", 10000);
        all.add("cashWithdraw", cashWithdraw);
        JsonObject quantumbit = new JsonObject();
        quantumbit.addProperty("use", true);
        quantumbit.addProperty("reward", CPC_REWARD);
        quantumbit.addProperty("frequency", 1);
        JsonObject rewardBanner = new JsonObject();
        rewardBanner.add("quantumbit", quantumbit);
        all.add("rewardBanner", rewardBanner);
        JsonObject popAD = new JsonObject();
        popAD.addProperty("closeDelay", 1000);
        popAD.addProperty("position", 0.5);
        popAD.addProperty("interval", 1);
        all.add("popAD", popAD);
        JsonObject tutorial = new JsonObject();
        tutorial.addProperty("use", Boolean.parseBoolean(server.setting("reward.tutorial", "false")));
        all.add("tutorial", tutorial);
        JsonObject pick = new JsonObject();
        pick.addProperty("use", true);
        JsonObject news = new JsonObject();
        news.add("pick", pick);
        all.add("news", news);
        // The ad networks' keys and the placements of the sheet and the screens; without the SSP placements
        // (setting reward.sspPlacements "false") the SDK's native placements take their turn.
        JsonObject advertise = all.has("advertise") ? all.getAsJsonObject("advertise") : new JsonObject();
        JsonObject network = advertise.has("network") ? advertise.getAsJsonObject("network") : new JsonObject();
        JsonObject igaworks = new JsonObject();
        igaworks.addProperty("appKey", "standin-app-key");
        igaworks.addProperty("hashKey", "standin-hash-key");
        network.add("igaworks", igaworks);
        JsonObject manPlus = new JsonObject();
        manPlus.addProperty("publisherCode", "100");
        manPlus.addProperty("mediaCode", "200");
        network.add("manPlus", manPlus);
        // the benefit SDK's units: the feed and the native ads (BenefitApi) and the pop (PopApi; none with the setting reward.popUnit "false")
        JsonObject zenvitec = new JsonObject();
        zenvitec.addProperty("feedUnitID", "1001");
        zenvitec.addProperty("popUnitID", Boolean.parseBoolean(server.setting("reward.popUnit", "true")) ? "1002" : "");
        zenvitec.addProperty("nativeUnitID", "1004");
        network.add("zenvitec", zenvitec);
        advertise.add("network", network);
        boolean ssp = Boolean.parseBoolean(server.setting("reward.sspPlacements", "true"));
        JsonObject placement = advertise.has("placement") ? advertise.getAsJsonObject("placement") : new JsonObject();
        JsonObject inApp = new JsonObject();
        inApp.addProperty("linearSSP", ssp ? "inApp-linearSSP" : "");
        inApp.addProperty("linearNative", "inApp-linearNative");
        inApp.addProperty("cpcReward", Boolean.parseBoolean(server.setting("reward.manPlacement", "true")) ? "300" : "");
        placement.add("inApp", inApp);
        JsonObject cashButton = new JsonObject();
        cashButton.addProperty("popupSSP", ssp ? "cashButton-popupSSP" : "");
        cashButton.addProperty("popupNative", "cashButton-popupNative");
        placement.add("cashButton", cashButton);
        advertise.add("placement", placement);
        all.add("advertise", advertise);
    }

    static void register(StandinServer server) {
        RewardServicesApi.server = server;
        // A service under inspection answers 503 on every route
        server.filter(HOST, request -> inspection(server));
        registerImages(server);
        registerAdvertising(server);
        registerNews(server);
        registerCashOut(server);
        registerInventory(server);
        registerSupport(server);

        // ApiCash: one day's history, a page at a time, and what the button paid out that day
        route(server, "GET", "/cash/history", (request, user, services) -> {
            LocalDate day = LocalDate.of(number(request, "year"), number(request, "month"), number(request, "date"));
            int page = Math.max(1, number(request, "page"));
            int count = Math.max(1, number(request, "count"));
            List<JsonObject> ofDay = new ArrayList<>();
            recordButton(user, services);
            synchronized (services) {
                for (int i = services.history.size() - 1; i >= 0; i--) {
                    JsonObject entry = services.history.get(i);
                    if (OffsetDateTime.parse(entry.get("createDateTime").getAsString()).toLocalDate().equals(day)) ofDay.add(entry);
                }
            }
            JsonArray history = new JsonArray();
            ofDay.stream().skip((long) (page - 1) * count).limit(count).forEach(history::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("totalCount", ofDay.size());
            // The stand-in keeps no dates for the button's coins: all it paid out counts for today.
            answer.addProperty("button", day.equals(LocalDate.now()) ? user.accumulatedCash : 0);
            answer.add("history", history);
            return Response.ok(answer);
        });

        // ApiLog: the SDK's crash reports (its usage events: RewardApi)
        server.route("POST", HOST, "/log/crash", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            JsonObject crash = request.json();
            if (string(crash, "stackTrace").isEmpty()) return fail(400, "err_invalid_parameter", "stackTrace is required");
            synchronized (crashes) {
                crashes.add(crash);
            }
            return Response.ok(new JsonObject());
        });

        // ApiAccount: the device's advertising ID
        route(server, "POST", "/user/deviceADID", (request, user, services) -> {
            String adid = string(request.json(), "deviceADID");
            if (adid.isEmpty()) return fail(400, "err_invalid_parameter", "deviceADID is required");
            services.deviceADID = adid;
            return Response.ok(new JsonObject());
        });

        // ApiApp: the install referrer, stored once per device
        server.route("GET", HOST, "/app/referrer/check", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            JsonObject answer = new JsonObject();
            answer.addProperty("needUpdate", !referrers.containsKey(request.query.getOrDefault("uniqueID", "")));
            return Response.ok(answer);
        });
        server.route("POST", HOST, "/app/referrer", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            JsonObject body = request.json();
            String device = string(body, "uniqueID");
            if (device.isEmpty() || !body.has("installReferrer")) return fail(400, "err_invalid_parameter", "uniqueID and installReferrer are required");
            if (referrers.putIfAbsent(device, body.get("installReferrer")) != null) return fail(409, "err_already_registered", "this device's referrer is stored");
            return Response.ok(new JsonObject());
        });
    }

    /**
     * The pictures the catalogue names (campaign icons, banners, popups, articles) and the app's (its brand logo, the
     * attendance popup's picture), and the Outbrain stand-in's thumbnails: one solid colour each.
     */
    private static void registerImages(StandinServer server) {
        for (String host : new String[]{"adhost.example", "brand.example"}) {
            for (String folder : new String[]{"offerwall", "cpc", "popups", "news", "appdata", "outbrain"}) {
                server.route("GET", host, "/" + folder + "/{name}", request -> {
                    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    Graphics2D graphics = image.createGraphics();
                    graphics.setColor(Color.getHSBColor((request.param("name").hashCode() & 0xff) / 255f, 0.6f, 0.8f));
                    graphics.fillRect(0, 0, 64, 64);
                    graphics.dispose();
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    return new Response(200, "image/png", png.toByteArray());
                });
            }
        }
    }

    private static void registerAdvertising(StandinServer server) {
        // The offerwall's tabs: each lists the campaigns in the journey states it names.
        app(server, "GET", "/advertising/offerwall/tabs", request -> {
            JsonArray tabs = new JsonArray();
            String[][] all = {{"available", "Available", "0,1"}, {"progress", "In progress", "2,3"}, {"done", "Done", "4"}};
            for (int i = 0; i < all.length; i++) {
                JsonObject tab = new JsonObject();
                tab.addProperty("tabID", all[i][0]);
                tab.addProperty("tabName", all[i][1]);
                tab.addProperty("listType", 1);
                tab.addProperty("sortOrder", i);
                tab.addProperty("sectionList", all[i][2]);
                tabs.add(tab);
            }
            return Response.ok(tabs);
        });
        // The external offerwalls that the app lists beside its own (setting reward.externalOfferwall, off by default)
        route(server, "GET", "/advertising/external", (request, user, services) -> {
            JsonArray external = new JsonArray();
            if (Boolean.parseBoolean(server.setting("reward.externalOfferwall", "false"))) {
                JsonObject offerwall = new JsonObject();
                offerwall.addProperty("offerwallID", "partner-offerwall");
                offerwall.addProperty("name", "Partner offerwall");
                external.add(offerwall);
            }
            return Response.ok(external);
        });
        route(server, "GET", "/advertising/offerwalls", (request, user, services) -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CAMPAIGNS.length; i++) {
                JsonObject campaign = campaign(i);
                campaign.addProperty("sortOrder", i);
                campaign.addProperty("journeyState", journey(services, CAMPAIGNS[i][0]).get("state").getAsInt());
                list.add(campaign);
            }
            return Response.ok(list);
        });
        route(server, "POST", "/advertising/offerwall/impression", (request, user, services) -> {
            int index = campaignIndex(string(request.json(), "advertiseID"));
            if (index < 0) return fail(404, "err_not_found_advertise", "no such campaign");
            JsonObject journey = journey(services, CAMPAIGNS[index][0]);
            synchronized (services) {
                if (journey.get("state").getAsInt() == REWARDED) return fail(400, "err_already_rewarded", "this campaign has paid its reward");
                journey.addProperty("impressionID", UUID.randomUUID().toString());
                if (journey.get("state").getAsInt() < IMPRESSION) journey.addProperty("state", IMPRESSION);
            }
            JsonObject answer = campaign(index);
            answer.addProperty("impressionID", journey.get("impressionID").getAsString());
            answer.addProperty("journeyState", journey.get("state").getAsInt());
            answer.addProperty("userGuide", "1. Tap Confirm to open the page.\r2. " + CAMPAIGNS[index][4] + " to receive " + CAMPAIGNS[index][3] + " cash.");
            return Response.ok(answer);
        });
        route(server, "POST", "/advertising/offerwall/click", (request, user, services) -> {
            JsonObject body = request.json();
            int index = campaignIndex(string(body, "advertiseID"));
            if (index < 0) return fail(404, "err_not_found_advertise", "no such campaign");
            JsonObject journey = journey(services, CAMPAIGNS[index][0]);
            synchronized (services) {
                if (!string(body, "impressionID").equals(string(journey, "impressionID"))) return fail(400, "err_invalid_impression", "the campaign was not shown to this user");
                journey.addProperty("clickID", UUID.randomUUID().toString());
                journey.addProperty("state", CLICK);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("clickID", journey.get("clickID").getAsString());
            answer.addProperty("landingUrl", "https://brand.example/campaigns/" + CAMPAIGNS[index][0] + "?click=" + journey.get("clickID").getAsString());
            return Response.ok(answer);
        });
        // The advertiser confirms the action; the reward is paid at once.
        route(server, "POST", "/advertising/offerwall/conversion", (request, user, services) -> {
            JsonObject body = request.json();
            int index = campaignIndex(string(body, "advertiseID"));
            if (index < 0) return fail(404, "err_not_found_advertise", "no such campaign");
            JsonObject journey = journey(services, CAMPAIGNS[index][0]);
            synchronized (services) {
                if (journey.get("state").getAsInt() != CLICK || !string(body, "clickID").equals(string(journey, "clickID"))) {
                    return fail(400, "err_invalid_click", "no click of this campaign waits for its conversion");
                }
                journey.addProperty("state", REWARDED);
            }
            credit(user, services, Integer.parseInt(CAMPAIGNS[index][3]), "Offerwall", CAMPAIGNS[index][2], "OfferwallRewardList");
            return Response.ok(new JsonObject());
        });
        route(server, "POST", "/advertising/offerwall/close", (request, user, services) -> {
            int index = campaignIndex(string(request.json(), "advertiseID"));
            if (index < 0) return fail(404, "err_not_found_advertise", "no such campaign");
            JsonObject journey = journey(services, CAMPAIGNS[index][0]);
            synchronized (services) {
                if (journey.get("state").getAsInt() == IMPRESSION) journey.addProperty("state", NONE);
                journey.remove("impressionID");
            }
            return Response.ok(new JsonObject());
        });

        // The reward CPC banner: an offer, its click, and the landing that confirms the click
        route(server, "GET", "/advertising/rewardCPC", (request, user, services) -> {
            JsonObject offer = new JsonObject();
            offer.addProperty("cpcID", UUID.randomUUID().toString());
            offer.addProperty("imageUrl", "https://adhost.example/cpc/banner.png");
            offer.addProperty("reward", CPC_REWARD);
            offer.addProperty("limitSeconds", 60);
            services.cpcOffers.put(offer.get("cpcID").getAsString(), offer);
            return Response.ok(offer);
        });
        route(server, "POST", "/advertising/rewardCPC", (request, user, services) -> {
            String cpcID = string(request.json(), "cpcID");
            if (!services.cpcOffers.containsKey(cpcID)) return fail(404, "err_not_found_cpc", "no such offer");
            String clickID = UUID.randomUUID().toString();
            services.cpcClicks.put(clickID, cpcID);
            JsonObject answer = new JsonObject();
            answer.addProperty("clickID", clickID);
            answer.addProperty("landingUrl", "https://adhost.example/landing/cpc?click=" + clickID);
            answer.addProperty("destUrl", "https://brand.example/cpc/");
            answer.addProperty("packageName", "");
            return Response.ok(answer);
        });
        route(server, "PUT", "/advertising/rewardCPC", (request, user, services) -> {
            String clickID = string(request.json(), "clickID");
            if (!services.cpcClicks.containsKey(clickID)) return fail(404, "err_not_found_click", "no such click");
            synchronized (services) {
                if (!services.rewardedClicks.add(clickID)) return fail(400, "err_already_rewarded", "this click has been rewarded");
            }
            credit(user, services, services.cpcOffers.get(services.cpcClicks.get(clickID)).get("reward").getAsInt(), "Reward banner", "Visited the advertiser", null);
            return Response.ok(new JsonObject());
        });
        // The banner's direct reward: once a day
        route(server, "GET", "/advertising/banner/direct/reward", (request, user, services) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("rewardable", !LocalDate.now().equals(services.directBannerRewardedOn));
            answer.addProperty("reward", DIRECT_BANNER_REWARD);
            return Response.ok(answer);
        });
        route(server, "POST", "/advertising/banner/direct/reward", (request, user, services) -> {
            synchronized (services) {
                if (LocalDate.now().equals(services.directBannerRewardedOn)) return fail(400, "err_already_rewarded", "today's banner reward has been paid");
                services.directBannerRewardedOn = LocalDate.now();
            }
            credit(user, services, DIRECT_BANNER_REWARD, "Reward banner", "Banner of the day", null);
            return Response.ok(new JsonObject());
        });
    }

    private static void registerNews(StandinServer server) {
        route(server, "GET", "/news/contents", (request, user, services) -> {
            int page = Math.max(1, number(request, "page"));
            int total = 25;
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * NEWS_PAGE_SIZE; i < Math.min(total, page * NEWS_PAGE_SIZE); i++) items.add(article(i));
            JsonObject answer = new JsonObject();
            answer.addProperty("page", page);
            answer.addProperty("scroll", 70);
            answer.addProperty("cash", 1);
            answer.addProperty("hasMore", page * NEWS_PAGE_SIZE < total);
            answer.add("items", items);
            return Response.ok(answer);
        });
        route(server, "GET", "/news/content", (request, user, services) -> {
            int index = articleIndex(request.query("newsID"));
            if (index < 0) return fail(404, "err_not_found_news", "no such article");
            JsonObject answer = article(index);
            answer.addProperty("isReward", services.newsRewarded.contains(answer.get("newsID").getAsString()));
            return Response.ok(answer);
        });
        route(server, "POST", "/news/reward", (request, user, services) -> {
            String newsID = string(request.json(), "newsID");
            int index = articleIndex(newsID);
            if (index < 0) return fail(404, "err_not_found_news", "no such article");
            synchronized (services) {
                if (!services.newsRewarded.add(newsID)) return fail(400, "err_not_already_reward", "this article has been rewarded");
            }
            credit(user, services, 1, "News pick", article(index).get("title").getAsString(), "NewsPickRewardList");
            JsonObject answer = article(index);
            answer.addProperty("isReward", true);
            return Response.ok(answer);
        });
    }

    private static void registerCashOut(StandinServer server) {
        app(server, "GET", "/banking/banks", request -> {
            JsonArray banks = new JsonArray();
            for (String[] bank : BANKS) {
                JsonObject item = new JsonObject();
                item.addProperty("bankCode", bank[0]);
                item.addProperty("name", bank[1]);
                item.addProperty("status", "1".equals(bank[2]));
                item.addProperty("imageUrl", "");
                item.addProperty("iconUrl", "");
                banks.add(item);
            }
            return Response.ok(banks);
        });
        route(server, "GET", "/banking/product", (request, user, services) -> {
            JsonArray products = new JsonArray();
            for (int[] product : PRODUCTS) {
                JsonObject item = new JsonObject();
                item.addProperty("name", String.format("%,d won", product[0]));
                item.addProperty("won", product[0]);
                item.addProperty("cash", product[1]);
                item.addProperty("iconUrl", "");
                products.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("products", products);
            answer.addProperty("available", true);
            answer.addProperty("maintenanceMsg", "");
            return Response.ok(answer);
        });
        // The account holder's name, as the bank knows it
        app(server, "GET", "/banking/realname", request -> {
            String bankCode = request.query.getOrDefault("bankCode", "");
            String accountNumber = request.query.getOrDefault("accountNumber", "").replace("-", "");
            String holder = ACCOUNT_HOLDERS.get(bankCode + ":" + accountNumber);
            if (holder == null) return fail(400, "err_invalid_account", "The bank has no such account.");
            JsonObject answer = new JsonObject();
            answer.addProperty("bankCode", bankCode);
            answer.addProperty("accountNumber", accountNumber);
            answer.addProperty("accountName", holder);
            return Response.ok(answer);
        });
        route(server, "POST", "/banking/transfer", (request, user, services) -> {
            JsonObject body = request.json();
            int won = body.has("won") ? body.get("won").getAsInt() : 0;
            int cash = body.has("cash") ? body.get("cash").getAsInt() : 0;
            if (Arrays.stream(PRODUCTS).noneMatch(p -> p[0] == won && p[1] == cash)) return fail(400, "err_invalid_product", "no such product");
            String holder = ACCOUNT_HOLDERS.get(string(body, "bankCode") + ":" + string(body, "accountNumber"));
            if (holder == null || !holder.equals(string(body, "accountName"))) {
                return fail(400, "err_invalid_account_name", "The account holder's name does not match the account.");
            }
            if (!debit(user, services, cash, "Bank transfer", String.format("%,d won to %s", won, holder))) return notEnoughCash(user, cash);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("balance", user.balance);
            return Response.ok(answer);
        });

        app(server, "GET", "/shop/exchange/list", request -> {
            JsonArray items = new JsonArray();
            for (String[] exchange : EXCHANGE_ITEMS) items.add(exchangeItem(request.query("appID"), exchange));
            return Response.ok(items);
        });
        route(server, "POST", "/shop/exchange", (request, user, services) -> {
            String id = string(request.json(), "exchangeItemID");
            String[] item = Arrays.stream(EXCHANGE_ITEMS).filter(e -> e[0].equals(id)).findFirst().orElse(null);
            if (item == null) return fail(404, "err_not_found_item", "no such exchange item");
            if (!debit(user, services, Integer.parseInt(item[2]), "Exchange", item[1])) return notEnoughCash(user, Integer.parseInt(item[2]));
            JsonObject answer = new JsonObject();
            answer.addProperty("transactionID", UUID.randomUUID().toString());
            return Response.ok(answer);
        });
    }

    private static void registerInventory(StandinServer server) {
        route(server, "GET", "/inventory/items", (request, user, services) -> {
            JsonArray items = new JsonArray();
            synchronized (services) {
                services.inventory.values().forEach(items::add);
            }
            return Response.ok(items);
        });
        route(server, "GET", "/inventory/item", (request, user, services) -> {
            JsonObject item = services.inventory.get(request.query.getOrDefault("storeID", ""));
            return item == null ? fail(404, "err_not_found_item", "no such item in the inventory") : Response.ok(item);
        });
        // Use opens the voucher's barcode; use-complete marks it spent at the shop.
        route(server, "PUT", "/inventory/item/use", (request, user, services) -> {
            JsonObject item = services.inventory.get(string(request.json(), "storeID"));
            if (item == null) return fail(404, "err_not_found_item", "no such item in the inventory");
            synchronized (services) {
                item.addProperty("isUsed", true);
                if (item.get("status").getAsInt() == 0) item.addProperty("status", 1);
            }
            return Response.ok(new JsonObject());
        });
        route(server, "PUT", "/inventory/item/use/complete", (request, user, services) -> {
            JsonObject item = services.inventory.get(string(request.json(), "storeID"));
            if (item == null) return fail(404, "err_not_found_item", "no such item in the inventory");
            synchronized (services) {
                if (!item.get("isUsed").getAsBoolean()) return fail(400, "err_not_opened", "Open the barcode first.");
                item.addProperty("voucherUsed", true);
                item.addProperty("status", 2);
            }
            return Response.ok(new JsonObject());
        });
    }

    private static void registerSupport(StandinServer server) {
        app(server, "GET", "/support/notices", request -> {
            int offset = Math.max(0, number(request, "offset"));
            int limit = request.query("limit") == null ? 50 : number(request, "limit");
            JsonArray list = new JsonArray();
            Arrays.stream(NOTICES).skip(offset).limit(limit).forEach(notice -> list.add(notice(notice)));
            return Response.ok(list);
        });
        app(server, "GET", "/support/notice", request -> {
            String id = request.query.getOrDefault("noticeID", "");
            String[] notice = Arrays.stream(NOTICES).filter(n -> n[0].equals(id)).findFirst().orElse(null);
            if (notice == null) return fail(404, "err_not_found_notice", "no such notice");
            noticeReads.merge(id, 1, Integer::sum);
            JsonObject answer = notice(notice);
            answer.addProperty("body", "<p>" + notice[2] + "</p>");
            return Response.ok(answer);
        });
        // The contact page that the SDK's contact link opens in the browser
        server.route("GET", "localhost", "/support/contact", request -> new Response(200, "text/html; charset=utf-8",
                "<html><body><h1>Contact us</h1><p>Write to support@reward.example; we answer within two working days.</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        // The notices that the operator chose to pop up (setting reward.popups), shown once each
        app(server, "GET", "/support/popups", request -> {
            JsonArray popups = new JsonArray();
            // each chosen notice's id, with ":today" or ":never" for its display type (once by default)
            Map<String, Integer> chosen = new LinkedHashMap<>();
            for (String entry : server.setting("reward.popups", "").split(",")) {
                String[] parts = entry.split(":");
                chosen.put(parts[0], parts.length < 2 ? 1 : List.of("once", "today", "never").indexOf(parts[1]) + 1);
            }
            for (String[] notice : NOTICES) {
                if (!chosen.containsKey(notice[0])) continue;
                JsonObject popup = new JsonObject();
                popup.addProperty("popupID", "popup-" + notice[0]);
                popup.addProperty("title", notice[1]);
                popup.addProperty("imageUrl", "https://brand.example/popups/" + notice[0] + ".png");
                popup.addProperty("landing", "notice");
                popup.addProperty("landingDetail", notice[0]);
                popup.addProperty("displayType", chosen.get(notice[0]));
                popups.add(popup);
            }
            return Response.ok(popups);
        });
        // Missing-reward inquiries: one row for each campaign the user clicked and was not paid for
        route(server, "GET", "/support/contact/rewards", (request, user, services) -> {
            JsonArray rows = new JsonArray();
            synchronized (services) {
                for (int i = 0; i < CAMPAIGNS.length; i++) {
                    JsonObject journey = services.journeys.get(CAMPAIGNS[i][0]);
                    if (journey == null || journey.get("state").getAsInt() != CLICK) continue;
                    JsonObject inquiry = services.inquiries.get(CAMPAIGNS[i][0]);
                    JsonObject row = new JsonObject();
                    row.addProperty("contactID", inquiry == null ? "" : inquiry.get("contactID").getAsString());
                    row.addProperty("advertiseID", CAMPAIGNS[i][0]);
                    row.addProperty("title", CAMPAIGNS[i][2]);
                    row.addProperty("state", inquiry == null ? 0 : 1);
                    row.addProperty("resultMsgType", 0);
                    row.addProperty("customMsg", inquiry == null ? "Reward not received? Ask us." : "Inquiry received: we are checking it.");
                    rows.add(row);
                }
            }
            return Response.ok(rows);
        });
        route(server, "GET", "/support/contact/reward/info", (request, user, services) -> {
            int index = campaignIndex(request.query.getOrDefault("advertiseID", ""));
            if (index < 0) return fail(404, "err_not_found_advertise", "no such campaign");
            JsonObject answer = new JsonObject();
            answer.addProperty("contactRequireMsg", "Tell us when you did: " + CAMPAIGNS[index][4] + " (" + CAMPAIGNS[index][2] + ").");
            return Response.ok(answer);
        });
        route(server, "POST", "/support/contact/reward", (request, user, services) -> {
            JsonObject body = request.json();
            String advertiseID = string(body, "advertiseID");
            synchronized (services) {
                JsonObject journey = services.journeys.get(advertiseID);
                if (journey == null || journey.get("state").getAsInt() != CLICK) return fail(400, "err_not_inquirable", "This campaign has no missing reward to ask about.");
                if (string(body, "userName").isEmpty() || string(body, "phone").isEmpty()) return fail(400, "err_invalid_parameter", "name and phone are required");
                body.addProperty("contactID", UUID.randomUUID().toString());
                services.inquiries.put(advertiseID, body);
            }
            JsonObject notify = new JsonObject();
            notify.addProperty("event", "Notification.onNotify");
            JsonObject message = new JsonObject();
            message.addProperty("message", "We received your inquiry about " + string(body, "title") + ".");
            notify.add("data", message);
            synchronized (user) {
                user.events.add(notify);
            }
            return Response.ok(new JsonObject());
        });
    }

    // ---- helpers ----

    interface UserHandler {
        Response handle(Request request, RewardApi.User user, Services services) throws Exception;
    }

    /** A route for a signed-in user (bearer token). */
    private static void route(StandinServer server, String method, String path, UserHandler handler) {
        server.route(method, HOST, path, request -> {
            RewardApi.User user = RewardApi.user(request);
            if (user == null) return invalidToken();
            return handler.handle(request, user, services(user));
        });
    }

    /** A route for the app (Basic authorization of its ID and secret). */
    private static void app(StandinServer server, String method, String path, Handler handler) {
        server.route(method, HOST, path, request -> {
            Response denied = RewardApi.checkApp(server, request);
            return denied != null ? denied : handler.handle(request);
        });
    }

    private static Response inspection(StandinServer server) {
        String message = server.setting("reward.inspection", "");
        if (message.isEmpty()) return null;
        JsonObject body = new JsonObject();
        OffsetDateTime now = OffsetDateTime.now().truncatedTo(ChronoUnit.HOURS);
        body.addProperty("startDateTime", now.toString());
        body.addProperty("endDateTime", now.plusHours(2).toString());
        body.addProperty("message", message);
        body.addProperty("link", "");
        return Response.json(503, body);
    }

    private static JsonObject journey(Services services, String advertiseID) {
        synchronized (services) {
            return services.journeys.computeIfAbsent(advertiseID, id -> {
                JsonObject journey = new JsonObject();
                journey.addProperty("state", NONE);
                return journey;
            });
        }
    }

    private static int campaignIndex(String advertiseID) {
        for (int i = 0; i < CAMPAIGNS.length; i++) if (CAMPAIGNS[i][0].equals(advertiseID)) return i;
        return -1;
    }

    private static JsonObject campaign(int index) {
        String[] c = CAMPAIGNS[index];
        JsonObject campaign = new JsonObject();
        campaign.addProperty("advertiseID", c[0]);
        campaign.addProperty("productID", c[1]);
        campaign.addProperty("title", c[2]);
        campaign.addProperty("displayTitle", c[2]);
        campaign.addProperty("iconUrl", "https://adhost.example/offerwall/" + c[0] + ".png");
        campaign.addProperty("reward", Integer.parseInt(c[3]));
        campaign.addProperty("actionName", c[4]);
        campaign.addProperty("packageName", c[5]);
        return campaign;
    }

    private static int articleIndex(String newsID) {
        try {
            int index = Integer.parseInt(newsID.substring("news-".length())) - 1;
            return index >= 0 && index < 25 ? index : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static JsonObject article(int index) {
        JsonObject article = new JsonObject();
        article.addProperty("newsID", "news-" + (index + 1));
        article.addProperty("title", "Metro news " + (index + 1) + ": line " + (index % 9 + 1) + " timetable update");
        article.addProperty("image", "https://brand.example/news/" + (index + 1) + ".jpg");
        article.addProperty("description", "What changes on line " + (index % 9 + 1) + " this week.");
        article.addProperty("author", "Metro Daily");
        article.addProperty("pubDate", OffsetDateTime.now().minusHours(index).truncatedTo(ChronoUnit.MINUTES).toString());
        article.addProperty("link", "https://brand.example/articles/" + (index + 1));
        return article;
    }

    private static JsonObject exchangeItem(String appID, String[] exchange) {
        JsonObject item = new JsonObject();
        item.addProperty("exchangeItemID", exchange[0]);
        item.addProperty("appID", appID == null ? "" : appID);
        item.addProperty("title", exchange[1]);
        item.addProperty("state", 1);
        item.addProperty("isTest", 0);
        item.addProperty("imageUrl", "");
        item.addProperty("useAmount", Integer.parseInt(exchange[2]));
        item.addProperty("exchangeAmount", Integer.parseInt(exchange[3]));
        item.addProperty("createDateTime", "2024-01-01T00:00:00+09:00");
        item.addProperty("lastUpdateDateTime", "2024-01-01T00:00:00+09:00");
        return item;
    }

    private static JsonObject notice(String[] notice) {
        JsonObject item = new JsonObject();
        item.addProperty("noticeID", notice[0]);
        item.addProperty("subject", notice[1]);
        item.addProperty("readCount", noticeReads.getOrDefault(notice[0], 0));
        item.addProperty("displayTop", "1".equals(notice[3]));
        item.addProperty("noticeDateTime", "2024-03-0" + (notice[0].charAt(notice[0].length() - 1)) + "T09:00:00+09:00");
        item.addProperty("lastUpdateDateTime", "2024-03-01T09:00:00+09:00");
        return item;
    }

    /**
     * Adds cash to the balance, writes it in the history and tells the client: its balance changed, or (for a reward
     * list the client marks) a new mark on that list, which also refreshes the balance.
     */
    private static void credit(RewardApi.User user, Services services, int cash, String subject, String description, String markedList) {
        synchronized (user) {
            recordButton(user, services);
            user.balance += cash;
            record(user, services, cash, ACCUMULATE, subject, description);
            if (markedList == null) {
                RewardAccountApi.balanceChanged(user);
            } else {
                JsonObject event = new JsonObject();
                event.addProperty("event", "Marker.onMark");
                JsonObject data = new JsonObject();
                data.addProperty("type", "new");
                data.addProperty("name", markedList);
                event.add("data", data);
                user.events.add(event);
            }
        }
    }

    /** Takes cash from the balance if it holds enough and tells the client; false otherwise. */
    private static boolean debit(RewardApi.User user, Services services, int cash, String subject, String description) {
        synchronized (user) {
            recordButton(user, services);
            if (cash > user.balance) return false;
            user.balance -= cash;
            record(user, services, -cash, USE, subject, description);
            RewardAccountApi.balanceChanged(user);
            return true;
        }
    }

    /** Writes what the button paid out since the last entry (its taps are RewardApi's) in the history. */
    private static void recordButton(RewardApi.User user, Services services) {
        synchronized (user) {
            int unrecorded = user.accumulatedCash - services.buttonCashRecorded;
            if (unrecorded <= 0) return;
            services.buttonCashRecorded = user.accumulatedCash;
            record(user, services, unrecorded, ACCUMULATE, "Cash button", "Coins collected");
        }
    }

    private static void record(RewardApi.User user, Services services, int cash, int type, String subject, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("cash", cash);
        entry.addProperty("balance", user.balance);
        entry.addProperty("type", type);
        entry.addProperty("relationType", type);
        entry.addProperty("subject", subject);
        entry.addProperty("description", description);
        entry.addProperty("createDateTime", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        synchronized (services) {
            services.history.add(entry);
        }
    }

    private static Response notEnoughCash(RewardApi.User user, int cash) {
        return fail(400, "err_not_enough_cash", "This takes " + cash + " cash; the balance is " + user.balance + ".");
    }

    private static int number(Request request, String name) {
        try {
            return Integer.parseInt(request.query.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
