/*
 * Part of the app's server stand-in (see AppServer): the routes of places and calling a car (addresses, call-page config, booking ahead, ride for others).
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.number;
import static testsupport.server.AppServer.text;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class CallRoutes implements AppServer.Routes {
    private final AppServer server;
    /** Landing days (epoch ms) of each flight number. */
    private final Map<String, List<Long>> flights = new LinkedHashMap<>();
    /** Each flight number's airline, airports (by name), arrival terminal and minutes in the air. */
    private final Map<String, Object[]> routes = new LinkedHashMap<>();
    /** Airports by name: {city name, area code, lat, lng}. */
    private final Map<String, Object[]> airports = new LinkedHashMap<>();
    /** Rights titles offered with airport pick-up (true) and drop-off (false) rides. */
    private final Map<Boolean, List<String>> rights = new LinkedHashMap<>(Map.of(true, new ArrayList<>(), false, new ArrayList<>()));
    /** Coupons offered to a rider who leaves the confirm page without calling. */
    private final List<Map<String, Object>> stayCoupons = new ArrayList<>();

    /** Riders asked to confirm a second order: their next order carries the confirm (sealed) and is made. */
    private final java.util.Set<String> askedToConfirm = new java.util.HashSet<>();

    /** Riders whose next order waits for a pay guarantee (the WeChat-pay guide), with the prepay asked. */
    private final Map<String, Double> guaranteeAsked = new LinkedHashMap<>();

    CallRoutes(AppServer server) {
        this.server = server;
    }

    /** An airport of a city (by name; its codes are those of the opened city), with its area code and place. */
    public void openAirport(String name, String city, String adCode, double lat, double lng) {
        synchronized (server) {
            airports.put(name, new Object[] {city, adCode, lat, lng});
        }
    }

    /** A flight of an airline between two airports, landing at the terminal on the given days (epoch ms) after flying the minutes. */
    public synchronized void scheduleFlight(String flightNo, String airline, String from, String to, String terminal, int minutes, List<Long> landings) {
        synchronized (server) {
            flights.put(flightNo, landings);
            routes.put(flightNo, new Object[] {airline, from, to, terminal, minutes});
        }
    }

    /** Offers a right (such as free waiting) with airport pick-up or drop-off rides. */
    public void offerAirportRight(boolean pickUp, String title) {
        synchronized (server) {
            rights.get(pickUp).add(title);
        }
    }

    /** The flight as it lands at the given time: its airports, times ("HH:mm") and days ("yyyy-MM-dd"). */
    private Map<String, Object> flight(String flightNo, long landing) {
        Object[] route = routes.get(flightNo);
        Object[] from = airports.getOrDefault((String) route[1], new Object[] {"", "", 0.0, 0.0});
        Object[] to = airports.get((String) route[2]);
        ZonedDateTime lands = at(landing);
        ZonedDateTime departs = lands.minusMinutes((Integer) route[4]);
        Map<String, Object> flight = new LinkedHashMap<>();
        flight.put("flightNo", flightNo);
        flight.put("airlineName", route[0]);
        flight.put("deptAirportName", route[1]);
        flight.put("deptCity", from[0]);
        flight.put("deptCityCode", cityOf(from[0], "cityCode"));
        flight.put("deptFlightDate", departs.toLocalDate().toString());
        flight.put("estimateDeptDate", departs.toLocalDate().toString());
        flight.put("std", departs.toLocalTime().toString());
        flight.put("etd", departs.toLocalTime().toString());
        flight.put("destAirportName", route[2]);
        flight.put("destTerminal", route[3]);
        flight.put("destCity", to[0]);
        flight.put("destCityCode", cityOf(to[0], "cityCode"));
        flight.put("destAmapCityCode", cityOf(to[0], "amapCityCode"));
        flight.put("destCityHasOpen", !cityOf(to[0], "cityCode").isEmpty());
        flight.put("adCode", to[1]);
        flight.put("latitude", String.valueOf(to[2]));
        flight.put("longitude", String.valueOf(to[3]));
        flight.put("destFlightDate", lands.toLocalDate().toString());
        flight.put("estimateDestDate", lands.toLocalDate().toString());
        flight.put("destFlightTime", lands.toLocalTime().toString());
        flight.put("eta", lands.toLocalTime().toString());
        flight.put("destDateTimeLong", landing);
        return flight;
    }

    private static ZonedDateTime at(long epochMs) {
        return Instant.ofEpochMilli(epochMs).atZone(ZoneId.systemDefault());
    }

    /** A code of the opened city of that name, or "". */
    private String cityOf(Object name, String code) {
        return server.cities.stream().filter(c -> c.get("cityName").equals(name)).map(c -> text(c.get(code))).findFirst().orElse("");
    }

    /** Offers a money coupon (couponType 2) to riders who leave the confirm page of an estimate without calling. */
    public void offerStayCoupon(String couponId, String name, String money) {
        synchronized (server) {
            stayCoupons.add(new LinkedHashMap<>(Map.of("couponId", couponId, "couponName", name, "couponMoney", money, "couponType", 2)));
        }
    }

    /** A rider whose trip still waits for a driver is asked once to confirm another order (code 3001, its popup in the body); else null. */
    Map<String, Object> confirmSecondOrder(String user) {
        boolean waiting = server.trips.values().stream().anyMatch(t -> user.equals(t.get("user")) && number(t.get("mainStatus")) == 1);
        if (!waiting || askedToConfirm.remove(user)) {
            return null;
        }
        askedToConfirm.add(user);
        return envelope(3001, "您有行程正在等待应答", Map.of("popTitle", "再叫一辆车？", "popContent", "您有一个行程正在等待司机应答，确定再叫一辆吗？"));
    }

    /** The rider's next order waits for a pay guarantee: WeChat Pay score, or a prepay of the amount. */
    public void askPayGuarantee(String user, double prepay) {
        synchronized (server) {
            guaranteeAsked.put(user, prepay);
        }
    }

    /**
     * A rider asked for a pay guarantee: the order is kept, unpaid (advancePaymentStatus 1), and
     * refused with the guide (isNeedGuideWx) and its prepay; else null.
     */
    Map<String, Object> guaranteeFirst(String user) {
        Double prepay = guaranteeAsked.remove(user);
        if (prepay == null) {
            return null;
        }
        String id = "order-" + server.nextId++;
        Map<String, Object> trip = server.addTrip(user, id, "", "", 1, "等待接驾");
        trip.put("advanceSerial", "adv-" + id);
        trip.put("advanceAmount", prepay);
        trip.put("advancePaymentStatus", 1);
        return envelope(8005, "请先支付预付款", Map.of("isNeedGuideWx", true, "payAmount", String.format("%.2f", prepay),
                "prePayNo", "adv-" + id, "routePlanUuid", id));
    }

    /**
     * The pay SDK's notice that it paid an order text (out_trade_no=...): the advance of that serial
     * is paid, and a destination held for it becomes the trip's; or the finished trip of that order is paid.
     */
    public void paid(String orderText) {
        synchronized (server) {
            String serial = orderText.replaceAll(".*out_trade_no=([^&]*).*", "$1");
            server.trips.values().stream().filter(t -> serial.equals(t.get("advanceSerial"))).forEach(t -> t.put("advancePaymentStatus", 2));
            server.trip.advancePaid(serial);
            Map<String, Object> unpaid = server.unpaidTrips.get(serial), trip = server.trips.get(serial);
            if (unpaid != null) {
                unpaid.put("payStatus", 4);
            }
            if (unpaid != null && trip != null) {
                trip.putAll(Map.of("mainStatus", 4, "subStatus", 600, "statusLabel", "已完成"));
            }
        }
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "route/v1/valuation": {
                // The quoted car types; which to call is the rider's choice, so none is ticked here.
                List<Map<String, Object>> quoted = new ArrayList<>();
                server.fares.forEach((name, fare) -> {
                    Map<String, Object> car = new LinkedHashMap<>();
                    car.put("fullName", name);
                    car.put("shortName", name);
                    car.put("totalFare", fare);
                    car.put("orderFare", fare);
                    car.put("discountedFare", fare);
                    car.put("vehicleLevel", quoted.size() + 1);
                    car.put("bizType", 1);
                    quoted.add(car);
                });
                return server.fares.isEmpty() ? envelope(500, "当前城市暂未开通", null)
                        : envelope(200, "success", Map.of("singleDimensionFares", quoted, "bubblingId", "bubble-" + server.nextId++));
            }
            case "passenger/v10/route/notFinishList": {
                // The rider's trips not finished yet: waiting, under way or waiting for payment, newest first.
                List<Map<String, Object>> open = new ArrayList<>();
                server.trips.values().stream().filter(t -> user.equals(t.get("user")) && number(t.get("mainStatus")) < 4)
                        .forEach(t -> open.add(0, t));
                Map<String, Object> page = AppServer.pageOf(open, params);
                // Another account's trip left for this rider to pay: home offers its pay sheet.
                page.put("crossAccountPayment", server.crossOrders.getOrDefault(user, List.of()).stream().anyMatch(o -> !(Boolean) o.get("orderSelf")));
                return envelope(200, "success", page);
            }
            case "common/v1/route/price": {
                // Two drive paths between the points: the direct one at 30 km/h and a longer, faster one at 45 km/h.
                double lat1 = number(params.get("originLat"));
                double lng1 = number(params.get("originLng"));
                double lat2 = number(params.get("destLat"));
                double lng2 = number(params.get("destLng"));
                double dy = (lat2 - lat1) * 111_000;
                double dx = (lng2 - lng1) * 111_000 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
                int metres = (int) (Math.hypot(dx, dy) * 1.3);
                List<Map<String, Object>> paths = List.of(
                        Map.of("distance", metres, "costTime", (int) (metres / (30 / 3.6)), "tolls", 0),
                        Map.of("distance", (int) (metres * 1.2), "costTime", (int) (metres * 1.2 / (45 / 3.6)), "tolls", 0));
                return envelope(200, "success", Map.of("routeID", "route-" + server.nextId++, "count", paths.size(), "paths", paths));
            }
            case "common/v1/nearestCarAll": {
                // The cars of the asked business types within 3 km of the point.
                double lat = number(params.get("lat"));
                double lng = number(params.get("lng"));
                List<?> types = params.get("businessTypes") instanceof List ? (List<?>) params.get("businessTypes") : List.of();
                List<Map<String, Object>> near = new ArrayList<>();
                for (AppServer.Car car : server.cars) {
                    double dy = (car.lat - lat) * 111_000;
                    double dx = (car.lng - lng) * 111_000 * Math.cos(Math.toRadians(lat));
                    if (dx * dx + dy * dy <= 3000.0 * 3000.0 && types.stream().anyMatch(t -> number(t) == car.businessType)) {
                        near.add(Map.of("lat", car.lat, "lng", car.lng));
                    }
                }
                return envelope(200, "success", near);
            }
            case "route/v1/valuation/specialExpenses": {
                // Stay coupons are offered only to riders who have not called a car yet.
                boolean called = server.trips.values().stream().anyMatch(t -> user.equals(t.get("user")));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("compensateInfo", List.of());
                if (!called && !stayCoupons.isEmpty()) {
                    data.put("detainCoupons", Map.of("couponList", stayCoupons));
                }
                return envelope(200, "success", data);
            }
            case "passenger/v1/appointment": {
                // Rides can be booked from 30 minutes ahead (on the next ten minutes) up to three days ahead.
                long slot = 10 * 60_000L;
                long start = (System.currentTimeMillis() + 30 * 60_000L + slot - 1) / slot * slot;
                return envelope(200, "success", Map.of("start", start, "end", start + 3 * 24 * 3_600_000L));
            }
            case "flight/v1/optionalMinutes":
                return envelope(200, "success", List.of(10, 20, 30, 40, 50, 60));
            case "flight/v1/flightTime": {
                List<Long> days = flights.get(text(params.get("flightNo")));
                // A number no flight has is refused: the flight page (FlightTimeCallback) shows the message
                // of a code other than 200, which the net layer blanks for a 500.
                return days == null ? envelope(1001, "未查询到该航班", null) : envelope(200, "success", days);
            }
            case "flight/v1/flightInfo": {
                // The flight's legs that land on the asked day.
                String flightNo = text(params.get("flightNo"));
                long day = at((long) number(params.get("queryDate"))).toLocalDate().toEpochDay();
                List<Map<String, Object>> legs = new ArrayList<>();
                flights.getOrDefault(flightNo, List.of()).stream().filter(t -> at(t).toLocalDate().toEpochDay() == day)
                        .forEach(t -> legs.add(flight(flightNo, t)));
                return envelope(200, "success", legs);
            }
            case "flight/v1/transferRights": {
                Map<String, Object> offered = new LinkedHashMap<>();
                rights.forEach((pickUp, titles) -> offered.put(pickUp ? "pickTransferIconWords" : "sendTransferIconWords",
                        titles.stream().map(t -> Map.of("iconUrl", "", "title", t)).collect(Collectors.toList())));
                return envelope(200, "success", offered);
            }
            case "passenger/v1/route/checkRoutePlanEdit": // a changed destination's advance (TripRoutes, place/edit)
            case "passenger/v1/route/checkRoutePlan": {
                // The route plan (or its change) may go on once its advance is paid; an unpaid one is refused.
                // The id names the trip as its id or as its advance's serial (the care order page's advance).
                String id = text(params.get("routePlanUuid"));
                Map<String, Object> trip = server.trips.values().stream()
                        .filter(t -> id.equals(t.get("routePlanUuid")) || id.equals(t.get("advanceSerial"))).findFirst().orElse(null);
                return trip != null && number(trip.getOrDefault("advancePaymentStatus", 2)) == 2 ? envelope(200, "success", true)
                        : envelope(8005, "预付款未支付", false);
            }
            case "passenger/v1/secretFreeGuidance/detail":
                return envelope(200, "success", Map.of("showFlag", false)); // no password-free pay guide is offered
            case "passenger/v1/address/add": {
                // Home (type 0) or company (type 1) of the rider as the app sends it, replacing the earlier one of that type.
                String uuid = server.saveAddress(user, (int) number(params.get("type")), params);
                return envelope(200, "success", server.addresses.get(user).get(uuid));
            }
            case "passenger/v1/point/getSmartRecommendPointsByAddress":
                // The rider's own points for a typed address: the stand-in keeps none, so the picker shows Amap's places alone.
                return envelope(200, "success", Map.of("pointList", List.of()));
            case "v1/task/slr":
                return envelope(200, "success", Map.of()); // no task ads in any city
            case "common/v1/check/initMulti": {
                // Whether the business line (menuId) is open at the rider's area (adCode; its city's lines apply): 10100 where not.
                String area = text(params.get("adCode"));
                List<Map<String, Object>> open = server.lines.getOrDefault(area, server.lines.getOrDefault(area.length() == 6 ? area.substring(0, 4) + "00" : area, List.of()));
                return open.stream().anyMatch(l -> l.get("menuId").equals(text(params.get("menuId")))) ? envelope(200, "success", null)
                        : envelope(10100, "当前城市暂未开通服务", null);
            }
            default:
                return null;
        }
    }
}
