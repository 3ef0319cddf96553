/*
 * Part of the app's server stand-in (see AppServer): the routes of enterprise travel and elderly mode.
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.number;
import static testsupport.server.AppServer.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EnterpriseRoutes implements AppServer.Routes {
    private final AppServer server;
    /** Approvers of each department, in level order: "name", "phone", "level", "employeeId", "user" (token). */
    private final Map<String, List<Map<String, Object>>> approvers = new LinkedHashMap<>();
    /** What a care order's page tells the rider while it waits for a driver: "timePoint" (seconds waited), "promptInfoTitle", "promptInfoSubTitle". */
    private final List<Map<String, Object>> waitingPrompts = new ArrayList<>();
    /** The longest a care order waits for a driver (seconds) before its page offers to call again or stop. */
    private int maxWaitTime = 600;

    /** Requisitions (company car orders) by uuid: "user", "frozen" (the prepay held on the company account, 0 once thawed). */
    private final Map<String, Map<String, Object>> requisitions = new LinkedHashMap<>();
    /** The trip each rider (token) was last let use a company car for (checkUseCar's tripInfo: originVO, destVO). */
    private final Map<String, Map<String, Object>> checkedTrips = new LinkedHashMap<>();
    /** What the company asks each rider (token) to prepay before a company car comes. */
    private final Map<String, Double> prepays = new LinkedHashMap<>();

    EnterpriseRoutes(AppServer server) {
        this.server = server;
    }

    /** Makes a rider (token) an approver of a department at a level (1 first, 2 second). */
    public void addApprover(String user, String departmentId, String name, String phone, int level) {
        synchronized (server) {
            Map<String, Object> approver = new LinkedHashMap<>();
            approver.put("name", name);
            approver.put("phone", phone);
            approver.put("level", level);
            approver.put("employeeId", "emp-" + user);
            approver.put("user", user);
            approvers.computeIfAbsent(departmentId, k -> new ArrayList<>()).add(approver);
        }
    }

    /** Adds a department to an employee's (token) departments. */
    @SuppressWarnings("unchecked")
    public void addDepartment(String user, String departmentId, String name) {
        synchronized (server) {
            ((List<Map<String, Object>>) server.employees.get(user).get("departments")).add(Map.of("departmentId", departmentId, "departmentName", name));
        }
    }

    /** The rider's (token) company removes her from its employees. */
    public void dismiss(String user) {
        synchronized (server) {
            server.employees.remove(user);
        }
    }

    /** The company asks the rider (token) to prepay this much of each company car at its cashier. */
    public void askPrepay(String user, double amount) {
        synchronized (server) {
            prepays.put(user, amount);
        }
    }

    /**
     * The pay SDK's notice that it paid an order text (out_trade_no=settle-...): the requisition of
     * that settlement is paid, and its company trip is made (or takes the new destination held for it).
     */
    @SuppressWarnings("unchecked")
    public void paid(String orderText) {
        synchronized (server) {
            String id = orderText.replaceAll(".*out_trade_no=settle-([^&]*).*", "$1");
            Map<String, Object> requisition = requisitions.get(id);
            if (requisition != null && !Boolean.TRUE.equals(requisition.get("paid"))) {
                requisition.put("paid", true);
                if (requisition.containsKey("place")) { // a company trip's new destination, held until paid
                    server.trips.get(text(requisition.get("orderUuid"))).putAll((Map<String, Object>) requisition.get("place"));
                } else {
                    companyTrip(id, requisition);
                }
            }
        }
    }

    /** A requisition's company trip (typeEnt 2), waiting for a driver, between the places it was checked for. */
    @SuppressWarnings("unchecked")
    private void companyTrip(String id, Map<String, Object> requisition) {
        Map<String, Object> checked = (Map<String, Object>) requisition.getOrDefault("tripInfo", Map.of()); // none for a held requisition
        Map<String, Object> from = (Map<String, Object>) checked.getOrDefault("originVO", Map.of());
        Map<String, Object> to = (Map<String, Object>) checked.getOrDefault("destVO", Map.of());
        Map<String, Object> trip = server.addTrip(text(requisition.get("user")), id, text(from.get("rawTitle")), text(to.get("rawTitle")), 1, "等待接驾");
        trip.put("typeEnt", 2);
        trip.putAll(Map.of("originLat", from.getOrDefault("lat", 0.0), "originLng", from.getOrDefault("lng", 0.0),
                "destLat", to.getOrDefault("lat", 0.0), "destLng", to.getOrDefault("lng", 0.0)));
    }

    /** A requisition of the rider (token) whose prepay is still held (frozen) on the company account. */
    public void holdFrozen(String user, String requisitionUuid, double amount) {
        synchronized (server) {
            requisitions.put(requisitionUuid, new LinkedHashMap<>(Map.of("user", user, "frozen", amount)));
        }
    }

    /** What is still frozen of a requisition (0 once thawed). */
    public double frozen(String requisitionUuid) {
        synchronized (server) {
            return number(requisitions.get(requisitionUuid).get("frozen"));
        }
    }

    /** An approver, at a level, who has still to decide on an application (approval status 0). */
    public void awaitApprover(String approveId, String name, String phone, int level) {
        synchronized (server) {
            server.approvals.get(approveId).put("list", List.of(List.of(Map.of("name", name, "phone", phone, "level", level, "approvalStatus", 0))));
        }
    }

    /** An enterprise car-use approval as the server keeps it now (status 6 once withdrawn). */
    public Map<String, Object> approval(String approveId) {
        synchronized (server) {
            Map<String, Object> approval = server.approvals.get(approveId);
            return approval == null ? null : new LinkedHashMap<>(approval);
        }
    }

    /** A labelled frequent address of an elderly rider (uuid) at a place the map can route to. */
    public void addFrequentPlace(String rider, String label, String title, double lat, double lng, String adCode) {
        synchronized (server) {
            server.addFrequentAddress(rider, label, title, title);
            List<Map<String, Object>> list = server.frequentAddresses.get(rider);
            Map<String, Object> entry = list.get(list.size() - 1);
            entry.put("lat", lat);
            entry.put("lng", lng);
            entry.put("adCode", adCode);
        }
    }

    /** From the given number of seconds of waiting on, a care order's page shows this title and subtitle. */
    public void promptWhileWaiting(int seconds, String title, String subTitle) {
        synchronized (server) {
            waitingPrompts.add(Map.of("timePoint", seconds, "promptInfoTitle", title, "promptInfoSubTitle", subTitle));
        }
    }

    /** Care orders wait at most this many seconds before their page offers to call again or stop waiting. */
    public void waitAtMost(int seconds) {
        synchronized (server) {
            maxWaitTime = seconds;
        }
    }

    /** Whose frequent addresses a request means: the invited relative's, else the rider's own (uuid). */
    private String addressOwner(String user, Map<String, Object> params) {
        String invited = text(params.get("invitedUuid"));
        Map<String, Object> rider = server.riders.get(user);
        return !invited.isEmpty() ? invited : rider == null ? user : text(rider.get("uuid"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "enterprise/v1/charter/checkApproveLogin": {
                // An approver may sign in to approve; waiting: the applications still waiting for them.
                boolean approver = approvers.values().stream().flatMap(List::stream).anyMatch(a -> user.equals(a.get("user")));
                long waiting = server.approvals.values().stream().filter(a -> Integer.valueOf(0).equals(a.get("status"))
                        && ((List<Map<String, Object>>) a.getOrDefault("approvers", List.of())).stream()
                        .anyMatch(a2 -> user.equals(a2.get("user")))).count();
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("canApproveLogin", approver);
                data.put("waitApproveCount", approver ? waiting : 0);
                return envelope(200, "success", data);
            }
            case "enterprise/v1/charter/queryApproverList": {
                // The approvers of the rider's department who may approve the scene.
                if (!server.employees.containsKey(user)) {
                    return envelope(500, "非企业员工", null);
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> approver : approvers.getOrDefault(text(params.get("departmentId")), List.of())) {
                    if (!user.equals(approver.get("user"))) {
                        Map<String, Object> shown = new LinkedHashMap<>(approver);
                        shown.remove("user");
                        list.add(shown);
                    }
                }
                return list.isEmpty() ? envelope(500, "该部门暂无审批人", null) : envelope(200, "success", Map.of("list", list));
            }
            case "enterprise/v1/appointment": {
                // Bookable window: from 35 minutes on (a time), for three days (minutes).
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("start", System.currentTimeMillis() + 35 * 60_000L);
                data.put("end", 3 * 24 * 60L);
                return envelope(200, "success", data);
            }
            case "enterprise/v1/fare/valuationFareSimply": {
                // The form's trip at the quoted car types' fares, cheapest first (the form shows the first).
                List<Map<String, Object>> list = new ArrayList<>();
                server.fares.entrySet().stream().sorted(Map.Entry.comparingByValue())
                        .forEach(f -> list.add(Map.of("vehicleLevelName", f.getKey(), "actPaid", f.getValue())));
                return envelope(200, "success", Map.of("list", list));
            }
            case "enterprise/v1/charter/add/applicationForm": {
                // Files the application with the approvers chosen; it waits for them (status 0).
                Map<String, Object> employee = server.employees.get(user);
                List<Map<String, Object>> chosen = (List<Map<String, Object>>) params.get("selApproverList");
                if (employee == null) {
                    return envelope(500, "非企业员工", null);
                }
                if (text(params.get("orgAddress")).isEmpty() || text(params.get("destAddress")).isEmpty()
                        || chosen == null || chosen.isEmpty()) {
                    return envelope(500, "请完善申请信息", null);
                }
                String scene = ((List<Map<String, Object>>) employee.get("applyScenes")).stream()
                        .filter(s -> s.get("sceneId").equals(text(params.get("sceneConfigId"))))
                        .map(s -> text(s.get("sceneName"))).findFirst().orElse("");
                String id = "approve-" + server.nextId++;
                server.fileApproval(user, id, scene, text(params.get("orgAddress")), text(params.get("destAddress")), 0);
                List<Map<String, Object>> waiting = new ArrayList<>();
                List<Map<String, Object>> progress = new ArrayList<>();
                for (Map<String, Object> pick : chosen) {
                    approvers.values().stream().flatMap(List::stream)
                            .filter(a -> a.get("employeeId").equals(pick.get("employeeId"))).findFirst().ifPresent(waiting::add);
                    progress.add(Map.of("name", text(pick.get("name")), "phone", text(pick.get("phone")),
                            "level", (int) number(pick.get("level")), "approvalStatus", 0));
                }
                Map<String, Object> approval = server.approvals.get(id);
                approval.put("approvers", waiting);
                approval.put("list", List.of(progress));
                server.fileCarApply(user, scene, text(params.get("orgAddress")), text(params.get("destAddress")), 0);
                server.carApplies.get(user).get(0).put("uuid", id);
                return envelope(200, "success", null);
            }
            case "enterprise/v1/charter/actionApprove/undo": {
                // The rider withdraws an application still waiting, or passed and not yet used.
                Map<String, Object> approval = server.approvals.get(text(params.get("actionApproveId")));
                if (approval == null || !user.equals(approval.get("user"))) {
                    return envelope(500, "审批单不存在", null);
                }
                int status = (int) number(approval.get("status"));
                if (status != 0 && !(status == 1 && number(approval.get("usedCount")) <= 0)) {
                    return envelope(500, "该申请无法撤回", null);
                }
                approval.put("status", 6);
                server.carApplies.getOrDefault(user, List.of()).stream()
                        .filter(a -> a.get("uuid").equals(text(params.get("actionApproveId")))).forEach(a -> a.put("result", 6));
                return envelope(200, "success", null);
            }
            case "enterprise/v1/checkUseCar": {
                // May the rider use a car of the scene now, charged to the department: an employee,
                // in that department, to which the scene is open for use at once.
                Map<String, Object> employee = server.employees.get(user);
                if (employee == null) {
                    return envelope(500, "非企业员工", null);
                }
                String department = text(params.get("departmentId"));
                boolean open = ((List<Map<String, Object>>) employee.get("directScenes")).stream()
                        .anyMatch(sc -> sc.get("sceneId").equals(text(params.get("sceneId"))) && ((List<Map<String, Object>>) sc.get("departmentList"))
                                .stream().anyMatch(d -> department.equals(d.get("departmentId"))));
                if (open) {
                    checkedTrips.put(user, (Map<String, Object>) params.get("tripInfo"));
                }
                return open ? envelope(200, "success", null) : envelope(1001, "该场景暂不可用车", null);
            }
            case "enterprise/v2/apply/createRequisition": {
                // A company car (its sealed body can't be read here): refused while an earlier prepay
                // of the rider is frozen; else a new trip, or first the cashier if the company asks a prepay (the trip once paid).
                if (!server.employees.containsKey(user)) {
                    return envelope(500, "非企业员工", null);
                }
                Map.Entry<String, Map<String, Object>> held = requisitions.entrySet().stream()
                        .filter(r -> user.equals(r.getValue().get("user")) && number(r.getValue().get("frozen")) > 0).findFirst().orElse(null);
                if (held != null) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("requisitionUuid", held.getKey());
                    data.put("freezeTime", System.currentTimeMillis() + 30 * 60_000L);
                    data.put("popTitle", String.format("您有%.2f元企业预付款被冻结", number(held.getValue().get("frozen"))));
                    data.put("popContent", "解冻后可再次叫车");
                    return envelope(1002, "预付款冻结中", data);
                }
                String id = "req-" + server.nextId++;
                double prepay = prepays.getOrDefault(user, 0.0);
                Map<String, Object> requisition = new LinkedHashMap<>(Map.of("user", user, "frozen", prepay));
                requisition.put("tripInfo", checkedTrips.getOrDefault(user, Map.of()));
                requisitions.put(id, requisition);
                if (prepay <= 0) {
                    companyTrip(id, requisition);
                }
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("requisitionUuid", id);
                vo.put("settlementId", "settle-" + id);
                vo.put("totalMoney", prepay);
                vo.put("rechargeAmount", prepay);
                vo.put("isPopUpsCashierDesk", prepay > 0);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("requisitionUuid", id);
                data.put("routePlanUuid", id);
                data.put("advanceSerial", "adv-" + id);
                data.put("enterprisePayAmount", 0.0);
                data.put("enterpriseCreateVo", vo);
                return envelope(200, "success", data);
            }
            case "enterprise/v1/route/modifyRoutePlanNew": {
                // A going company trip's new destination. The company pays its fare there but what it asks
                // the rider to prepay (askPrepay): with a prepay the place is held until she pays it at the
                // cashier, which a requisition of that amount stands for.
                Map<String, Object> trip = server.trips.get(text(params.get("orderUuid")));
                if (trip == null || !user.equals(trip.get("user")) || number(trip.get("mainStatus")) != 2) {
                    return envelope(1001, "订单状态已变更", null);
                }
                Map<String, Object> place = new LinkedHashMap<>();
                for (String key : new String[] {"destAddress", "destDetailAddress", "destLat", "destLng", "passingPoints"}) {
                    place.put(key, params.get(key));
                }
                double prepay = prepays.getOrDefault(user, 0.0);
                if (prepay <= 0) {
                    trip.putAll(place);
                    return envelope(200, "success", null);
                }
                double fare = server.fares.getOrDefault(text(trip.get("orderTitle")), 0.0);
                String id = "req-" + server.nextId++;
                requisitions.put(id, new LinkedHashMap<>(Map.of("user", user, "frozen", prepay, "orderUuid", trip.get("orderUuid"), "place", place)));
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("requisitionUuid", id);
                vo.put("settlementId", "settle-" + id);
                vo.put("advanceSerial", "adv-" + id);
                vo.put("totalMoney", fare);
                vo.put("actualMoney", fare - prepay);
                vo.put("rechargeAmount", prepay);
                vo.put("isPopUpsCashierDesk", true);
                return envelope(200, "success", Map.of("routePlanUuid", trip.get("routePlanUuid"), "enterpriseCreateVo", vo));
            }
            case "enterprise/v1/pay/prePayStatus": {
                // Whether the rider's prepay of a requisition (its settlement) has been paid.
                Map<String, Object> requisition = requisitions.get(text(params.get("settlementId")).replaceFirst("^settle-", ""));
                return requisition == null || !user.equals(requisition.get("user")) ? envelope(500, "结算单不存在", null)
                        : envelope(200, "success", Boolean.TRUE.equals(requisition.get("paid")));
            }
            case "enterprise/v1/pay/recharge": {
                // The rider pays a requisition's prepay (its settlement) through the channel she chose:
                // the pay SDK's order text; it is paid once the SDK pays (paid).
                String id = text(params.get("settlementId")).replaceFirst("^settle-", "");
                Map<String, Object> requisition = requisitions.get(id);
                if (requisition == null || !user.equals(requisition.get("user"))) {
                    return envelope(1001, "结算单不存在", null);
                }
                int channel = (int) number(params.get("payType"));
                requisition.put("payType", channel);
                String order = "out_trade_no=settle-" + id + "&total_amount=" + String.format("%.2f", number(requisition.get("frozen")));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("payType", String.valueOf(channel));
                switch (channel) {
                    case 2: data.put("wxPay_sdk", server.gson.toJson(Map.of("appid", "wx-test", "mchId", "1000", "prepayId", "wx-settle-" + id,
                            "nonceStr", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "pkg", "Sign=WXPay", "sign", "s"))); break;
                    case 3: data.put("cmb_conenet", order); break;
                    case 8: data.put("union_sdk", order); break;
                    default: data.put("alipay_sdk", order);
                }
                return envelope(200, "success", data);
            }
            case "enterprise/v1/apply/checkIsCreateRequisition": {
                // Whether the requisition's company trip is made (its prepay paid): its route plan; no data while it waits.
                String id = text(params.get("requisitionUuid"));
                Map<String, Object> requisition = requisitions.get(id);
                if (requisition == null || !user.equals(requisition.get("user"))) {
                    return envelope(1001, "申请单不存在", null);
                }
                return envelope(200, "success", server.trips.containsKey(id) ? Map.of("requisitionUuid", id, "routePlanUuid", id) : null);
            }
            case "enterprise/v1/pay/thawFreezeAmount": {
                // Gives back the prepay held for one of the rider's requisitions.
                Map<String, Object> requisition = requisitions.get(text(params.get("requisitionUuid")));
                if (requisition == null || !user.equals(requisition.get("user"))) {
                    return envelope(500, "申请单不存在", null);
                }
                requisition.put("frozen", 0.0);
                return envelope(200, "success", null);
            }
            case "passenger/v1/point/recommendDestAddress": {
                // The company home's recommended destination: where the rider last went from within
                // 5 km of the point (the home asks again once she is 5 km away); none if she hasn't.
                double lat = number(params.get("lat")), lng = number(params.get("lng"));
                Map<String, Object> last = null;
                for (Map<String, Object> trip : server.trips.values()) {
                    if (user.equals(trip.get("user")) && trip.get("originLat") != null && trip.get("destLat") != null) {
                        double dy = (number(trip.get("originLat")) - lat) * 111_000, dx = (number(trip.get("originLng")) - lng) * 111_000 * Math.cos(Math.toRadians(lat));
                        last = dx * dx + dy * dy <= 5000.0 * 5000.0 ? trip : last;
                    }
                }
                if (last == null) {
                    return envelope(200, "success", null);
                }
                // The city of the rider's area (320115 -> 320100), if the server serves it.
                String area = text(params.get("areaCode"));
                Map<String, Object> city = server.cities.stream().filter(c -> area.length() == 6 && c.get("cityCode").equals(area.substring(0, 4) + "00"))
                        .findFirst().orElse(Map.of());
                Map<String, Object> dest = new LinkedHashMap<>();
                dest.put("address", last.get("destAddress"));
                dest.put("addressDetail", last.getOrDefault("destDetailAddress", last.get("destAddress")));
                dest.put("lat", text(last.get("destLat")));
                dest.put("lng", text(last.get("destLng")));
                dest.put("cityName", city.get("cityName"));
                dest.put("amapCityCode", city.get("amapCityCode"));
                return envelope(200, "success", dest);
            }
            // elderly mode
            case "passenger/v1/passengerAddress/frequentlyUseAddress":
                return envelope(200, "success", Map.of("addressList",
                        server.frequentAddresses.getOrDefault(addressOwner(user, params), List.of())));
            case "passenger/v1/passengerAddress/careAddressList":
                // Care pick-up points recommended near a place: the stand-in keeps none, so the picker shows Amap's places alone.
                return envelope(200, "success", Map.of("list", List.of()));
            case "passenger/v1/passengerAddress/batchUpdateAddress": {
                // Replaces the elderly rider's list; each needs a label and an address, five at most.
                List<Map<String, Object>> list = (List<Map<String, Object>>) params.get("addressList");
                if (list == null || list.size() > 5 || list.stream().anyMatch(e -> text(e.get("label")).isEmpty()
                        || text(e.get("addressTitle")).isEmpty() && text(e.get("address")).isEmpty())) {
                    return envelope(1001, "请完善常用地址", null);
                }
                server.frequentAddresses.put(addressOwner(user, params), new ArrayList<>(list));
                return envelope(200, "保存成功", null);
            }
            case "passenger/care/v1/route/create": {
                // A care (elderly) order, waiting for a driver: from the origin alone (one-tap call)
                // or to a destination (exact call).
                String id = "care-" + server.nextId++;
                Map<String, Object> care = server.addTrip(user, id, text(params.get("originAddress")), text(params.get("destAddress")), 1, "等待接驾");
                care.put("serviceModel", 2);
                care.put("payModel", 1); // the rider pays the fare herself once the ride ends
                // Placed in the city of its origin's area (320104 -> 320100).
                String area = text(params.get("originAreaCode"));
                care.put("areaCode", area);
                care.put("cityCode", area.length() == 6 ? area.substring(0, 4) + "00" : area);
                for (String key : List.of("originCity", "originDetailAddress", "originLat", "originLng")) {
                    care.put(key, params.get(key));
                }
                return envelope(200, "success", Map.of("uuid", id, "routePlanUuid", id));
            }
            case "passenger/care/v1/route/setDestPoint": {
                // The destination the rider picks for her care order on its page becomes the trip's.
                Map<String, Object> trip = server.trips.get(text(params.get("orderUuid")));
                if (trip == null || !user.equals(trip.get("user"))) {
                    return envelope(6000, "订单不存在", null);
                }
                for (String key : List.of("destAddress", "destDetailAddress", "destLat", "destLng")) {
                    trip.put(key, params.get(key));
                }
                return envelope(200, "success", null);
            }
            case "passenger/v1/route/queryPositiveTime": {
                // How long the rider's order has waited for a driver (seconds since it was placed), the
                // longest wait before the page offers to call again, and the prompts for the time waited.
                Map<String, Object> trip = server.trips.get(text(params.get("orderUuid")));
                if (trip == null || !user.equals(trip.get("user"))) {
                    return envelope(6000, "订单不存在", null);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("orderUuid", trip.get("routePlanUuid"));
                data.put("createTime", trip.get("createTime"));
                data.put("positiveTime", (long) (System.currentTimeMillis() - number(trip.get("createTime"))) / 1000);
                data.put("maxWaitTime", maxWaitTime);
                data.put("showTime", 1);
                data.put("typeTime", trip.get("typeTime"));
                data.put("promptInfoList", new ArrayList<>(waitingPrompts));
                return envelope(200, "success", data);
            }
            case "common/v1/nearestCarAll": {
                // The nearest car of the asked business types within 3 km, if any.
                double lat = number(params.get("lat")), lng = number(params.get("lng"));
                List<?> types = params.get("businessTypes") instanceof List ? (List<?>) params.get("businessTypes") : List.of();
                List<Map<String, Object>> nearest = new ArrayList<>();
                double best = 3000.0 * 3000.0;
                for (AppServer.Car car : server.cars) {
                    double dy = (car.lat - lat) * 111_000, dx = (car.lng - lng) * 111_000 * Math.cos(Math.toRadians(lat));
                    if (dx * dx + dy * dy <= best && types.stream().anyMatch(t -> number(t) == car.businessType)) {
                        best = dx * dx + dy * dy;
                        nearest = List.of(Map.of("lat", car.lat, "lng", car.lng));
                    }
                }
                return envelope(200, "success", nearest);
            }
            default:
                return null;
        }
    }
}
