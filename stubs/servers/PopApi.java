/*
 * Stand-in for the benefit pop's servers, which can't be had here: the custom preview message of a pop unit
 * ({BASE_URL}/pop/custom-preview-message), the pedometer's daily milestones and their rewards (the pedometer's
 * SERVER_URL http://localhost:18400/pedometer) and the potto lottery (LOTTERY_URL http://localhost:18400/lottery).
 * A user is the benefit session that the request's bearer token names; per user it keeps the milestones paid
 * each day, the points earned, and the lottery ticket with the numbers drawn.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import servers.StandinServer.Request;
import servers.StandinServer.Response;

final class PopApi {
    /** The daily milestones: id, steps, points. */
    static final long[][] MILESTONES = {{1, 1000, 2}, {2, 3000, 3}, {3, 5000, 5}, {4, 10000, 10}};
    /** Days in a lottery; a ticket holds one number for each. */
    static final int LOTTERY_DAYS = 6;

    /** One user of the pop's servers. */
    static final class User {
        final Set<String> paidMilestones = ConcurrentHashMap.newKeySet();
        int points;
        /** The lottery's first day, as the user's first look at the ticket set it, and the numbers drawn. */
        LocalDate lotteryStart;
        final List<Integer> numbers = new ArrayList<>();
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();

    private PopApi() {
    }

    static void register(StandinServer server) {
        server.route("GET", null, "/api/pop/custom-preview-message", request -> {
            String unitId = request.query("unit_id");
            if (unitId == null || unitId.isEmpty()) return Response.error(400, "unit_id is required");
            JsonObject config = new JsonObject();
            String message = server.setting("pop.previewMessage." + unitId, server.setting("pop.previewMessage", ""));
            if (message.isEmpty()) return Response.ok(config);
            config.addProperty("message", message);
            config.addProperty("landing_url", "http://localhost:" + StandinServer.DEFAULT_PORT + "/api/landing/pop-" + unitId);
            config.addProperty("daily_impression_cap", Long.parseLong(server.setting("pop.previewMessageDailyCap", "3")));
            config.addProperty("min_interval_seconds", 0);
            return Response.ok(config);
        });

        // the pedometer: the daily milestones, and a milestone's reward, once for each of the device's days
        server.route("GET", null, "/pedometer/v1/pedometer/milestones", request -> {
            User user = user(request);
            if (user == null) return Response.error(401, "a session is required");
            JsonArray milestones = new JsonArray();
            for (long[] m : MILESTONES) {
                JsonObject milestone = new JsonObject();
                milestone.addProperty("id", m[0]);
                milestone.addProperty("step", m[1]);
                milestone.addProperty("point", m[2]);
                milestones.add(milestone);
            }
            return Response.ok(milestones);
        });
        server.route("POST", null, "/pedometer/v1/pedometer/rewards", request -> {
            User user = user(request);
            if (user == null) return Response.error(401, "a session is required");
            JsonObject body = request.json();
            long id = body.has("milestone_id") ? body.get("milestone_id").getAsLong() : -1;
            long[] milestone = null;
            for (long[] m : MILESTONES) if (m[0] == id) milestone = m;
            if (milestone == null) return Response.error(400, "unknown milestone");
            String date = body.has("date") ? body.get("date").getAsString() : "";
            if (date.isEmpty()) return Response.error(400, "date is required");
            if (!user.paidMilestones.add(date + "/" + id)) return Response.error(409, "milestone already rewarded");
            synchronized (user) {
                user.points += (int) milestone[2];
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("point", milestone[2]);
            return Response.ok(answer);
        });

        // the potto lottery: the user's ticket of the running lottery, and a draw of the day's number
        server.route("GET", null, "/lottery/v1/lottery-tickets/active", request -> {
            User user = user(request);
            if (user == null) return Response.error(401, "a session is required");
            synchronized (user) {
                return Response.ok(ticket(server, user));
            }
        });
        server.route("POST", null, "/lottery/v1/lottery-tickets/draw", request -> {
            User user = user(request);
            if (user == null) return Response.error(401, "a session is required");
            synchronized (user) {
                // a ticket takes the day's number, and one more ahead (the next day's), within the lottery's days
                int day = lotteryDay(server, user);
                if (day > LOTTERY_DAYS || user.numbers.size() > day || user.numbers.size() >= LOTTERY_DAYS) {
                    return Response.error(409, "today's numbers are drawn");
                }
                user.numbers.add(new Random().nextInt(10));
                return Response.ok(ticket(server, user));
            }
        });
    }

    private static User userOf(String publisherUserId) {
        return publisherUserId == null ? null : USERS.computeIfAbsent("publisher/" + publisherUserId, key -> new User());
    }

    /** The user of the request's bearer token (the benefit session key), or null. */
    static User user(Request request) {
        BenefitApi.User owner = BenefitApi.sessionUser(request);
        return owner == null ? null : userOf(owner.id);
    }

    /** The day of the user's lottery, 1 on its first day; the setting lottery.daysLater moves the server's date. */
    private static int lotteryDay(StandinServer server, User user) {
        LocalDate today = LocalDate.now().plusDays(Long.parseLong(server.setting("lottery.daysLater", "0")));
        if (user.lotteryStart == null) user.lotteryStart = today;
        return (int) (today.toEpochDay() - user.lotteryStart.toEpochDay()) + 1;
    }

    private static JsonObject ticket(StandinServer server, User user) {
        int day = lotteryDay(server, user);
        JsonObject lottery = new JsonObject();
        lottery.addProperty("id", String.valueOf(user.lotteryStart.toEpochDay()));
        lottery.addProperty("day", String.valueOf(Math.min(day, LOTTERY_DAYS)));
        lottery.addProperty("drawable", day <= LOTTERY_DAYS);
        // the winning numbers come out on the last day: the lottery's own, from its id
        JsonArray winning = new JsonArray();
        if (day >= LOTTERY_DAYS) {
            Random random = new Random(user.lotteryStart.toEpochDay());
            for (int i = 0; i < LOTTERY_DAYS; i++) winning.add(String.valueOf(random.nextInt(10)));
        }
        lottery.add("winning_numbers", winning);
        JsonArray numbers = new JsonArray();
        for (int number : user.numbers) numbers.add(String.valueOf(number));
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", lottery.get("id").getAsString() + "-" + Integer.toHexString(user.hashCode()));
        ticket.add("lottery", lottery);
        ticket.add("numbers", numbers);
        return ticket;
    }
}
