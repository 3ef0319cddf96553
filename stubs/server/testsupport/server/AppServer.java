/*
 * Stand-in of the app's server, for tests only: the real server can't be had. It listens on
 * http://127.0.0.1:18080/ (the address in res/values/arrays.xml app_config_*) and answers the
 * envelope the app's net layer parses: {"code": 200, "msg": ..., "data": ...}, where 200 is what
 * the callbacks take as success. A call is known by its path after "<service>/api/" (for example
 * common-app-api/api/common/v1/startup -> common/v1/startup); parameters are read from a JSON
 * body, a form body or the query. Answers are computed from the request and the state earlier
 * requests and the test left here (in memory, lost on stop). An unknown path gets code 404.
 * Use as a JUnit rule (@Rule public final AppServer server = new AppServer();) or start()/stop().
 */
package testsupport.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.rules.ExternalResource;

public class AppServer extends ExternalResource {
    public static final int PORT = 18080;

    /** One request as received: its path after "/api/", its user ("token" header) and parameters. */
    public static final class Call {
        public final String path;
        public final String user;
        public final Map<String, Object> params;

        Call(String path, String user, Map<String, Object> params) {
            this.path = path;
            this.user = user;
            this.params = params;
        }
    }

    private static final class Agreement {
        final int type;
        String name;
        int version;

        Agreement(int type) {
            this.type = type;
        }
    }

    static final class Car {
        final String vin;
        final double lat;
        final double lng;
        final int businessType;

        Car(String vin, double lat, double lng, int businessType) {
            this.vin = vin;
            this.lat = lat;
            this.lng = lng;
            this.businessType = businessType;
        }
    }

    // tc (coupon centre, enterprise car applies)
    /** Coupons the coupon centre hands out, in order; couponStatus 1 = to claim, 2 = claimed. */
    final List<Map<String, Object>> coupons = new ArrayList<>();
    /** Enterprise car-use applications by user (token), newest first. */
    final Map<String, List<Map<String, Object>>> carApplies = new LinkedHashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final List<Call> calls = new ArrayList<>();
    /** Open-screen ad of each city code, as common/v1/startup hands it out. */
    final Map<String, Map<String, Object>> ads = new LinkedHashMap<>();
    /** Published agreements by type; each publish raises the version. */
    final Map<Integer, Agreement> agreements = new LinkedHashMap<>();
    /** Signed version of each agreement type, by "<user type>:<user>". */
    final Map<String, Map<Integer, Integer>> signed = new LinkedHashMap<>();
    final List<Car> cars = new ArrayList<>();
    /** Business lines (home menus) opened in each city, by the city's area code. */
    final Map<String, List<Map<String, Object>>> lines = new LinkedHashMap<>();
    // tn (messages, safety, business jobs)
    final List<Map<String, Object>> notices = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> reminders = new LinkedHashMap<>();
    /** Enterprise car-use approvals by approve id. */
    final Map<String, Map<String, Object>> approvals = new LinkedHashMap<>();
    /** Unpaid orders a rider (token) pays for across accounts, newest first. */
    final Map<String, List<Map<String, Object>>> crossOrders = new LinkedHashMap<>();
    /** Chat common phrases by user uuid. */
    final Map<String, List<Map<String, Object>>> phrases = new LinkedHashMap<>();
    // --- rider account and money (tm)
    /** Last login code sent to each mobile (common/v1/checkCaptcha), checked by passenger/v2/login. */
    final Map<String, String> smsCodes = new LinkedHashMap<>();

    /** The login code the server last sent to a mobile, as the rider reads it from the SMS. */
    public synchronized String smsCodeSentTo(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Riders' profiles by token (passenger/v1/user/passengerInfo); a login by SMS code adds one. */
    final Map<String, Map<String, Object>> riders = new LinkedHashMap<>();
    /** Emergency contacts of each rider token, in the order added (shared with tt's trip sharing). */
    final Map<String, List<Map<String, Object>>> contacts = new LinkedHashMap<>();
    /** Tokens whose session the server ended: every request with one gets 4018. */
    final List<String> endedSessions = new ArrayList<>();

    /**
     * Registers a rider (not yet real-name verified: authStatus 2) and returns the profile, whose
     * fields (authStatus, authReviewStatus, realName ...) a test may set before the app asks.
     */
    public synchronized Map<String, Object> addRider(String token, String mobile, String nickname) {
        Map<String, Object> rider = new LinkedHashMap<>();
        rider.put("uuid", "p-" + mobile);
        rider.put("mobile", mobile);
        rider.put("nickname", nickname);
        rider.put("authStatus", 2);
        rider.put("identification", false);
        riders.put(token, rider);
        return rider;
    }

    /** A rider's profile as the server holds it now. */
    public synchronized Map<String, Object> rider(String token) {
        return new LinkedHashMap<>(riders.get(token));
    }

    /** Security questions offered, and each rider token's chosen questions with answers. */
    final List<String> securityQuestions = List.of("您母亲的姓名是？", "您的出生地是？", "您小学的名字是？", "您最喜欢的电影是？");
    final Map<String, Object> securityAnswers = new LinkedHashMap<>();

    /** The rider's security questions and answers as last saved (passenger/v1/updateSecretProtection). */
    public synchronized Object securityAnswers(String token) {
        return securityAnswers.get(token);
    }

    /** Wallet of each rider token in yuan: {cash, bonus given, gift cards}. */
    final Map<String, double[]> wallets = new LinkedHashMap<>();
    /** Pay channels each rider token signed for password-free payment (pay/v2/sign/getAllSignInfo). */
    final Map<String, List<Integer>> signedChannels = new LinkedHashMap<>();

    /** Puts money in a rider's wallet: cash topped up, bonus given with it, gift cards. */
    public synchronized void putWallet(String token, double cash, double bonus, double giftCards) {
        wallets.put(token, new double[] {cash, bonus, giftCards});
    }

    /** Records that a rider signed a pay channel (1 Alipay, 2 WeChat, 3 CMB) for password-free payment. */
    public synchronized void signPayChannel(String token, int payChannel) {
        signedChannels.computeIfAbsent(token, k -> new ArrayList<>()).add(payChannel);
    }

    /** Mall orders by order code: "payCash" (yuan), "orderStatus" (0 unpaid, 1 paid), "payOrderChannel" asked. */
    final Map<String, Map<String, Object>> mallOrders = new LinkedHashMap<>();

    /** Places an unpaid mall order (gift card, coupon pack ...) of the given price. */
    public synchronized void addMallOrder(String orderCode, double payCash) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderCode", orderCode);
        order.put("payCash", payCash);
        order.put("orderStatus", 0);
        mallOrders.put(orderCode, order);
    }

