/*
 * Part of the app's server stand-in (see AppServer): the routes of the trip after the call (waiting, detail states, cancel, evaluate, share).
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 * A trip (AppServer.trips) moves on as a driver moves it (driverAnswers, driverArrives, tripStarts,
 * tripEnds); its main status (1 waiting, 2 going, 3 to pay, 4 done, 5 cancelled) and sub-status
 * (100 waiting, 200 driver coming, 220 driver arrived, 300 on the way) are what the detail page
 * reads, its routeStatus what the trip list reads (1 waiting, 2-5 going, 6 to pay, 7 done,
 * 8 evaluated, 9 cancelled). Each move is pushed to the trip's rider on the long connection (SocketEnd).
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.number;
import static testsupport.server.AppServer.pageOf;
import static testsupport.server.AppServer.text;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TripRoutes implements AppServer.Routes {
    /** Cancel reasons offered (passenger/v1/route/cancel/cause), by tag id. */
    static final Map<String, String> REASONS = Map.of("r1", "行程有变，不需要用车了", "r2", "司机迟迟不来", "r3", "平台派单太远");
    /** Evaluation labels offered for low and high star ratings. */
    static final List<String> LOW_LABELS = List.of("车内有异味", "绕路", "态度差");
    static final List<String> HIGH_LABELS = List.of("车内整洁", "驾驶平稳", "服务热情");
    /** The words the server's configuration gives each star count (the evaluation's starList). */
    static final Map<String, String> STAR_WORDS =
            Map.of("oneStar", "非常差", "twoStar", "差", "threeStar", "一般", "fourStar", "满意", "fiveStar", "非常满意");

    private final AppServer server;

    TripRoutes(AppServer server) {
        this.server = server;
    }

    /** A driver takes the waiting trip and drives to the pick-up point; the car is its brand and model apart by a space (比亚迪 秦). */
    public void driverAnswers(String orderId, String driverName, String mobile, String plateNum, String car) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            Map<String, Object> driver = new LinkedHashMap<>();
            driver.put("uuid", "d-" + plateNum);
            driver.put("name", driverName);
            driver.put("shortName", driverName);
            driver.put("mobile", mobile);
            driver.put("plateNum", plateNum);
            driver.put("brandName", car.split(" ", 2)[0]);
            driver.put("modelType", car.contains(" ") ? car.split(" ", 2)[1] : "");
            driver.put("carColor", "白色");
            driver.put("score", 4.9);
            trip.put("driver", driver);
            trip.put("driReceiveTime", System.currentTimeMillis());
            // A care order's page (ElderlyDetailGoingFragment) reads a driver on the way as 210.
            move(trip, 2, number(trip.getOrDefault("serviceModel", 0)) == 2 ? 210 : 200, "等待接驾");
        }
    }

    /**
     * A trip the app called, whose order names its places (originAddress, originLat, originLng,
     * destAddress, destLat, destLng) and the car types called (selectedCarAndNames, each by its
     * vehicleAlias): the app seals the order's body, so the stand-in's trip gets them here, from the
     * order as the real server reads it; the trip is named by the first type called.
     */
    public void ordered(String orderId, Map<String, Object> order) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            trip.putAll(order);
            trip.put("orderTitle", ((Map<?, ?>) ((List<?>) trip.get("selectedCarAndNames")).get(0)).get("vehicleAlias"));
        }
    }

    /** A driver takes a trip the app called, whose order names its places (and car types, see ordered). */
    public void driverAnswers(String orderId, Map<String, Object> places, String driverName, String mobile, String plateNum, String car) {
        ordered(orderId, places);
        driverAnswers(orderId, driverName, mobile, plateNum, car);
    }

    /** The driver reaches the pick-up point. */
    public void driverArrives(String orderId) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            trip.put("driArrTime", System.currentTimeMillis());
            move(trip, 2, 220, "司机已到达");
        }
    }

    /** The driver gives the trip up: it is cancelled, and the server asks its rider whether to call again (the title and content she reads). */
    public void driverCancels(String orderId, String title, String content) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            move(trip, 5, 0, "已取消");
            server.socket.offerRecall(trip, title, content);
        }
    }

    /** Riders (tokens) the server asks to pay ahead (its risk rule) for added car types or a changed destination. */
    private final Set<String> payingAhead = new HashSet<>();

    /** Makes the server ask a rider (token) to pay ahead, as its risk rule does for some accounts. */
    public void asksToPayAhead(String user) {
        synchronized (server) {
            payingAhead.add(user);
        }
    }

    /** The route reports (passenger/v1/route/gatherRouteInfo) of each trip, as the app sent them, in order. */
    private final Map<String, List<Map<String, Object>>> routeReports = new LinkedHashMap<>();

    /** The route reports the app sent about a trip: its routeGatherVo (lon, lat, passingPoints ...) and the rest. */
    public List<Map<String, Object>> routeReports(String orderId) {
        synchronized (server) {
            return new ArrayList<>(routeReports.getOrDefault(orderId, List.of()));
        }
    }

    /** New destinations of trips (place/edit) held until their advance is paid, by the advance's serial. */
    private final Map<String, Map<String, Object>> heldPlaces = new LinkedHashMap<>();

    /** An advance was paid (CallRoutes.paid): a destination held for it becomes its trip's. */
    void advancePaid(String serial) {
        Map<String, Object> place = heldPlaces.remove(serial);
        if (place != null) {
            server.trips.values().stream().filter(t -> serial.equals(t.get("advanceSerial"))).forEach(t -> t.putAll(place));
        }
    }

    /** A new advance of the amount on the trip (advancePaymentStatus 1: to pay), as code 8005 carries it. */
    private Map<String, Object> advance(Map<String, Object> trip, double amount) {
        String serial = "adv-" + server.nextId++;
        trip.put("advanceSerial", serial);
        trip.put("advanceAmount", amount);
        trip.put("advancePaymentStatus", 1);
        return Map.of("prePayNo", serial, "payAmount", String.format("%.2f", amount), "routePlanUuid", trip.get("routePlanUuid"));
    }

    /** The place types (Amap type codes) the server takes for drink stops (passenger/v1/getPoiType): none until set. */
    private final Set<String> drinkStops = new LinkedHashSet<>();

    /** The server takes places of these types (Amap type codes, e.g. 080304 bars) for drink stops: a pick-up near one gets the drink-safety banner. */
    public void watchesDrinkStops(String... poiTypes) {
        synchronized (server) {
            drinkStops.addAll(List.of(poiTypes));
        }
    }

    /** The app versions (the plain grayVersion header) whose riders the upgrade gateway has asked to review the app. */
    private final Set<String> askedToReview = new HashSet<>();

    /** The answers to that invitation (addEvaluation) by app version (grayVersion), each as received: sealed, as its check's body. */
    private final Map<String, List<String>> reviewAnswers = new LinkedHashMap<>();

    /** The answers the upgrade gateway kept to its review invitation from riders of an app version (the grayVersion header, "P_a_" + version). */
    public List<String> reviewAnswers(String version) {
        synchronized (server) {
            return new ArrayList<>(reviewAnswers.getOrDefault(version, List.of()));
        }
    }

    /** Trip tasks offered to riders (v1/task/slr), by rider: title, number of trips, money saved per trip, car type. */
    private final Map<String, Object[]> tasks = new LinkedHashMap<>();

    /** The activity service offers the rider a task: finish the given number of trips of a car type, each saving the given money (yuan). */
    public void offersTask(String user, String title, String carType, int trips, int savedPerTrip) {
        synchronized (server) {
            tasks.put(user, new Object[] {title, trips, savedPerTrip, carType});
        }
    }

    /** The rider's task with its stages, one per trip, those of her finished trips of its type rewarded; null when none is offered. */
    private Map<String, Object> task(String user) {
        Object[] offer = tasks.get(user);
        if (offer == null) {
            return null;
        }
        int trips = (int) offer[1];
        long done = Math.min(trips, server.trips.values().stream()
                .filter(t -> user.equals(t.get("user")) && number(t.get("mainStatus")) == 4 && offer[3].equals(t.get("orderTitle"))).count());
        List<Map<String, Object>> stages = new ArrayList<>();
        for (int i = 1; i <= trips; i++) {
            stages.add(Map.of("behaviorStageTitle", i + "单", "subStageTitle", "", "imgLinkUrl", "", "rewardStatus", i <= done ? 1 : 0));
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("taskId", "task-" + user);
        task.put("taskShowTitle", offer[0]);
        task.put("titleDetails", "已完成" + done + "/" + trips + "单");
        task.put("economizeMoney", done * (int) offer[2]);
        task.put("bizTypeShow", offer[3]);
        task.put("taskStatus", done == trips ? 2 : 1);
        task.put("taskEndTime", 24 * 3600 * 1000L); // a day left
        task.put("stageInfo", stages);
        return task;
    }

    /** The rider is aboard and the trip is under way. */
    public void tripStarts(String orderId) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            trip.put("pasArrTime", String.valueOf(System.currentTimeMillis()));
            move(trip, 2, 300, "行程中");
        }
    }

    /** The meter of the trip under way reads the fare (what the rider has run up so far). */
    public void meterReads(String orderId, double fare) {
        synchronized (server) {
            server.trips.get(orderId).put("fareSoFar", fare);
        }
    }

    /** The trip ends at the destination with its fare, paid at once (or left to pay). */
    public void tripEnds(String orderId, double fare, boolean paid) {
        synchronized (server) {
            Map<String, Object> trip = server.trips.get(orderId);
            trip.put("driArrDestTime", System.currentTimeMillis());
            trip.put("totalFare", fare);
            trip.put("actualFare", fare);
            trip.put("latestOrderFare", String.valueOf(fare)); // what the detail page shows as the trip's fare
            if (paid) {
                move(trip, 4, 600, "已完成");
            } else {
                move(trip, 3, 500, "待支付");
                server.addUnpaidTrip(orderId, fare, text(((Map<?, ?>) trip.get("driver")).get("name")),
                        text(((Map<?, ?>) trip.get("driver")).get("plateNum")));
            }
        }
    }

    private void move(Map<String, Object> trip, int mainStatus, int subStatus, String label) {
        trip.put("mainStatus", mainStatus);
        trip.put("subStatus", subStatus);
        trip.put("statusLabel", label);
        server.socket.tripMoved(trip);
    }

    /**
     * The trip as the app reads it: its uuid, sub-status and the list's route status, and as its
     * passenger the one it names (the relative who pays for a care order) or else the profile of its
     * rider (the token under "user"), where the server holds one.
     */
    private Map<String, Object> view(Map<String, Object> trip) {
        Map<String, Object> detail = new LinkedHashMap<>(trip);
        Map<String, Object> rider = server.riders.get(detail.remove("user"));
        if (rider != null && !trip.containsKey("passenger")) {
            Map<String, Object> passenger = new LinkedHashMap<>();
            for (String key : List.of("uuid", "mobile", "nickname", "face")) {
                passenger.put(key, rider.get(key));
            }
            detail.put("passenger", passenger);
        }
        int main = (int) number(trip.get("mainStatus"));
        int sub = trip.containsKey("subStatus") ? (int) number(trip.get("subStatus")) : main == 1 ? 100 : main == 2 ? 200 : 0;
        detail.put("uuid", trip.get("routePlanUuid"));
        detail.put("subStatus", sub);
        int[] routeStatus = {0, 1, sub < 300 ? 2 : 4, 6, trip.containsKey("commentList") ? 8 : 7, 9};
        detail.put("routeStatus", routeStatus[main]);
        return detail;
    }

    private Map<String, Object> mine(String user, Map<String, Object> params, String key) {
        Map<String, Object> trip = server.trips.get(text(params.get(key)));
        return trip != null && user.equals(trip.get("user")) ? trip : null;
    }

    /** The question the server asks about trips under way (questionnaire/getQuestion): its words and two answers; none until set. */
    private String[] question;

    /** The server asks each rider about her trip under way this question, with two answers, until she answers it. */
    public void asksAboutTrips(String words, String yes, String no) {
        synchronized (server) {
            question = new String[] {words, yes, no};
        }
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "passenger/v3/route/list": {
                // The rider's trips, newest first, in pages (currPage from 1).
                List<Map<String, Object>> all = new ArrayList<>();
                server.trips.values().stream().filter(t -> user.equals(t.get("user"))).forEach(t -> all.add(0, view(t)));
                Map<String, Object> data = pageOf(all, params);
                data.put("isEnd", !(Boolean) data.get("hasMore"));
                return envelope(200, "success", data);
            }
            case "v1/task/slr": {
                Map<String, Object> task = task(user);
                return task == null ? null : envelope(200, "success", task); // none: CallRoutes answers that no task is offered
            }
            case "taskCenter/homeModule": {
                // Home's task card: the rider's trip task, a node a trip, those of her finished trips complete; none offered, no card.
                Map<String, Object> task = task(user);
                if (task == null) {
                    return envelope(200, "success", null);
                }
                List<Map<String, Object>> nodes = new ArrayList<>();
                ((List<?>) task.get("stageInfo")).forEach(s -> nodes.add(Map.of("taskSubName", ((Map<?, ?>) s).get("behaviorStageTitle"),
                        "uiPointStatus", number(((Map<?, ?>) s).get("rewardStatus")) == 1 ? "COMPLETE" : "ING", "subNodeOrder", nodes.size() + 1)));
                return envelope(200, "success", Map.of("acquireUuid", task.get("taskId"), "taskTitle", task.get("taskShowTitle"), "taskType", "FINISH_ORDER",
                        "taskStatus", text(task.get("taskStatus")), "endCountdown", task.get("taskEndTime"), "subTaskList", nodes));
            }
            case "passenger/v1/queryCarPoolPoints": {
                // The pool of the rider's trip with its driver: the stand-in pools no rides, so no pool and no other riders' points.
                Map<String, Object> trip = mine(user, params, "routePlanUuid");
                if (trip == null || !(trip.get("driver") instanceof Map) || !text(((Map<?, ?>) trip.get("driver")).get("uuid")).equals(text(params.get("driverUuid")))) {
                    return envelope(500, "订单不存在", null);
                }
                return envelope(200, "success", Map.of("carPoolSuccess", false, "carPoolStatus", 0, "subOrderList", List.of()));
            }
            case "passenger/v1/route/info":
            case "passenger/v3/route/getRouteStatus": {
                // A trip's detail, for its own rider only.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                return trip == null ? envelope(6000, "订单不存在", null) : envelope(200, "success", view(trip));
            }
            case "passenger/v1/route/queryCallPageConfig": {
                // The waiting page's config: how long the rider waits before being asked to call again.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null) {
                    return envelope(6000, "订单不存在", null);
                }
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("showTime", 1);
                config.put("typeTime", trip.get("typeTime"));
                config.put("maxWaitTime", 600);
                config.put("createTime", trip.get("createTime"));
                if (number(trip.get("typeTime")) == 2) { // a booked trip: when it departs, and by when she hears of its driver (an hour before)
                    config.put("departureTime", trip.get("deparTime"));
                    config.put("feedbackTime", (long) Math.max(number(trip.get("createTime")), number(trip.get("deparTime")) - 3600_000L));
                }
                config.put("orderUuid", trip.get("routePlanUuid"));
                config.put("pageCall", Map.of("changeFlag", false, "startTip", "正在为您呼叫附近司机"));
                config.put("additionalCall", Map.of("changeFlag", false, "startTip", "同时呼叫更多车型"));
                return envelope(200, "success", config);
            }
            case "v1/rightsInterests/priorOrder":
                return envelope(200, "success", Map.of()); // no priority-dispatch offer
            case "route/v1/valuation/additional": {
                // The other car types the waiting rider may call as well: those quoted but not called
                // (the order's type and those it added), each at its quote (the row shows discountedFare).
                List<Map<String, Object>> others = new ArrayList<>();
                Map<String, Object> trip = server.trips.getOrDefault(text(params.get("orderUuid")), Map.of());
                Set<String> called = new HashSet<>(Set.of(text(trip.get("orderTitle"))));
                ((List<?>) trip.getOrDefault("selectedCarAndNames", List.of())).forEach(c -> called.add(text(((Map<?, ?>) c).get("vehicleAlias"))));
                List<String> types = new ArrayList<>(server.fares.keySet());
                server.fares.forEach((name, fare) -> {
                    if (!called.contains(name)) {
                        others.add(Map.of("fullName", name, "shortName", name, "totalFare", fare, "discountedFare", fare,
                                "vehicleLevel", types.indexOf(name) + 1));
                    }
                });
                return envelope(200, "success", Map.of("singleDimensionFares", others));
            }
            case "passenger/prompt/v1/getRoutePrompts":
                return envelope(200, "success", List.of()); // no route prompts in any area
            case "passenger/care/v1/route/checkCancel": // the care order's page once a driver comes
            case "passenger/care/v2/route/checkCancel": {
                // Cancelling is free before the driver has waited at the pick-up point.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) > 2) {
                    return envelope(8007, "订单状态已变更", null);
                }
                Map<String, Object> check = new LinkedHashMap<>();
                boolean waiting = number(trip.get("mainStatus")) == 1;
                check.put("titleNotice", waiting ? "确定不等了吗？" : "确定取消行程吗？");
                check.put("retainMessage", waiting ? "附近司机正在接单，再等等吧" : "司机正在赶来，取消后需重新叫车");
                check.put("cancelPrice", 0);
                // v1's page reads the question as cancelMsg, freeType 0 (free), and sends back the rider's passengerUuid.
                check.put("cancelMsg", check.get("titleNotice"));
                check.put("freeType", 0);
                check.put("passengerUuid", server.riders.getOrDefault(user, Map.of()).get("uuid"));
                return envelope(200, "success", check);
            }
            case "passenger/care/v1/route/routeNoWait":
            case "passenger/care/v1/route/routeCancel": {
                // The rider stops waiting (routeNoWait) or cancels a going trip (routeCancel).
                Map<String, Object> trip = mine(user, params, "orderUuid");
                boolean waiting = path.endsWith("routeNoWait");
                if (trip == null || (waiting ? number(trip.get("mainStatus")) != 1 : number(trip.get("mainStatus")) > 2)) {
                    return envelope(8007, "订单状态已变更", null);
                }
                move(trip, 5, 0, "已取消");
                trip.put("cancelTime", System.currentTimeMillis());
                trip.put("cancelInfo", "乘客取消");
                return envelope(200, "success", null);
            }
            case "passenger/care/v1/route/cancelAdvance": {
                // The rider cancels her care order while its advance (the serial sent) still waits to be paid.
                Map<String, Object> trip = mine(user, params, "routePlanUuid");
                if (trip == null) {
                    return envelope(6000, "订单不存在", null);
                }
                if (number(trip.getOrDefault("advancePaymentStatus", 0)) != 1 || number(trip.get("mainStatus")) > 2
                        || !text(params.get("advanceSerial")).equals(text(trip.get("advanceSerial")))) {
                    return envelope(8007, "订单状态已变更", null);
                }
                trip.put("advancePaymentStatus", 0);
                move(trip, 5, 0, "已取消");
                trip.put("cancelTime", System.currentTimeMillis());
                trip.put("cancelInfo", "乘客取消");
                return envelope(200, "success", null);
            }
            case "passenger/v1/route/cancel/cause": {
                List<Map<String, Object>> reasons = new ArrayList<>();
                REASONS.entrySet().stream().sorted(Map.Entry.comparingByKey())
                        .forEach(r -> reasons.add(Map.of("tagUuid", r.getKey(), "reason", r.getValue(), "tagName", r.getValue())));
                return envelope(200, "success", Map.of("list", reasons));
            }
            case "passenger/v1/route/confirmCancel/cause": {
                // The reason the rider gives for a trip they cancelled.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) != 5) {
                    return envelope(500, "订单不存在", null);
                }
                String reason = text(params.get("cancelMsg")) + (text(params.get("cancelOther")).isEmpty() ? "" : ":" + text(params.get("cancelOther")));
                trip.put("cancelInfo", reason);
                trip.put("cancelReason", reason);
                return envelope(200, "success", Map.of("orderUuid", trip.get("routePlanUuid")));
            }
            case "passenger/v1/evaluate/get": {
                // The rider's evaluation of a finished trip; changeable until given.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                Map<String, Object> evaluation = new LinkedHashMap<>();
                boolean given = trip.containsKey("commentList");
                evaluation.put("changeable", !given);
                evaluation.put("starChangeable", !given);
                evaluation.put("commentList", trip.getOrDefault("commentList", List.of()));
                evaluation.put("starList", STAR_WORDS);
                return envelope(200, "success", evaluation);
            }
            case "passenger/v2/evaluate/getListLabel": {
                // Labels by star count (1-3 low, 4-5 high) for the driver (target 1).
                List<Map<String, Object>> groups = new ArrayList<>();
                for (int star = 1; star <= 5; star++) {
                    List<Map<String, Object>> labels = new ArrayList<>();
                    for (String name : star <= 3 ? LOW_LABELS : HIGH_LABELS) {
                        labels.add(Map.of("labelName", name, "uuid", "l" + star + "-" + labels.size()));
                    }
                    groups.add(Map.of("evaluationStar", star, "evaluationTarget", 1, "labelList", labels));
                }
                return envelope(200, "success", Map.of("list", groups, "starList", STAR_WORDS));
            }
            case "passenger/v1/evaluate/comment/add": {
                // The rider's stars, labels and comment (a JSON list in "content"), given once.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) != 4) {
                    return envelope(500, "订单不可评价", null);
                }
                if (trip.containsKey("commentList")) {
                    return envelope(500, "已评价", null);
                }
                List<Map<String, Object>> comments = server.gson.fromJson(text(params.get("content")),
                        new TypeToken<List<Map<String, Object>>>() {}.getType());
                trip.put("commentList", comments);
                trip.put("statusLabel", "已评价");
                return envelope(200, "评价成功", null);
            }
            case "compensate/find/by/route/v2":
                return envelope(200, "success", Map.of()); // no compensation programme in any city
            case "passenger/v1/route/shareTypeList": {
                // How the rider may share the trip: by SMS to emergency contacts, or a WeChat link.
                if (mine(user, params, "orderUuid") == null) {
                    return envelope(500, "订单不存在", null);
                }
                int hasContact = server.contacts.getOrDefault(user, List.of()).isEmpty() ? 0 : 1;
                return envelope(200, "success", List.of(Map.of("shareType", 1, "hasContact", hasContact),
                        Map.of("shareType", 2, "callType", 1, "hasContact", hasContact, "title", "我的行程", "subtitle", "实时查看我的行程")));
            }
            case "passenger/v1/route/sharePageInfo": {
                // The share page of one way (shareType): SMS lists the rider's emergency contacts.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("shareType", (int) number(params.get("shareType")));
                page.put("originCityName", trip.get("originAddress"));
                page.put("contactList", server.contacts.getOrDefault(user, List.of()));
                return envelope(200, "success", page);
            }
            case "passenger/v1/route/getRealtimeFare": {
                // What the rider has run up so far: the fare once the trip has ended, else the meter's (meterReads).
                Map<String, Object> trip = mine(user, params, "orderUuid");
                return trip == null ? envelope(500, "订单不存在", null)
                        : envelope(200, "success", Map.of("actPaid", number(trip.getOrDefault("totalFare", trip.getOrDefault("fareSoFar", 0)))));
            }
            case "passenger/v2/route/calMoreBusinessType":
            case "passenger/v2/route/appendCar": {
                // Car types added to a waiting trip. A rider who pays ahead is asked for the dearest added
                // type's fare first (8005); the app confirms the types with appendCar once that is paid.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) != 1) {
                    return envelope(200110026, "订单状态已变更", null); // the page asks for the trip's status again
                }
                List<?> added = params.get("routeSelectedCarList") instanceof List ? (List<?>) params.get("routeSelectedCarList") : List.of();
                if (path.endsWith("calMoreBusinessType") && payingAhead.contains(user)) {
                    double dearest = added.stream().mapToDouble(c -> server.fares.getOrDefault(text(((Map<?, ?>) c).get("vehicleAlias")), 0.0))
                            .max().orElse(0);
                    return envelope(8005, "请先支付预付款", advance(trip, dearest));
                }
                List<Object> called = new ArrayList<>((List<?>) trip.getOrDefault("selectedCarAndNames", List.of()));
                called.addAll(added);
                trip.put("selectedCarAndNames", called);
                return envelope(200, "success", view(trip));
            }
            case "enterprise/v3/fare/modifyValuationListNew": // a company trip's, alike
            case "route/v1/valuation/modify": {
                // The fare of a going trip to a new destination: its car type's quote (the stand-in's quotes
                // don't depend on the route), over the distance (km) and time (min) the app planned.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) != 2) {
                    return envelope(1001, "订单状态已变更", null);
                }
                Double fare = server.fares.get(text(trip.get("orderTitle")));
                if (fare == null) {
                    return envelope(10100, "目的地暂未开通服务", null); // the page shows the area as not served
                }
                Map<String, Object> car = new LinkedHashMap<>(Map.of("fullName", trip.get("orderTitle"), "shortName", trip.get("orderTitle"),
                        "totalFare", fare, "orderFare", fare, "discountedFare", fare, "vehicleLevel", (int) number(params.get("vehicleLevel"))));
                return envelope(200, "success", Map.of("singleDimensionFares", List.of(car),
                        "planTrip", number(params.get("planTrip")), "planDuration", (int) number(params.get("planDuration"))));
            }
            case "passenger/v1/route/place/edit": {
                // A going trip's new destination. A rider who pays ahead is asked for the trip's fare first (8005).
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (trip == null || number(trip.get("mainStatus")) != 2) {
                    return envelope(1001, "订单状态已变更", null);
                }
                Map<String, Object> place = new LinkedHashMap<>();
                for (String key : new String[] {"destAddress", "destDetailAddress", "destLat", "destLng", "passingPoints"}) {
                    place.put(key, params.get(key));
                }
                if (payingAhead.contains(user)) { // the new destination is held until that is paid
                    Map<String, Object> advance = advance(trip, server.fares.getOrDefault(text(trip.get("orderTitle")), 0.0));
                    heldPlaces.put(text(advance.get("prePayNo")), place);
                    return envelope(8005, "请先支付预付款", advance);
                }
                trip.putAll(place);
                return envelope(200, "success", Map.of("routePlanUuid", trip.get("routePlanUuid")));
            }
            case "passenger/v1/route/gatherRouteInfo": {
                // The route the app planned for a rider's trip (its places and pass points), kept as sent.
                Map<String, Object> trip = mine(user, params, "routePlanUuid");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                routeReports.computeIfAbsent(text(params.get("routePlanUuid")), k -> new ArrayList<>()).add(params);
                return envelope(200, "success", null);
            }
            case "passenger/v1/route/carTrackEntity": // no track recorded by the stand-in's drivers
            case "common/v1/route/alarm/queryInfo": // no route deviation or long stop reported
            case "passenger/v1/getVehicleFeatureByVin":
            case "passenger/v1/getCardInfo": // no service card, free-pay guidance, reward, coupon, card or popup offered
            case "passenger/v1/secretFreeGuidance/detail":
            case "integral/reward/unreceived":
            case "integral/reward/currentReward":
            case "passenger/v1/getEndShowCouponInfo":
            case "passenger/v1/getMarketingCardsOfRoute":
            case "v1/ad/getTripActivityPopup":
                return envelope(200, "success", Map.of());
            case "passenger/v2/questionnaire/getQuestion": {
                // The question about the rider's trip under way (asksAboutTrips), with its two answers, until she answers it; else none.
                Map<String, Object> trip = mine(user, params, "orderUuid");
                if (question == null || trip == null || number(trip.get("mainStatus")) != 2 || trip.containsKey("questionAnswer")) {
                    return envelope(200, "success", Map.of());
                }
                String id = "q-" + trip.get("routePlanUuid");
                return envelope(200, "success", Map.of("questionId", id, "questionContent", question[0], "options", List.of(
                        Map.of("answerId", id + "-1", "answerContent", question[1], "picUrl", "icon_adopted"),
                        Map.of("answerId", id + "-2", "answerContent", question[2], "picUrl", "icon_noadopted"))));
            }
            case "passenger/v1/questionnaire/saveQuestionnaire": {
                // Her answer to her trip's question (q-<trip>, answered q-<trip>-1 or -2), kept on the trip as the answer's words.
                String questionId = text(params.get("questionId")), answerId = text(params.get("answerId"));
                Map<String, Object> trip = server.trips.get(questionId.replaceFirst("^q-", ""));
                if (question == null || trip == null || !user.equals(trip.get("user")) || !List.of(questionId + "-1", questionId + "-2").contains(answerId)) {
                    return envelope(500, "问卷不存在", null);
                }
                trip.put("questionAnswer", question[answerId.endsWith("-1") ? 1 : 2]);
                return envelope(200, "success", null);
            }
            case "passenger/v1/getPoiType": // the drink-stop types, for the app's search near the pick-up point
                return envelope(200, "success", Map.of("poiTypeMsg", String.join("|", drinkStops)));
            case "passenger/v1/orderSelectDrink": {
                // Whether the rider may have been drinking: the app found a place of a drink-stop type near her pick-up point.
                Map<String, Object> trip = mine(user, params, "orderUUID");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                boolean drink = List.of(text(params.get("nearbyPoiTypeCode")).split("\\|")).stream().anyMatch(drinkStops::contains);
                return envelope(200, "success", !drink ? Map.of("howDrink", false)
                        : Map.of("howDrink", true, "drinkTips", "您是否饮酒？酒后请系好安全带，勿催促司机", "sureTips", "已饮酒", "denyTips", "未饮酒"));
            }
            case "passenger/v1/drinkReport": {
                // The rider's answer to the drink-safety banner (已饮酒 true, 未饮酒 false), kept on her trip as isDrink.
                Map<String, Object> trip = mine(user, params, "orderUUID");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                trip.put("isDrink", Boolean.parseBoolean(text(params.get("isDrink"))));
                return envelope(200, "success", null);
            }
            case "passenger/v1/tempContact": {
                // A contact the rider who drank adds for this trip (the drink dialog's add), kept on her trip.
                Map<String, Object> trip = mine(user, params, "orderUUID");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                String phone = text(params.get("contacterPhone"));
                if (!phone.matches("1\\d{10}")) {
                    return envelope(1024, "手机号格式错误", null); // a code the dialog shows under the mobile
                }
                trip.put("tempContact", phone);
                return envelope(200, "success", null);
            }
            case "v1/orion/evaluation/evaluationCheck": {
                // After a rating, the upgrade gateway asks for a review of the app (resultType 0) once a version: the body (stars,
                // clientId) is sealed with the app's RSA-wrapped key, which the stand-in can't open, so the plain version header tells.
                boolean ask = askedToReview.add(text(params.get("grayVersion")));
                return envelope(200, "success", Map.of("resultType", ask ? "0" : "1", "resultMsg", ask ? "邀请评价" : "已邀请过", "applicationMarketList", List.of()));
            }
            case "v1/orion/evaluation/addEvaluation": {
                // The rider's answer to that invitation (满意, or 不满意 with her words): its body is sealed as the check's, so the
                // gateway keeps it as received under the plain version header, from a version it invited.
                String version = text(params.get("grayVersion"));
                if (!askedToReview.contains(version)) {
                    return envelope(500, "未邀请评价", null);
                }
                reviewAnswers.computeIfAbsent(version, v -> new ArrayList<>()).add(text(params.get("content")));
                return envelope(200, "success", null);
            }
            case "passenger/v1/route/updatePassengerMobile": {
                // The mobile the driver calls for this trip (as the app sealed it).
                Map<String, Object> trip = mine(user, params, "routePlanUuid");
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                trip.put("actualPasMob", params.get("passengerNewMobile"));
                return envelope(200, "success", null);
            }
            case "im/v1/getVirtualNumber": {
                // The number the rider dials for her trip's driver (telX): the stand-in relays no calls, so the driver's own mobile.
                Map<String, Object> trip = mine(user, params, "orderId");
                Object driver = trip == null ? null : trip.get("driver");
                if (!(driver instanceof Map) || !text(((Map<?, ?>) driver).get("uuid")).equals(text(params.get("driverUuid")))) {
                    return envelope(500, "订单不存在", null);
                }
                return envelope(200, "success", Map.of("telX", ((Map<?, ?>) driver).get("mobile")));
            }
            default:
                return null;
        }
    }
}
