/*
 * Stand-in for the rest of the cash button SDK's reward API (beside RewardApi's login, button and balance): the
 * account's join, recovery and profile, phone verification by SMS, invites, the cash, pop-pop and attendance boxes,
 * the attendance mission, roulette, tickets and the item pick. It shares RewardApi's users; what only these routes
 * need stays in Account below. An SMS or a mail is "sent" to the stand-in's inbox, which the host reads as a phone
 * or a mail app would (GET http://localhost:18400/standin/inbox?to=<phone or address>).
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import servers.RewardApi.User;
import servers.StandinServer.Request;
import servers.StandinServer.Response;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static servers.RewardApi.HOST;
import static servers.RewardApi.fail;
import static servers.RewardApi.invalidToken;
import static servers.RewardApi.string;

final class RewardAccountApi {
    /** The cash ticket, the one item the roulette spends and the ticket screens earn. */
    static final String CASH_TICKET = "e1af96f44db641a2b718bfb1d558eba4";
    static final String ATTENDANCE_MISSION = "attendance";
    /** A code is good for three minutes, as the SDK's timer shows. */
    static final long CODE_LIFETIME = 180_000;
    static final int INVITE_REWARD = 500;
    /** Tickets of each give type: at most TICKET_LIMIT a day, one every TICKET_PERIOD minutes. */
    static final int TICKET_LIMIT = 10;
    static final int TICKET_PERIOD = 60;
    /** Attendance days that earn a reward, and the reward (cash). */
    static final int[][] MISSION_STEPS = {{1, 10}, {3, 30}, {5, 50}};
    /** The roulettes: id, title, tickets a spin takes, the win (grade 1, one spin in ten) and the other prize (grade 2). */
    static final Object[][] ROULETTES = {
            {"c5861a343270469e8ab7ad96cc9ff65d", "50 캐시 룰렛", 1, 50, 1},
            {"cd9701659e3142fabeb812c883555855", "600 캐시 룰렛", 5, 600, 5},
            {"e9fbcf2c4dec4d99a22b18178ead8121", "7000 캐시 룰렛", 10, 7000, 10},
            {"7757eca039204d55a70e57be0b58317d", "럭키 룰렛", 3, 1000, 3},
    };
    /** The pick's items: id, section, title, brand, cost, whether every entry wins (a purchase). */
    static final Object[][] PICK_ITEMS = {
            {"pick-coffee", "pick", "Coffee coupon", "Cafe", 3, false},
            {"pick-movie", "pick", "Movie ticket", "Cinema", 5, false},
            {"buy-coffee", "purchase", "Coffee coupon", "Cafe", 4, true},
    };

    /** What the stand-in keeps for a user beside RewardApi.User. */
    static final class Account {
        /** The phone this user last confirmed a code for, and on which device. */
        String confirmedPhone = "";
        String verifiedDevice = "";
        String invitedBy = "";
        /** When each box (cashbox, poppopbox, attendanceBox) was last opened, 0: never. */
        final Map<String, Long> boxOpenedAt = new HashMap<>();
        int attendanceDays;
        LocalDate lastAttendance;
        final Set<String> givenRewards = new HashSet<>();
        int tickets;
        /** When the tickets of each give type (1: popup ad, 2: video) were earned. */
        final Map<Integer, Deque<Long>> ticketsEarned = new HashMap<>();
        boolean withdrawn;
    }

    /** A code sent to a phone. */
    static final class Verification {
        final String id = UUID.randomUUID().toString().replace("-", "");
        final String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        final long sentAt = System.currentTimeMillis();
        final String phone;
        final String purpose;
        final User user;

        Verification(String phone, String purpose, User user) {
            this.phone = phone;
            this.purpose = purpose;
            this.user = user;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();
    /** The server these routes run in, for its settings. */
    static StandinServer server;
    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    static final Map<String, Verification> verifications = new ConcurrentHashMap<>();
    /** The last text sent to each phone or mail address. */
    static final Map<String, String> inbox = new ConcurrentHashMap<>();
    /** Roulette and pick wins, newest first: {nickname, rewardText, createDateTime, rewardID}. */
    static final Deque<JsonObject> rouletteWins = new ArrayDeque<>();
    static final Deque<JsonObject> pickWins = new ArrayDeque<>();
    /** The entries into each pick item, of all users (the pick's lists ask as the app, not as a user). */
    static final Map<String, Integer> pickEntries = new ConcurrentHashMap<>();

    private RewardAccountApi() {
    }

    static Account account(User user) {
        return accounts.computeIfAbsent(user.userID, id -> new Account());
    }

    /** The signed-in user of a request, or null (a withdrawn account is signed out). */
    static User user(Request request) {
        User user = RewardApi.user(request);
        return user == null || account(user).withdrawn ? null : user;
    }

    static User linkedUserByPhone(String phone) {
        for (User user : RewardApi.usersByDevice.values()) {
            if (user.provider.equals("recovery") && user.phone.equals(phone) && !account(user).withdrawn) return user;
        }
        return null;
    }

    /** The settings groups that these routes' screens read (added to GET /app/settings). */
    static void settings(StandinServer server, JsonObject all) {
        JsonObject appInfo = all.has("appInfo") ? all.getAsJsonObject("appInfo") : new JsonObject();
        appInfo.addProperty("usePick", true);
        appInfo.addProperty("usePurchase", true);
        all.add("appInfo", appInfo);
        JsonObject invite = new JsonObject();
        invite.addProperty("useInvite", true);
        invite.addProperty("dailyLimit", 10);
        all.add("invite", invite);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("use", true);
        for (String kind : new String[]{"cash", "cashVideo"}) {
            JsonObject limit = new JsonObject();
            limit.addProperty("period", TICKET_PERIOD);
            limit.addProperty("limitCount", TICKET_LIMIT);
            ticket.add(kind, limit);
        }
        all.add("ticket", ticket);
        JsonObject mission = new JsonObject();
        mission.addProperty("attendance", ATTENDANCE_MISSION);
        // The attendance guide over the button (off unless the stand-in's "reward.attendanceGuide" setting is "true")
        JsonObject guide = new JsonObject();
        JsonObject attendanceGuide = new JsonObject();
        attendanceGuide.addProperty("show", Boolean.parseBoolean(server.setting("reward.attendanceGuide", "false")));
        attendanceGuide.addProperty("dayInterval", 30);
        guide.add("attendance", attendanceGuide);
        mission.add("guide", guide);
        all.add("mission", mission);
        // The ad placements of the ticket and box screens (one per slot, named after it); the networks' keys are
        // RewardServicesApi's
        JsonObject advertise = all.has("advertise") ? all.getAsJsonObject("advertise") : new JsonObject();
        JsonObject placement = advertise.has("placement") ? advertise.getAsJsonObject("placement") : new JsonObject();
        for (String screen : new String[]{"cashTicket", "rvTicket", "cashBox", "poppopBox", "attendanceBox"}) {
            JsonObject slots = new JsonObject();
            for (String slot : new String[]{"popupSSP", "popupNative", "linearSSP", "interstitialOpenVideo", "interstitialOpenSSP",
                    "interstitialOpenNative", "interstitialOpenBackfill", "interstitialCloseSSP", "interstitialCloseNative"}) {
                slots.addProperty(slot, screen + "-" + slot);
            }
            placement.add(screen, slots);
        }
        advertise.add("placement", placement);
        all.add("advertise", advertise);
        for (String box : new String[]{"cashBox", "poppopBox", "attendanceBox"}) {
            JsonObject use = new JsonObject();
            use.addProperty("use" + Character.toUpperCase(box.charAt(0)) + box.substring(1), true);
            use.addProperty("passNoAD", false);
            all.add(box, use);
        }
    }

    static void register(StandinServer server) {
        RewardAccountApi.server = server;
        // The phone's or mail box's inbox, for the host
        server.route("GET", "localhost", "/standin/inbox", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("text", inbox.getOrDefault(String.valueOf(request.query("to")), ""));
            return Response.ok(answer);
        });

        // ApiVerification: a code by SMS, then the code back
        server.route("POST", HOST, "/phone/verification", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject body = request.json();
            String phone = string(body, "phone");
            String purpose = string(body, "purpose");
            if (!phone.matches("01\\d{9}")) return fail(400, "err_invalid_phone", "휴대폰 번호를 확인해주세요.");
            User owner = linkedUserByPhone(phone);
            if (purpose.equals("recovery") && owner == null) return fail(400, "err_not_found_account", "이 번호로 가입된 계정이 없습니다.");
            if (purpose.equals("update") && owner != null) return fail(400, "err_phone_in_use", "이미 사용중인 번호입니다.");
            Verification verification = new Verification(phone, purpose, user);
            verifications.put(verification.id, verification);
            inbox.put(phone, "[CashButton] 인증번호 " + verification.code);
            JsonObject answer = new JsonObject();
            answer.addProperty("verificationID", verification.id);
            return Response.ok(answer);
        });
        server.route("PUT", HOST, "/phone/verification", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject body = request.json();
            Verification verification = verifications.get(string(body, "verificationID"));
            if (verification == null || verification.user != user) return fail(400, "err_invalid_verification", "인증을 다시 요청해주세요.");
            if (System.currentTimeMillis() - verification.sentAt > CODE_LIFETIME) return fail(400, "err_expired_code", "인증번호가 만료되었습니다.");
            if (!verification.code.equals(string(body, "code"))) return fail(400, "err_invalid_code", "인증번호가 일치하지 않습니다.");
            verifications.remove(verification.id);
            Account account = account(user);
            account.confirmedPhone = verification.phone;
            account.verifiedDevice = String.valueOf(request.header("x-device-hashcode"));
            User owner = linkedUserByPhone(verification.phone);
            JsonObject answer = new JsonObject();
            answer.addProperty("isInUse", owner != null && owner != user);
            return Response.ok(answer);
        });

        // ApiAccount: nickname check, link (join), recovery, profile changes, age, withdraw
        server.route("GET", HOST, "/user/nickname", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            return nicknameTaken(user, String.valueOf(request.query("nickname")))
                    ? fail(400, "err_nickname_in_use", "이미 사용중인 닉네임입니다.") : Response.ok(new JsonObject());
        });
        server.route("POST", HOST, "/user/link", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject body = request.json();
            Account account = account(user);
            if (!user.userID.equals(string(body, "guestUserID")) || !user.provider.equals("guest")) {
                return fail(400, "err_not_guest", "게스트 계정만 연결할 수 있습니다.");
            }
            if (string(body, "providerUserID").isEmpty()) return fail(400, "err_invalid_request", "회원코드가 없습니다.");
            if (!account.confirmedPhone.equals(string(body, "phone"))) return fail(400, "err_phone_not_verified", "휴대폰 인증을 먼저 해주세요.");
            if (nicknameTaken(user, string(body, "nickname"))) return fail(400, "err_nickname_in_use", "이미 사용중인 닉네임입니다.");
            User previous = linkedUserByPhone(account.confirmedPhone);
            synchronized (user) {
                if (previous != null) previous.phone = "";
                user.provider = "recovery";
                user.recoveryCode = string(body, "providerUserID");
                user.phone = account.confirmedPhone;
                user.phoneVerified = true;
                if (!string(body, "nickname").isEmpty()) user.nickname = string(body, "nickname");
                user.email = string(body, "email");
                user.gender = string(body, "gender");
                user.birthDate = string(body, "birthDate");
                // The member gets a token of its own; the guest's stays good for requests already under way.
                user.accessToken = UUID.randomUUID().toString();
                RewardApi.usersByToken.put(user.accessToken, user);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("accessToken", user.accessToken);
            answer.addProperty("tokenType", "bearer");
            return Response.ok(answer);
        });
        server.route("POST", HOST, "/user/recovery", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            String phone = string(request.json(), "phone");
            if (!account(user).confirmedPhone.equals(phone)) return fail(400, "err_phone_not_verified", "휴대폰 인증을 먼저 해주세요.");
            User owner = linkedUserByPhone(phone);
            if (owner == null) return fail(400, "err_not_found_account", "이 번호로 가입된 계정이 없습니다.");
            // The code goes to the account's email when it has one, else it is shown.
            if (!owner.email.isEmpty()) inbox.put(owner.email, "[CashButton] 회원코드 " + owner.recoveryCode);
            JsonObject answer = new JsonObject();
            answer.addProperty("email", owner.email);
            answer.addProperty("recoveryCode", owner.email.isEmpty() ? owner.recoveryCode : "");
            return Response.ok(answer);
        });
        server.route("PUT", HOST, "/user/me", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject body = request.json();
            Account account = account(user);
            if (body.has("phone") && !account.confirmedPhone.equals(string(body, "phone"))) {
                return fail(400, "err_phone_not_verified", "휴대폰 인증을 먼저 해주세요.");
            }
            if (body.has("nickname") && nicknameTaken(user, string(body, "nickname"))) {
                return fail(400, "err_nickname_in_use", "이미 사용중인 닉네임입니다.");
            }
            synchronized (user) {
                if (body.has("phone")) {
                    user.phone = account.confirmedPhone;
                    user.phoneVerified = true;
                }
                if (body.has("email")) user.email = string(body, "email");
                if (body.has("nickname")) user.nickname = string(body, "nickname");
                if (body.has("gender")) user.gender = string(body, "gender");
                if (body.has("birthDate")) user.birthDate = string(body, "birthDate");
            }
            return Response.ok(new JsonObject());
        });
        server.route("POST", HOST, "/user/age", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            String birthDate = string(request.json(), "birthDate");
            try {
                LocalDate born = LocalDate.parse(birthDate, DateTimeFormatter.BASIC_ISO_DATE);
                if (born.isAfter(LocalDate.now())) throw new IllegalArgumentException();
            } catch (RuntimeException e) {
                return fail(400, "err_invalid_birth_date", "생년월일이 올바르지 않습니다.");
            }
            synchronized (user) {
                user.birthDate = birthDate;
                user.ageVerified = true;
            }
            return Response.ok(new JsonObject());
        });
        server.route("PUT", HOST, "/user/withdraw", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            synchronized (user) {
                account(user).withdrawn = true;
                RewardApi.usersByToken.remove(user.accessToken);
                RewardApi.usersByDevice.remove(user.appInstanceID, user);
            }
            return Response.ok(new JsonObject());
        });

        // ApiInvite: the app's invite text, and a friend's code, once per user
        server.route("GET", HOST, "/invite", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            JsonObject answer = new JsonObject();
            answer.addProperty("imageUrl", "");
            answer.addProperty("message", "에서 친구와 함께 " + INVITE_REWARD + "캐시를 받으세요!");
            answer.addProperty("customMessage", "");
            return Response.ok(answer);
        });
        server.route("POST", HOST, "/invite/user", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Response refused = rewardable(user, request);
            if (refused != null) return refused;
            String code = string(request.json(), "inviteCode");
            Account account = account(user);
            if (!account.invitedBy.isEmpty()) return fail(400, "err_already_invited", "이미 추천인 코드를 입력했습니다.");
            User friend = null;
            for (User other : RewardApi.usersByDevice.values()) if (other.inviteCode.equals(code)) friend = other;
            if (friend == null || account(friend).withdrawn) return fail(400, "err_invalid_invite_code", "추천인 코드를 확인해주세요.");
            if (friend == user) return fail(400, "err_own_invite_code", "본인의 추천인 코드는 입력할 수 없습니다.");
            synchronized (user) {
                account.invitedBy = code;
                user.balance += INVITE_REWARD;
                balanceChanged(user);
            }
            synchronized (friend) {
                friend.balance += INVITE_REWARD;
                balanceChanged(friend);
            }
            return Response.ok(new JsonObject());
        });

        // ApiCashBox, ApiPopPopBox, ApiAttendanceBox: each opens once a day (a "<box>.period" setting in seconds)
        for (String box : new String[]{"cashbox", "poppopbox", "attendanceBox"}) {
            server.route("GET", HOST, "/" + box + "/user", request -> {
                User user = user(request);
                if (user == null) return invalidToken();
                JsonObject answer = new JsonObject();
                answer.addProperty("isAvailable", boxAvailable(server, user, box));
                answer.addProperty("isFirst", !account(user).boxOpenedAt.containsKey(box));
                answer.addProperty("showInterstitial", true);
                answer.addProperty("needAgeVerification", needAgeVerification(user));
                return Response.ok(answer);
            });
            server.route("POST", HOST, "/" + box + "/use", request -> {
                User user = user(request);
                if (user == null) return invalidToken();
                Response refused = rewardable(user, request);
                if (refused != null) return refused;
                synchronized (user) {
                    if (!boxAvailable(server, user, box)) return fail(400, "err_already_used_box", "오늘은 이미 상자를 열었습니다.");
                    account(user).boxOpenedAt.put(box, System.currentTimeMillis());
                    int cash = 10 * (1 + RANDOM.nextInt(10));
                    user.balance += cash;
                    balanceChanged(user);
                    JsonObject answer = new JsonObject();
                    answer.addProperty("isWin", true);
                    answer.addProperty("rewardText", cash + "캐시");
                    return Response.ok(answer);
                }
            });
        }

        // ApiMission: attendance once a day; each step's reward once, when its days are reached
        server.route("GET", HOST, "/mission/user", request -> {
            User user = user(request);
            return user == null ? invalidToken() : Response.ok(mission(user));
        });
        server.route("GET", HOST, "/mission/user/popup", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonObject answer = mission(user);
            answer.addProperty("show", true);
            answer.addProperty("popupImgUrl", "https://brand.example/appdata/attendance.png");
            return Response.ok(answer);
        });
        server.route("POST", HOST, "/mission/action", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Account account = account(user);
            synchronized (user) {
                if (LocalDate.now().equals(account.lastAttendance)) return fail(400, "err_already_action_mission", "오늘은 이미 출석했습니다.");
                account.lastAttendance = LocalDate.now();
                account.attendanceDays++;
                return Response.ok(mission(user));
            }
        });
        server.route("POST", HOST, "/mission/reward/give", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Response refused = rewardable(user, request);
            if (refused != null) return refused;
            String giveID = string(request.json(), "giveID");
            Account account = account(user);
            synchronized (user) {
                for (int[] step : MISSION_STEPS) {
                    if (!giveID.equals(ATTENDANCE_MISSION + "-" + step[0])) continue;
                    if (account.attendanceDays < step[0]) return fail(400, "err_not_done_mission", "아직 출석일이 부족합니다.");
                    if (!account.givenRewards.add(giveID)) return fail(400, "err_already_give_reward", "이미 받은 보상입니다.");
                    user.balance += step[1];
                    balanceChanged(user);
                    JsonObject answer = mission(user);
                    answer.addProperty("rewardMessage", step[1] + "캐시가 적립되었습니다.");
                    return Response.ok(answer);
                }
            }
            return fail(400, "err_invalid_give", "보상을 찾을 수 없습니다.");
        });

        // ApiInventory (tickets): earned through ads up to a daily limit per give type, spent by the roulette
        server.route("GET", HOST, "/inventory/item/ticket", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            int giveType = Integer.parseInt(request.query("giveType") == null ? "1" : request.query("giveType"));
            JsonObject answer = new JsonObject();
            answer.addProperty("itemID", CASH_TICKET);
            answer.addProperty("ticketCount", earnedToday(user, giveType));
            answer.addProperty("ticketLimitCount", TICKET_LIMIT);
            answer.addProperty("needAgeVerification", needAgeVerification(user));
            return Response.ok(answer);
        });
        server.route("GET", HOST, "/inventory/item/ticket/count", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonArray answer = new JsonArray();
            for (String itemID : String.valueOf(request.query("itemIDs")).split(",\\s*")) {
                JsonObject count = new JsonObject();
                count.addProperty("itemID", itemID);
                count.addProperty("count", itemID.equals(CASH_TICKET) ? account(user).tickets : 0);
                answer.add(count);
            }
            return Response.ok(answer);
        });
        server.route("POST", HOST, "/inventory/item/ticket", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Response refused = rewardable(user, request);
            if (refused != null) return refused;
            JsonObject body = request.json();
            if (!CASH_TICKET.equals(string(body, "itemID"))) return fail(400, "err_invalid_item", "없는 아이템입니다.");
            int giveType = body.has("giveType") ? body.get("giveType").getAsInt() : 1;
            synchronized (user) {
                if (earnedToday(user, giveType) >= TICKET_LIMIT) return fail(400, "err_ticket_limit", "오늘 받을 수 있는 티켓을 모두 받았습니다.");
                Deque<Long> earned = account(user).ticketsEarned.get(giveType);
                if (!earned.isEmpty() && System.currentTimeMillis() - earned.peekLast() < TICKET_PERIOD * 60_000L) {
                    return fail(400, "err_ticket_wait", "다음 티켓은 " + TICKET_PERIOD + "분 뒤에 받을 수 있어요.");
                }
                earned.add(System.currentTimeMillis());
                account(user).tickets++;
            }
            return Response.ok(new JsonObject());
        });

        // ApiRoulette: the games, the latest wins, and a spin that spends the game's tickets
        server.route("GET", HOST, "/roulette/games", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            JsonArray games = new JsonArray();
            for (Object[] roulette : ROULETTES) games.add(rouletteGame(roulette));
            return Response.ok(games);
        });
        server.route("GET", HOST, "/roulette/game", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Object[] roulette = roulette(String.valueOf(request.query("rouletteID")));
            return roulette == null ? fail(400, "err_not_found_roulette", "없는 룰렛입니다.") : Response.ok(rouletteGame(roulette));
        });
        server.route("GET", HOST, "/roulette/ranking", request -> {
            if (user(request) == null) return invalidToken();
            return Response.ok(latest(rouletteWins));
        });
        server.route("POST", HOST, "/roulette/participate", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Response refused = rewardable(user, request);
            if (refused != null) return refused;
            Object[] roulette = roulette(string(request.json(), "rouletteID"));
            if (roulette == null) return fail(400, "err_not_found_roulette", "없는 룰렛입니다.");
            Account account = account(user);
            synchronized (user) {
                if (account.tickets < (Integer) roulette[2]) return fail(400, "err_not_enough_ticket", "티켓이 부족합니다.");
                account.tickets -= (Integer) roulette[2];
                int grade = RANDOM.nextInt(10) == 0 ? 1 : 2;
                int cash = (Integer) roulette[grade + 2];
                user.balance += cash;
                balanceChanged(user);
                JsonObject answer = win(rouletteWins, user, cash + "캐시", roulette[0]);
                answer.addProperty("rewardGrade", grade);
                return Response.ok(answer);
            }
        });

        // ApiUseCash: the pick's items and winners, and an entry that spends the item's cost
        server.route("GET", HOST, "/itempick/pickitems", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            String section = "2".equals(request.query("type")) ? "purchase" : "pick";
            JsonObject group = new JsonObject();
            group.addProperty("appID", request.header("x-app-id"));
            group.addProperty("categoryID", section);
            group.addProperty("state", 1);
            group.addProperty("name", section.equals("pick") ? "뽑기" : "구매");
            group.addProperty("type", 1);
            JsonArray items = new JsonArray();
            for (Object[] item : PICK_ITEMS) if (item[1].equals(section)) items.add(pickItem(item));
            group.add("items", items);
            JsonArray answer = new JsonArray();
            answer.add(group);
            return Response.ok(answer);
        });
        server.route("GET", HOST, "/itempick/pickitem", request -> {
            Response denied = RewardApi.checkApp(server, request);
            if (denied != null) return denied;
            Object[] item = pickItem(String.valueOf(request.query("pickItemID")));
            return item == null ? fail(400, "err_not_found_item", "없는 상품입니다.") : Response.ok(pickItem(item));
        });
        server.route("GET", HOST, "/itempick/pick/winner", request -> {
            Response denied = RewardApi.checkApp(server, request);
            return denied != null ? denied : Response.ok(latest(pickWins));
        });
        server.route("POST", HOST, "/itempick/pick", request -> {
            User user = user(request);
            if (user == null) return invalidToken();
            Response refused = rewardable(user, request);
            if (refused != null) return refused;
            Object[] item = pickItem(string(request.json(), "pickItemID"));
            if (item == null) return fail(400, "err_not_found_item", "없는 상품입니다.");
            int cost = (Integer) item[4];
            synchronized (user) {
                if (user.balance < cost) return fail(400, "err_not_enough_cash", "캐시가 부족합니다.");
                user.balance -= cost;
                balanceChanged(user);
                pickEntries.merge((String) item[0], 1, Integer::sum);
                boolean isWin = (Boolean) item[5] || RANDOM.nextInt(100) < Integer.parseInt(server.setting("reward.pickWinPercent", "10"));
                if (isWin) win(pickWins, user, (String) item[2], (String) item[0]);
                JsonObject answer = new JsonObject();
                answer.addProperty("isWin", isWin);
                answer.addProperty("balance", user.balance);
                return Response.ok(answer);
            }
        });
    }

    /** The client hears of its user's new balance with its next poll of the events; called with the user held. */
    static void balanceChanged(User user) {
        JsonObject event = new JsonObject();
        event.addProperty("event", "Cash.onUpdateBalance");
        user.events.add(event);
    }

    private static boolean nicknameTaken(User user, String nickname) {
        for (User other : RewardApi.usersByDevice.values()) {
            if (other != user && other.nickname.equalsIgnoreCase(nickname) && !account(other).withdrawn) return true;
        }
        return false;
    }

    /** A linked account that was verified on another device verifies its phone again before it earns. */
    private static Response rewardable(User user, Request request) {
        Account account = account(user);
        if (user.provider.equals("recovery") && !account.verifiedDevice.equals(String.valueOf(request.header("x-device-hashcode")))) {
            return fail(400, "err_need_phone_verification", "휴대폰 번호 인증이 필요합니다.");
        }
        return null;
    }

    /** Whether the app asks this user's age before rewards (the stand-in's "reward.needAgeVerification" setting). */
    static boolean needAgeVerification(User user) {
        return Boolean.parseBoolean(server.setting("reward.needAgeVerification", "false")) && !user.ageVerified;
    }

    private static boolean boxAvailable(StandinServer server, User user, String box) {
        long period = Long.parseLong(server.setting(box + ".period", "86400")) * 1000;
        Long openedAt = account(user).boxOpenedAt.get(box);
        return openedAt == null || System.currentTimeMillis() - openedAt >= period;
    }

    private static int earnedToday(User user, int giveType) {
        Deque<Long> earned = account(user).ticketsEarned.computeIfAbsent(giveType, type -> new ArrayDeque<>());
        long dayAgo = System.currentTimeMillis() - 86_400_000L;
        while (!earned.isEmpty() && earned.peekFirst() < dayAgo) earned.pollFirst();
        return earned.size();
    }

    private static JsonObject mission(User user) {
        Account account = account(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("actionID", ATTENDANCE_MISSION);
        answer.addProperty("actionValue", String.valueOf(account.attendanceDays));
        answer.addProperty("noticeID", RewardServicesApi.ATTENDANCE_NOTICE);
        answer.addProperty("isComplete", account.givenRewards.size() == MISSION_STEPS.length);
        if (account.lastAttendance != null) answer.addProperty("participateDateTime", account.lastAttendance + "T00:00:00Z");
        JsonArray states = new JsonArray();
        for (int[] step : MISSION_STEPS) {
            JsonObject state = new JsonObject();
            String giveID = ATTENDANCE_MISSION + "-" + step[0];
            state.addProperty("giveID", giveID);
            state.addProperty("missionActionValue", String.valueOf(step[0]));
            state.addProperty("itemName", step[1] + "캐시");
            state.addProperty("isDone", account.attendanceDays >= step[0]);
            state.addProperty("isRewardGived", account.givenRewards.contains(giveID));
            states.add(state);
        }
        answer.add("userMissionState", states);
        return answer;
    }

    private static Object[] roulette(String id) {
        for (Object[] roulette : ROULETTES) if (roulette[0].equals(id)) return roulette;
        return null;
    }

    private static JsonObject rouletteGame(Object[] roulette) {
        JsonObject game = new JsonObject();
        game.addProperty("rouletteID", (String) roulette[0]);
        game.addProperty("title", (String) roulette[1]);
        game.addProperty("rouletteType", 1);
        game.addProperty("isDisplay", true);
        game.addProperty("imageUrl", "");
        JsonArray items = new JsonArray();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("itemID", CASH_TICKET);
        ticket.addProperty("name", "캐시 티켓");
        ticket.addProperty("amount", (Integer) roulette[2]);
        items.add(ticket);
        game.add("participateItems", items);
        return game;
    }

    private static Object[] pickItem(String id) {
        for (Object[] item : PICK_ITEMS) if (item[0].equals(id)) return item;
        return null;
    }

    private static JsonObject pickItem(Object[] item) {
        JsonObject answer = new JsonObject();
        answer.addProperty("pickItemID", (String) item[0]);
        answer.addProperty("title", (String) item[2]);
        answer.addProperty("imageUrl", "");
        answer.addProperty("description", item[2] + " (" + item[3] + ")");
        answer.addProperty("amount", (Integer) item[4]);
        answer.addProperty("promotionAmount", 0);
        answer.addProperty("brandName", (String) item[3]);
        answer.addProperty("absolute", (Boolean) item[5]);
        answer.addProperty("entryCount", pickEntries.getOrDefault((String) item[0], 0));
        // The item's latest winner
        synchronized (pickWins) {
            pickWins.stream().filter(win -> win.get("pickItemID").getAsString().equals(item[0])).findFirst().ifPresent(win -> {
                answer.addProperty("nickname", win.get("nickname").getAsString());
                answer.addProperty("winDateTime", win.get("createDateTime").getAsString());
            });
        }
        return answer;
    }

    /** Records a win of an item or game, newest first, and answers it. */
    private static JsonObject win(Deque<JsonObject> wins, User user, String rewardText, Object itemID) {
        JsonObject win = new JsonObject();
        win.addProperty("pickItemID", (String) itemID);
        win.addProperty("rewardID", UUID.randomUUID().toString());
        win.addProperty("nickname", user.nickname);
        win.addProperty("rewardText", rewardText);
        win.addProperty("createDateTime", OffsetDateTime.now().toString());
        synchronized (wins) {
            wins.addFirst(win);
        }
        return win.deepCopy();
    }

    private static JsonArray latest(Deque<JsonObject> wins) {
        JsonArray answer = new JsonArray();
        synchronized (wins) {
            wins.stream().limit(50).forEach(answer::add);
        }
        return answer;
    }
}
