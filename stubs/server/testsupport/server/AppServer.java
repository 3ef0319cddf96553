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

    private static final class Car {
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

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Call> calls = new ArrayList<>();
    /** Open-screen ad of each city code, as common/v1/startup hands it out. */
    private final Map<String, Map<String, Object>> ads = new LinkedHashMap<>();
    /** Published agreements by type; each publish raises the version. */
    private final Map<Integer, Agreement> agreements = new LinkedHashMap<>();
    /** Signed version of each agreement type, by "<user type>:<user>". */
    private final Map<String, Map<Integer, Integer>> signed = new LinkedHashMap<>();
    private final List<Car> cars = new ArrayList<>();
    /** Business lines (home menus) opened in each city, by the city's area code. */
    private final Map<String, List<Map<String, Object>>> lines = new LinkedHashMap<>();
    private HttpServer http;

    public AppServer() {
        publishAgreement(1, "《隐私政策》");
        publishAgreement(2, "《用户服务协议》");
    }

    public synchronized AppServer start() throws IOException {
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", this::handle);
            http.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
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
     * home page can show (menuPage "1").
     */
    public synchronized void openBusinessLine(String cityAdCode, String menuId, String name, boolean home) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("menuId", menuId);
        line.put("menuName", name);
        line.put("menuPage", home ? "1" : "0");
        line.put("homeStyle", "1");
        lines.computeIfAbsent(cityAdCode, k -> new ArrayList<>()).add(line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        try {
            String path = exchange.getRequestURI().getPath();
            int api = path.indexOf("/api/");
            path = api >= 0 ? path.substring(api + 5) : path.replaceFirst("^/+", "");
            String user = exchange.getRequestHeaders().getFirst("token");
            Map<String, Object> params = params(exchange);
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
            default:
                return envelope(404, "no such api: " + path, null);
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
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
    private static String text(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text(value));
    }
}