    /** A mall order as the server keeps it now. */
    public synchronized Map<String, Object> mallOrder(String orderCode) {
        return new LinkedHashMap<>(mallOrders.get(orderCode));
    }

    /** Finished trips waiting for payment, by order id: "fare" (yuan), "driverName", "plateNum", "payChannel" asked. */
    final Map<String, Map<String, Object>> unpaidTrips = new LinkedHashMap<>();

    /** A finished trip of the given fare that the rider still has to pay at the cashier. */
    public synchronized void addUnpaidTrip(String orderUuid, double fare, String driverName, String plateNum) {
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("fare", fare);
        trip.put("driverName", driverName);
        trip.put("plateNum", plateNum);
        trip.put("payStatus", 0);
        unpaidTrips.put(orderUuid, trip);
    }

    /** An unpaid trip as the server keeps it now. */
    public synchronized Map<String, Object> unpaidTrip(String orderUuid) {
        return new LinkedHashMap<>(unpaidTrips.get(orderUuid));
    }

    /** (tp) The part of an unpaid trip's fare that the rider's enterprise pays. */
    public synchronized void shareWithEnterprise(String orderUuid, double share) {
        unpaidTrips.get(orderUuid).put("enterpriseShare", share);
    }

    /** Ends a session on the server side (signed in elsewhere, banned ...). */
    public synchronized void endSession(String token) {
        endedSessions.add(token);
    }

    // trips and places (tt): open cities, trips, addresses, fares
    /** Cities the app serves (common/v3/getOpeningCity), in the order opened. */
    final List<Map<String, Object>> cities = new ArrayList<>();
    /** Trips (orders) by order id, in the order placed; each keeps its rider under "user". */
    final Map<String, Map<String, Object>> trips = new LinkedHashMap<>();
    /** Labelled frequent addresses (at most five) of each elderly rider, by the rider's uuid. */
    final Map<String, List<Map<String, Object>>> frequentAddresses = new LinkedHashMap<>();
    /** Fare quoted for each car type (route/v1/valuation), in the order set. */
    final Map<String, Double> fares = new LinkedHashMap<>();
    /** Common addresses (type 0 home, 1 company) of each user, by uuid. */
    final Map<String, Map<String, Map<String, Object>>> addresses = new LinkedHashMap<>();
    int nextId = 1;
    private HttpServer http;

    /** A part's routes, in a file of its own beside this one: null for a path the part doesn't answer. */
    interface Routes {
        Map<String, Object> answer(String path, String user, Map<String, Object> params);
    }

    public final HomeRoutes home = new HomeRoutes(this);
    public final TripRoutes trip = new TripRoutes(this);
    public final CallRoutes call = new CallRoutes(this);
    public final PayRoutes pay = new PayRoutes(this);
    public final EnterpriseRoutes enterprise = new EnterpriseRoutes(this);
    public final SafetyRoutes safety = new SafetyRoutes(this);
    public final MoreRoutes more = new MoreRoutes(this);
    public final AlarmRoutes alarm = new AlarmRoutes(this);
    /** The long connection's end (ws://127.0.0.1:18081). */
    public final SocketEnd socket = new SocketEnd(this);
    private final List<Routes> parts = List.of(home, trip, call, pay, enterprise, safety, more, alarm);

    public AppServer() {
        publishAgreement(1, "《隐私政策》");
        publishAgreement(2, "《用户服务协议》");
    }

    public synchronized AppServer start() throws IOException, InterruptedException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", this::handle);
            http.start();
            socket.start();
        }
        return this;
    }

    /** Stops without holding the lock: a request still coming in waits for it while the server drains. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        if (running != null) {
            running.stop(0);
            try {
                socket.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Requests received so far, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** Sets (imageUrl non-null) or removes the open-screen ad of a city code. */
    public synchronized void setOpenScreenAd(String cityCode, String imageUrl, String adUrl, int showTime) {
        if (imageUrl == null) {
            ads.remove(cityCode);
            return;
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("imageUrl", imageUrl);
        ad.put("adUrl", adUrl);
        ad.put("logoFlag", true);
        ad.put("showTime", showTime);
        ad.put("openScreenType", 0);
        ads.put(cityCode, ad);
    }

    /** Publishes a new version of an agreement: every user has to sign it again. */
    public synchronized void publishAgreement(int type, String name) {
        Agreement agreement = agreements.computeIfAbsent(type, Agreement::new);
        agreement.name = name;
        agreement.version++;
    }

    /** Puts a car on the road; common/v1/vehicle/nearbyCarMulti reports it near its position. */
    public synchronized void addCar(String vin, double lat, double lng, int businessType) {
        cars.add(new Car(vin, lat, lng, businessType));
    }

    /**
     * Opens a business line in a city (area code such as 320100, which covers its districts);
     * common/v3/getHomeInfoGlobal lists a city's lines in the order opened. A home line is one the
     * home page can show (menuPage "1"); another one opens the link a test puts as its menuSkipUrl.
     */
    public synchronized Map<String, Object> openBusinessLine(String cityAdCode, String menuId, String name, boolean home) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("menuId", menuId);
        line.put("menuName", name);
        line.put("menuPage", home ? "1" : "0");
        line.put("homeStyle", "1");
        lines.computeIfAbsent(cityAdCode, k -> new ArrayList<>()).add(line);
        return line;
    }

    // tn (messages, safety, business jobs)
    /** Publishes a notice of a type (11 activity, 12 news) under an account code and name. */
    public synchronized void postNotice(int noticeType, String menuCode, String menuName, String title, String subtitle) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("uuid", "n" + (notices.size() + 1));
        notice.put("noticeType", noticeType);
        notice.put("publishMenuCode", menuCode);
        notice.put("publishMenuName", menuName);
        notice.put("title", title);
        notice.put("subtitle", subtitle);
        notice.put("publishTime", "2026-12-14 10:00");
        notices.add(0, notice);
    }

    /** Sends a user (token; "" = not logged in) an order reminder; newest is listed first. */
    public synchronized void remindService(String user, String title, String subTitle, long createTime) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("noticeTitle", title);
        item.put("noticeSubTitle", subTitle);
        item.put("createTime", createTime);
        reminders.computeIfAbsent(user, k -> new ArrayList<>()).add(0, item);
    }

    /** Adds a chat common phrase of a user (uuid); deletable phrases are the user's own. */
    public synchronized void addPhrase(String userUuid, String content, boolean deletable) {
        Map<String, Object> phrase = new LinkedHashMap<>();
        phrase.put("uuid", "p" + phrases.values().stream().mapToInt(List::size).sum());
        phrase.put("userUuid", userUuid);
        phrase.put("content", content);
        phrase.put("imContent", content);
        phrase.put("isDelete", deletable ? 1 : 0);
        phrases.computeIfAbsent(userUuid, k -> new ArrayList<>()).add(phrase);
    }

    /** Gives a rider (token) an emergency contact, as passenger/v1/user/contact/add stores it. */
    public synchronized void addEmergencyContact(String user, String name, String mobile) {
        List<Map<String, Object>> mine = contacts.computeIfAbsent(user, k -> new ArrayList<>());
        mine.add(new LinkedHashMap<>(Map.of("uuid", "c" + (mine.size() + 1), "contactName", name,
                "contactMobile", mobile, "selected", 1)));
    }

    /** Files an enterprise car-use application of a rider (token); status 0 waiting, 1 passed, 2 refused. */
    public synchronized void fileApproval(String user, String approveId, String scene, String from, String to, int status) {
        Map<String, Object> approval = new LinkedHashMap<>();
        approval.put("user", user);
        approval.put("sceneName", scene);
        approval.put("orgAddress", from);
        approval.put("destAddress", to);
        approval.put("status", status);
        approval.put("usedCount", 0);
        approval.put("createTime", System.currentTimeMillis());
        approval.put("list", List.of());
        approvals.put(approveId, approval);
    }

    /** Leaves a rider (token) an unpaid order to pay for: the rider's own (mine) or a family member's. */
    public synchronized void oweCrossAccount(String user, String routePlanUuid, String passengerMob, double amount, boolean mine) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("routePlanUuid", routePlanUuid);
        order.put("passengerMob", passengerMob);
        order.put("payAmount", amount);
        order.put("orderSelf", mine);
        order.put("businessType", 1);
        order.put("createTime", 1_765_700_000_000L);
        crossOrders.computeIfAbsent(user, k -> new ArrayList<>()).add(0, order);
    }

    /** (tp) A rider's cross-account order as the server keeps it now. */
    public synchronized Map<String, Object> crossAccountOrder(String user, String routePlanUuid) {
        return new LinkedHashMap<>(crossOrders.get(user).stream().filter(o -> o.get("routePlanUuid").equals(routePlanUuid)).findFirst().get());
    }

    /** One page (currPage from 1, pageSize) of a list, as the app's paged answers carry it. */
    static Map<String, Object> pageOf(List<Map<String, Object>> all, Map<String, Object> params) {
        int page = (int) number(params.get("currPage"));
        int size = (int) number(params.get("pageSize"));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currPage", page);
        data.put("pageSize", size);
        data.put("totalCount", all.size());
        data.put("hasMore", to < all.size());
        data.put("list", new ArrayList<>(all.subList(from, to)));
        return data;
    }

    // trips and places (tt)
    /** Opens a city: its area code (320100), map code (025), name and centre "lng,lat". */
    public synchronized void openCity(String cityCode, String amapCityCode, String name, String center) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityCode", cityCode);
        city.put("amapCityCode", amapCityCode);
        city.put("cityName", name);
        city.put("cityUUID", "city-" + cityCode);
        city.put("center", center);
        cities.add(city);
    }

    /**
     * A trip of a rider: main status 1 waiting for a driver, 2 on the way, 3 to pay, 4 finished,
     * 5 cancelled (the trip list and detail report it; the label is what the list shows).
     */
    public synchronized Map<String, Object> addTrip(String user, String orderId, String origin, String dest, int status, String label) {
        Map<String, Object> trip = new LinkedHashMap<>();
        trip.put("user", user);
        trip.put("routePlanUuid", orderId);
        trip.put("orderUuid", orderId);
        trip.put("orderTitle", "快车");
        trip.put("selectedCarAndNames", List.of(Map.of("vehicleAlias", "快车"))); // the car types called, till the order names others (TripRoutes.ordered)
        trip.put("originAddress", origin);
        trip.put("destAddress", dest);
        trip.put("routeStatus", status);
        trip.put("mainStatus", status);
        trip.put("statusLabel", label);
        trip.put("typeTime", 1);
        trip.put("createTime", System.currentTimeMillis());
        trip.put("deparTime", System.currentTimeMillis());
        trips.put(orderId, trip);
        return trip;
    }

    /** A trip as the server keeps it (null if unknown): "sharedWith" lists the mobiles it was shared with. */
    public synchronized Map<String, Object> trip(String orderId) {
        Map<String, Object> trip = trips.get(orderId);
        return trip == null ? null : new LinkedHashMap<>(trip);
    }

    /** Adds a labelled frequent address (such as 家 or 医院) of an elderly rider (their uuid). */
    public synchronized void addFrequentAddress(String rider, String label, String title, String address) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("uuid", "addr-" + nextId++);
        entry.put("label", label);
        entry.put("addressTitle", title);
        entry.put("address", address);
        frequentAddresses.computeIfAbsent(rider, k -> new ArrayList<>()).add(entry);
    }

    /** "label:title" of an elderly rider's frequent addresses, in order. */
    public synchronized List<String> frequentAddresses(String rider) {
        List<String> shown = new ArrayList<>();
        frequentAddresses.getOrDefault(rider, List.of()).forEach(e -> shown.add(e.get("label") + ":" + e.get("addressTitle")));
        return shown;
    }

    /**
     * Quotes a car type at a fare. The app sends its estimate and order requests sealed with the
     * real server's key (SignInterceptor, signFlag), so their route can't be read here: quotes and
     * new orders come from this state and the rider (token) alone.
     */
    public synchronized void quoteFare(String carType, double fare) {
        fares.put(carType, fare);
    }

    /** Saves a user's home (type 0) or company (type 1) address, replacing the one of that type. */
    public synchronized String saveAddress(String user, int type, String title, String address, double lat, double lng) {
        return saveAddress(user, type, Map.of("addressTitle", title, "address", address, "lat", lat, "lng", lng));
    }

    /**
     * Saves a user's home (type 0) or company (type 1) address with the place's fields as the app
     * sends them (addressTitle, address, lat, lng, uid, adCode, city ...), replacing the one of that type.
     */
    public synchronized String saveAddress(String user, int type, Map<String, ?> place) {
        Map<String, Object> entry = new LinkedHashMap<>(place);
        entry.put("uuid", "addr-" + nextId++);
        entry.put("type", type);
        Map<String, Map<String, Object>> book = addresses.computeIfAbsent(user, k -> new LinkedHashMap<>());
        book.values().removeIf(e -> e.get("type").equals(type));
        book.put((String) entry.get("uuid"), entry);
        return (String) entry.get("uuid");
    }

    /** Titles of a user's saved addresses by type (0 home, 1 company). */
    public synchronized Map<Integer, String> addressTitles(String user) {
        Map<Integer, String> titles = new LinkedHashMap<>();
        addresses.getOrDefault(user, Map.of()).values().forEach(e -> titles.put((Integer) e.get("type"), (String) e.get("addressTitle")));
        return titles;
    }

    // te (enterprise home, elderly mode)
    /** Company riders by token: "employName", "departments", "applyScenes" (to apply for), "directScenes" (use at once). */
    final Map<String, Map<String, Object>> employees = new LinkedHashMap<>();

    /** Makes a rider (token) an employee of a company in one department. */
    public synchronized void employ(String user, String name, String departmentId, String departmentName) {
        Map<String, Object> employee = new LinkedHashMap<>();
        employee.put("employName", name);
        employee.put("departments", new ArrayList<>(List.of(Map.of("departmentId", departmentId, "departmentName", departmentName))));
        employee.put("applyScenes", new ArrayList<Map<String, Object>>());
        employee.put("directScenes", new ArrayList<Map<String, Object>>());
        employees.put(user, employee);
    }

    /** Opens a car-use scene to an employee's departments: one to apply for first, or one to use at once. */
    @SuppressWarnings("unchecked")
    public synchronized void addScene(String user, boolean apply, String sceneId, String name) {
        Map<String, Object> employee = employees.get(user);
        Map<String, Object> scene = new LinkedHashMap<>();
        scene.put("sceneId", sceneId);
        scene.put("sceneName", name);
        scene.put("sceneShowName", name);
        scene.put("createTime", String.valueOf(nextId++));
        scene.put("departmentList", employee.get("departments"));
        if (apply) { // the application rules of the scene
            scene.put("actionConfigDto", Map.of("id", nextId++, "sceneRuleId", "rule-" + sceneId, "sceneConfigId", sceneId, "status", 1));
        }
        ((List<Map<String, Object>>) employee.get(apply ? "applyScenes" : "directScenes")).add(scene);
    }

    // tc (coupon centre, enterprise car applies)
    public synchronized void offerCoupon(String couponId, String name, String desc) {
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("couponId", couponId);
        coupon.put("couponName", name);
        coupon.put("couponDesc", desc);
        coupon.put("couponStatus", 1);
        coupons.add(coupon);
    }

    /** How many coupons the rider claimed in the coupon centre (her wallet's and side menu's count). */
    synchronized int couponsOf(String user) {
        return (int) coupons.stream().filter(c -> user != null && user.equals(c.get("claimedBy"))).count();
    }

    public synchronized void fileCarApply(String user, String sceneName, String from, String to, int result) {
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("uuid", "apply-" + (carApplies.values().stream().mapToInt(List::size).sum() + 1));
        apply.put("sceneName", sceneName);
        apply.put("orgAddress", from);
        apply.put("destAddress", to);
        apply.put("result", result); // 0 in approval, 1 approved, 2 rejected ...
        apply.put("createTime", System.currentTimeMillis());
        carApplies.computeIfAbsent(user, u -> new ArrayList<>()).add(0, apply);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            String path = exchange.getRequestURI().getPath();
            int api = path.indexOf("/api/");
            path = api >= 0 ? path.substring(api + 5) : path.replaceFirst("^/+", "");
            String user = exchange.getRequestHeaders().getFirst("token");
            Map<String, Object> params = params(exchange);
            // The upgrade gateway encrypts its bodies; the app's version also travels in this plain header.
            String version = exchange.getRequestHeaders().getFirst("grayVersion");
            if (version != null) {
                params.putIfAbsent("grayVersion", version);
            }
            synchronized (this) {
                calls.add(new Call(path, user == null ? "" : user, params));
                reply = answer(path, user == null ? "" : user, params);
            }
        } catch (RuntimeException e) {
            reply = envelope(400, "bad request: " + e, null);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        if (endedSessions.contains(user)) { // (tm) a session the server ended
            return envelope(4018, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "common/v1/startup": {
                // openscreanVo is left out when the city has no ad: the splash then goes home.
                Map<String, Object> data = new LinkedHashMap<>();
                Map<String, Object> ad = ads.get(text(params.get("cityCode")));
                if (ad != null) {
                    data.put("openscreanVo", ad);
                }
                return envelope(200, "success", data);
            }
            case "passenger/v1/agreement/queryNeedSignAgreements": {
                Map<Integer, Integer> mine = signed.get(text(params.get("agreementObject")) + ":" + user);
                List<Map<String, Object>> need = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (Agreement agreement : agreements.values()) {
                    Integer version = mine == null ? null : mine.get(agreement.type);
                    if (version == null || version < agreement.version) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("agreementType", agreement.type);
                        item.put("agreementName", agreement.name);
                        item.put("agreementLink", baseUrl() + "h5/agreement?type=" + agreement.type
                                + "&version=" + agreement.version);
                        need.add(item);
                        names.add(agreement.name);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("hasNewVersion", !need.isEmpty());
                if (!need.isEmpty()) {
                    Map<String, Object> detail = new LinkedHashMap<>();
                    detail.put("agreements", need);
                    detail.put("noticeTitle", "协议更新");
                    detail.put("noticeContent", "我们更新了" + String.join("、", names) + "，请阅读并同意后继续使用。");
                    data.put("detail", detail);
                }
                return envelope(200, "success", data);
            }
            case "passenger/v1/agreement/agreementSign": {
                // Signs the current version of every published agreement for this user.
                Map<Integer, Integer> mine = signed.computeIfAbsent(
                        text(params.get("userType")) + ":" + user, k -> new LinkedHashMap<>());
                for (Agreement agreement : agreements.values()) {
                    mine.put(agreement.type, agreement.version);
                }
                return envelope(200, "success", null);
            }
            case "common/v1/vehicle/nearbyCarMulti": {
                // Cars within 3 km of the point, grouped by business type.
                double lat = number(params.get("lat"));
                double lng = number(params.get("lng"));
                long endTime = System.currentTimeMillis() + 1000L * (long) number(params.get("trackDuration"));
                Map<Integer, Map<String, Object>> groups = new LinkedHashMap<>();
                for (Car car : cars) {
                    double dy = (car.lat - lat) * 111_000;
                    double dx = (car.lng - lng) * 111_000 * Math.cos(Math.toRadians(lat));
                    if (dx * dx + dy * dy > 3000.0 * 3000.0) {
                        continue;
                    }
                    Map<String, Object> group = groups.computeIfAbsent(car.businessType, type -> {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("businessType", type);
                        g.put("endTime", endTime);
                        g.put("list", new ArrayList<Map<String, Object>>());
                        return g;
                    });
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("timestamp", endTime);
                    point.put("latitude", car.lat);
                    point.put("longitude", car.lng);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("vin", car.vin);
                    item.put("lat", car.lat);
                    item.put("lng", car.lng);
                    item.put("angle", 0);
                    item.put("track", List.of(point));
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("list");
                    list.add(item);
                }
                return envelope(200, "success", new ArrayList<>(groups.values()));
            }
            case "common/v3/getHomeInfoGlobal": {
                // cityCode is the rider's district area code; its city's lines apply (320115 -> 320100).
                String area = text(params.get("cityCode"));
                List<Map<String, Object>> open = lines.get(area);
                if (open == null && area.length() == 6) {
                    open = lines.get(area.substring(0, 4) + "00");
                }
                return envelope(200, "success", open == null ? List.of() : open);
            }
            // tn (messages, safety, business jobs)
            case "passenger/v1/notice/getNoticeList": {
                // A type's notices; an account code narrows them to that account ("" = all).
                String code = text(params.get("publishMenuCode"));
                List<Map<String, Object>> match = new ArrayList<>();
                for (Map<String, Object> notice : notices) {
                    if (text(params.get("noticeType")).equals(text(notice.get("noticeType")))
                            && (code.isEmpty() || code.equals(notice.get("publishMenuCode")))) {
                        match.add(notice);
                    }
                }
                return envelope(200, "success", pageOf(match, params));
            }
            case "passenger/v1/crossAccountNotice/list":
                return envelope(200, "success", pageOf(reminders.getOrDefault(user, List.of()), params));
            case "enterprise/v1/charter/query/actionApproveDetail": {
                // An approval's detail, for the rider who filed it only.
                Map<String, Object> approval = approvals.get(text(params.get("approveId")));
                if (approval == null || !user.equals(approval.get("user"))) {
                    return envelope(500, "审批单不存在", null);
                }
                Map<String, Object> detail = new LinkedHashMap<>(approval);
                detail.remove("user");
                return envelope(200, "success", detail);
            }
            case "passenger/v1/crossAccountPayment/list": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", crossOrders.getOrDefault(user, List.of()));
                data.put("hasMore", false);
                return envelope(200, "success", data);
            }
            case "im/v1/selectAll": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("list", phrases.getOrDefault(text(params.get("userUuid")), List.of()));
                return envelope(200, "success", data);
            }
            case "im/v1/add":
                addPhrase(text(params.get("userUuid")), text(params.get("imContent")), true);
                return envelope(200, "success", null);
            // --- rider account and money (tm)
            case "passenger/v1/user/passengerInfo":
                if (!riders.containsKey(user)) {
                    return envelope(4001, "用户不存在", null);
                }
                Map<String, Object> profile = new LinkedHashMap<>(riders.get(user));
                profile.put("enterpriseUser", employees.containsKey(user)); // (te) a company's employee
                return envelope(200, "success", profile);
            case "passenger/v1/user/edit": {
                Map<String, Object> rider = riders.get(user);
                for (String key : new String[] {"nickname", "face", "residentCityCode", "sex", "ageShort", "email"}) { // (tu: sex, ageShort, email)
                    if (params.containsKey(key)) {
                        rider.put(key, params.get(key));
                    }
                }
                if (params.containsKey("residentCityCode")) {
                    rider.put("residentCityName", more.cityName(text(params.get("residentCityCode"))));
                }
                return envelope(200, "success", null);
            }
            case "passenger/v1/getSecretProtection": {
                List<Map<String, Object>> tags = new ArrayList<>();
                for (int i = 0; i < securityQuestions.size(); i++) {
                    tags.add(Map.of("secretTagUuid", "q" + (i + 1), "problem", securityQuestions.get(i)));
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("secretTagList", tags);
                data.put("secretAnswerList", securityAnswers.getOrDefault(user, List.of()));
                return envelope(200, "success", data);
            }
            case "passenger/v1/updateSecretProtection":
                securityAnswers.put(user, params.get("secretAnswerList"));
                return envelope(200, "success", null);
            case "wallet/accountInfo": {
                double[] money = wallets.getOrDefault(user, new double[3]);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("balance", String.format("%.2f", money[0] + money[1] + money[2]));
                data.put("totalCashAndGive", String.format("%.2f", money[0] + money[1]));
                data.put("cash", String.format("%.2f", money[0]));
                data.put("give", String.format("%.2f", money[1]));
                data.put("gift", String.format("%.2f", money[2]));
                data.put("rechargeSwitch", true);
                data.put("giveFareOpen", money[1] > 0); // bonus pays toward rides once the rider has some
                data.put("integral", String.valueOf(home.tCoins.getOrDefault(user, 0))); // her T coins, as the menu shows them
                return envelope(200, "success", data);
            }
            case "mall/order/info": {
                Map<String, Object> order = mallOrders.get(text(params.get("orderCode")));
                return order == null ? envelope(500, "订单不存在", null) : envelope(200, "success", order);
            }
            case "payment/v3/channel/list":
                return envelope(200, "success", Map.of("list", List.of(
                        Map.of("payChannel", 2, "payName", "微信支付"), Map.of("payChannel", 1, "payName", "支付宝支付"))));
            case "mall/order/pay": {
                // Hands out the pay SDK's order text; the order stays unpaid until the SDK pays.
                Map<String, Object> order = mallOrders.get(text(params.get("orderCode")));
                int channel = (int) number(params.get("payOrderChannel"));
                order.put("payOrderChannel", channel);
                String sdk = channel == 2 // WeChat takes a prepay order, Alipay an order string
                        ? gson.toJson(Map.of("appid", "wx-test", "mchId", "1000", "prepayId", "wx-" + order.get("orderCode"),
                                "nonceStr", "n" + order.get("orderCode"), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "pkg", "Sign=WXPay", "sign", "s"))
                        : "out_trade_no=" + order.get("orderCode") + "&total_amount=" + order.get("payCash");
                return envelope(200, "success", Map.of("payType", channel, "noSecret", false, "sdk", sdk));
            }
            case "common/v1/getCertificationTypes":
                // Listed out of order on purpose: the app sorts by sortNo.
                return envelope(200, "success", List.of(
                        Map.of("name", "护照", "type", 2, "sortNo", 2),
                        Map.of("name", "居民身份证", "type", 1, "sortNo", 1)));
            case "common/v1/aliPayUserCertify/result": {
                // The face check passed at Alipay: the name and number become the rider's verified identity.
                Map<String, Object> rider = riders.get(user);
                rider.put("realName", params.get("realName"));
                rider.put("idcard", params.get("certificationNo"));
                rider.put("authStatus", 3);
                rider.put("identification", true);
                return envelope(200, "认证成功", null);
            }
            // trips and places (tt)
            case "common/v3/getOpeningCity":
                return envelope(200, "success", Map.of("list", new ArrayList<>(cities)));
            case "passenger/v2/route/newCallAgain": {
                // Calls again on the route of the rider's cancelled trip: a new trip waiting for a driver.
                Map<String, Object> old = trips.get(text(params.get("orderUuid")));
                if (old == null || !user.equals(old.get("user")) || !Integer.valueOf(5).equals(old.get("mainStatus"))) {
                    return envelope(500, "该订单无法重新叫车", null);
                }
                String id = "order-" + nextId++;
                addTrip(user, id, (String) old.get("originAddress"), (String) old.get("destAddress"), 1, "等待接驾")
                        .putAll(Map.of("orderTitle", old.get("orderTitle"), "selectedCarAndNames", old.get("selectedCarAndNames")));
                return envelope(200, "success", Map.of("uuid", id, "routePlanUuid", id));
            }
            case "passenger/v1/route/share": {
                Map<String, Object> trip = trips.get(text(params.get("orderUuid")));
                if (trip == null || !user.equals(trip.get("user"))) {
                    return envelope(500, "订单不存在", null);
                }
                trip.put("sharedWith", params.get("mobileList"));
                return envelope(200, "success", null);
            }
            case "route/v1/create": {
                // A new trip of the rider, waiting for a driver; its places, in the sealed body, come
                // with the driver who takes it (TripRoutes.driverAnswers).
                Map<String, Object> ask = call.confirmSecondOrder(user);
                ask = ask != null ? ask : call.guaranteeFirst(user);
                if (ask != null) {
                    return ask;
                }
                String id = "order-" + nextId++;
                addTrip(user, id, "", "", 1, "等待接驾");
                return envelope(200, "success", Map.of("uuid", id, "routePlanUuid", id));
            }
            case "passenger/v1/address/list":
                return envelope(200, "success", new ArrayList<>(addresses.getOrDefault(user, Map.of()).values()));
            case "passenger/v1/address/del": {
                Map<String, Object> gone = addresses.getOrDefault(user, new LinkedHashMap<>()).remove(text(params.get("uuid")));
                return gone == null ? envelope(500, "地址不存在", null) : envelope(200, "success", null);
            }
            // te (enterprise home, elderly mode)
            case "enterprise/v1/getEmployInfo": {
                Map<String, Object> employee = employees.get(user);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("isEnterpriseUser", employee != null);
                data.put("employName", employee == null ? null : employee.get("employName"));
                return envelope(200, "success", data);
            }
            case "enterprise/v2/department/empDepartList":
                return employees.containsKey(user) ? envelope(200, "success", employees.get(user).get("departments"))
                        : envelope(500, "非企业员工", null);
            case "enterprise/v1/charter/query/getUseCarSceneList":
            case "enterprise/v1/charter/query/getSceneListOfApplyPass": {
                // Scenes to apply for (a page of them) or to use at once, of one department when asked.
                Map<String, Object> employee = employees.get(user);
                if (employee == null) {
                    return envelope(500, "非企业员工", null);
                }
                boolean apply = path.endsWith("getUseCarSceneList");
                String department = text(params.get("departmentId"));
                List<Map<String, Object>> scenes = new ArrayList<>();
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> all = (List<Map<String, Object>>) employee.get(apply ? "applyScenes" : "directScenes");
                all.stream().filter(sc -> department.isEmpty() || ((List<?>) sc.get("departmentList")).stream()
                        .anyMatch(d -> department.equals(((Map<?, ?>) d).get("departmentId")))).forEach(scenes::add);
                return envelope(200, "success", apply ? Map.of("list", scenes, "totalCount", scenes.size())
                        : Map.of("sceneList", scenes, "approveAndSceneList", List.of()));
            }
            case "passenger/v1/enterprise/selectNewPicture":
                return envelope(200, "success", Map.of("protocolJpg", ""));
            case "common/v1/app/icon":
                return envelope(200, "success", Map.of());
            case "payment/v2/pay/recharge": {
                // Pays a care order's advance (by its serial): hands out the pay SDK's order text;
                // the advance stays unpaid until the SDK pays.
                String serial = text(params.get("prePayNo"));
                Map<String, Object> trip = trips.values().stream().filter(t -> serial.equals(t.get("advanceSerial"))).findFirst().orElse(null);
                if (trip == null) {
                    return envelope(500, "预付单不存在", null);
                }
                int channel = (int) number(params.get("rechargePayType"));
                trip.put("advancePayType", channel);
                return envelope(200, "success", Map.of("payType", String.valueOf(channel), "settlementID", "settle-" + serial,
                        "noSecret", false, "sdk", "out_trade_no=" + serial + "&total_amount=" + trip.get("advanceAmount")));
            }
            // tu (settings, account security, profile details, cities, map address)
            case "passenger/v1/logout":
                endedSessions.add(user); // the token is no longer honoured
                return envelope(200, "success", null);
            case "passenger/v1/account/cancellationCheck": {
                List<String> reasons = cancellationBlocks(user);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("checkResult", reasons.isEmpty() ? 1 : 0);
                data.put("checkEnumStrList", reasons);
                return envelope(200, "success", data);
            }
            case "passenger/v1/account/cancellationSecondConfirm":
                return envelope(200, "success", Map.of("checkEnumStr",
                        "注销后，账号" + riders.get(user).get("mobile") + "的资料和行程记录将被清除，且无法恢复"));
            case "passenger/v1/account/cancellation": {
                // Confirmed by the SMS code sent to the account's mobile (identifyType 2) or by the
                // face check (1); the account and its session end unless something blocks it.
                boolean sms = number(params.get("identifyType")) == 2;
                String mobile = text(riders.get(user).get("mobile"));
                if (sms && !text(params.get("code")).equals(smsCodes.get(mobile))) {
                    return envelope(1001, "验证码错误", null);
                }
                List<String> reasons = cancellationBlocks(user);
                if (reasons.isEmpty()) {
                    smsCodes.remove(mobile);
                    riders.remove(user);
                    endedSessions.add(user);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                // The SMS page reads the result as 1 or 0, the face check's page as true or false.
                data.put("cancellationResult", sms ? (Object) (reasons.isEmpty() ? 1 : 0) : reasons.isEmpty());
                data.put("cancellationStrList", reasons);
                return envelope(200, "success", data);
            }
            case "passenger/v1/point/getSmartRecommendPointsByPosition":
                return envelope(200, "success", Map.of("pointList", List.of())); // no recommended points nearby
            // tc (coupon centre, enterprise car applies)
            case "passenger/v1/getCollectionCouponList": {
                // Each coupon as it stands for the asking rider: 2 claimed by her, 3 all gone (another's), else as offered.
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> coupon : coupons) {
                    Map<String, Object> seen = new LinkedHashMap<>(coupon);
                    seen.remove("claimedBy");
                    if (coupon.get("claimedBy") != null) {
                        seen.put("couponStatus", coupon.get("claimedBy").equals(user) ? 2 : 3);
                    }
                    list.add(seen);
                }
                return envelope(200, "success", Map.of("couponList", list, "moreModuleList", List.of()));
            }
            case "enterprise/v1/charter/query/applyRcordList": {
                List<Map<String, Object>> all = carApplies.getOrDefault(user, List.of());
                int size = (int) number(params.get("pageSize"));
                int from = Math.min(all.size(), ((int) number(params.get("currPage")) - 1) * size);
                int to = Math.min(all.size(), from + size);
                return envelope(200, "success", Map.of("list", all.subList(from, to), "hasMore", to < all.size()));
            }
            // tp (trip-end, advance, cross-account, enterprise and chartered cashiers)
            case "common/v3/payChannelList":
                return envelope(200, "success", Map.of("list", List.of(
                        Map.of("payChannel", 2, "payName", "微信支付"), Map.of("payChannel", 1, "payName", "支付宝支付"))));
            case "passenger/v1/crossAccount/payInfo": {
                // What another account's order asks of this rider.
                Map<String, Object> order = crossOrders.getOrDefault(user, List.of()).stream()
                        .filter(o -> o.get("routePlanUuid").equals(text(params.get("routePlanId")))).findFirst().orElse(null);
                return order == null ? envelope(500, "订单不存在", null)
                        : envelope(200, "success", Map.of("payAmount", String.format("%.2f", (Double) order.get("payAmount"))));
            }
            case "passenger/v1/crossAccount/tradeUrl": {
                // Hands out the pay SDK's order text; the order stays unpaid until the SDK pays.
                crossOrders.getOrDefault(user, List.of()).stream().filter(o -> o.get("routePlanUuid").equals(text(params.get("routePlanId"))))
                        .forEach(o -> o.put("payTypeList", params.get("payTypeList")));
                return envelope(200, "success", Map.of("payType", 1, "noSecret", false,
                        "sdk", "out_trade_no=" + text(params.get("routePlanId"))));
            }
            case "enterprise/v1/pay/cashier":
            case "payment/v1/chartered/cashier": {
                // An enterprise (or chartered) trip's fare: the enterprise's share is taken off what the rider pays.
                Map<String, Object> trip = unpaidTrips.get(text(params.getOrDefault("routePlanUuid", params.get("orderUuid"))));
                if (trip == null) {
                    return envelope(500, "订单不存在", null);
                }
                double fare = (Double) trip.get("fare");
                double share = (Double) trip.getOrDefault("enterpriseShare", 0.0);
                Map<String, Object> desk = new LinkedHashMap<>();
                desk.put("routePlanUuid", text(params.getOrDefault("routePlanUuid", params.get("orderUuid"))));
                desk.put("driverName", trip.get("driverName"));
                desk.put("plateNum", trip.get("plateNum"));
                desk.put("actualFare", fare);
                desk.put("finalFare", fare - share);
                desk.put("payItemList", share == 0 ? List.of(Map.of("itemTitle", "车费", "itemFee", String.format("%.2f", fare)))
                        : List.of(Map.of("itemTitle", "车费", "itemFee", String.format("%.2f", fare)),
                                Map.of("itemTitle", "企业支付", "itemFee", String.format("-%.2f", share))));
                List<Integer> chosen = new ArrayList<>(); // the channels the rider asked for (-1 stands for none)
                for (Object type : params.get("payTypeList") instanceof List ? (List<?>) params.get("payTypeList") : List.of()) {
                    if (number(type) > 0) {
                        chosen.add((int) number(type));
                    }
                }
                desk.put("payTypeList", chosen);
                return envelope(200, "success", desk);
            }
            case "enterprise/v1/pay/routePay":
            case "payment/v1/chartered/routePay": {
                // Hands out the pay SDK's order text for the rider's part; the trip stays unpaid until the SDK pays.
                String id = text(params.getOrDefault("routePlanUuid", params.get("orderUuid")));
                unpaidTrips.get(id).put("payTypeList", params.get("payTypeList"));
                return envelope(200, "success", Map.of("payType", 1, "noSecret", false, "sdk", "out_trade_no=" + id));
            }
            default:
                for (Routes part : parts) {
                    Map<String, Object> reply = part.answer(path, user, params);
                    if (reply != null) {
                        return reply;
                    }
                }
                return envelope(404, "no such api: " + path, null);
        }
    }

    /** (tu) What keeps a rider's account from being cancelled: an open trip, money in the wallet. */
    private List<String> cancellationBlocks(String user) {
        List<String> reasons = new ArrayList<>();
        for (Map<String, Object> trip : trips.values()) {
            if (user.equals(trip.get("user")) && number(trip.get("mainStatus")) < 4) {
                reasons.add("您有未完成的行程");
                break;
            }
        }
        double[] money = wallets.getOrDefault(user, new double[3]);
        if (money[0] + money[1] > 0) {
            reasons.add("您的钱包余额未清零");
        }
        return reasons;
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        if (data != null) {
            envelope.put("data", data);
        }
        return envelope;
    }

    /** Query parameters, then those of a form or JSON body on top. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isBlank()) {
            Map<String, Object> json = gson.fromJson(body, Map.class);
            if (json != null) {
                params.putAll(json);
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            form(body, params);
        } else if (type.contains("multipart")) {
            params.put("multipart", body); // an upload: its parts as sent
        }
        return params;
    }

    private static void form(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A parameter as text; JSON numbers such as 1.0 come back as "1". */
    static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text(value));
    }
}
