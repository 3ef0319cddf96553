/*
 * Part of the app's server stand-in (see AppServer): the routes of paying (cashier, coupons, password-free pay, bank card).
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 * Business refusals use code 1001: the app's net layer blanks the message of a 500 (ApiErrorHandler).
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.number;
import static testsupport.server.AppServer.text;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PayRoutes implements AppServer.Routes {
    private final AppServer server;
    /** A coupon each unpaid trip may use, by order id: "couponId", "amount" (yuan). */
    private final Map<String, Map<String, Object>> tripCoupons = new LinkedHashMap<>();
    /** The channel each rider (token) pays with first among the signed ones. */
    private final Map<String, Integer> firstChannels = new LinkedHashMap<>();
    /** Dissent answers by trip: 0 no objection, 1 objection. */
    private final Map<String, Integer> dissents = new LinkedHashMap<>();

    PayRoutes(AppServer server) {
        this.server = server;
    }

    /** Gives an unpaid trip a coupon worth the amount; the cashier applies it unless the rider asks for none. */
    public void offerTripCoupon(String orderUuid, String couponId, double amount) {
        synchronized (server) {
            tripCoupons.put(orderUuid, new LinkedHashMap<>(Map.of("couponId", couponId, "amount", amount)));
        }
    }

    /** The dissent answer a rider gave on a trip (null if none). */
    public Integer dissent(String routePlanUuid) {
        synchronized (server) {
            return dissents.get(routePlanUuid);
        }
    }

    private static List<Integer> chosenChannels(Map<String, Object> params) {
        List<Integer> chosen = new ArrayList<>(); // the channels the rider asked for (-1 stands for none)
        for (Object type : params.get("payTypeList") instanceof List ? (List<?>) params.get("payTypeList") : List.of()) {
            if (number(type) > 0) {
                chosen.add((int) number(type));
            }
        }
        return chosen;
    }

    /** The coupon a desk or pay request uses: none when the rider asks for none (useCouponType 0). */
    private Map<String, Object> couponOf(String orderUuid, Map<String, Object> params) {
        Map<String, Object> coupon = tripCoupons.get(orderUuid);
        return coupon == null || "0".equals(text(params.get("useCouponType"))) ? null : coupon;
    }

    /** Cash and bonus of the rider, and the part of what is left to pay that they cover. */
    private double balanceUsed(String user, double due) {
        double[] money = server.wallets.getOrDefault(user, new double[3]);
        return Math.min(due, money[0] + money[1]);
    }

    private List<Map<String, Object>> signList(String user) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Integer> signed = server.signedChannels.getOrDefault(user, List.of());
        Integer first = firstChannels.getOrDefault(user, signed.isEmpty() ? null : signed.get(0));
        for (int channel : new int[] {3, 2, 1}) { // the server's own order
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("payChannel", channel);
            item.put("status", signed.contains(channel) ? 1 : 0);
            item.put("fisrtFlag", signed.contains(channel) && Integer.valueOf(channel).equals(first));
            list.add(item);
        }
        return list;
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "payment/v1/cashier": {
                // The trip's fare to pay: a coupon, then the wallet's cash and bonus when the rider chose it (4).
                String id = text(params.get("orderUuid"));
                Map<String, Object> trip = server.unpaidTrips.get(id);
                if (trip == null) {
                    return envelope(1001, "订单不存在", null);
                }
                double fare = (Double) trip.get("fare");
                double[] money = server.wallets.getOrDefault(user, new double[3]);
                Map<String, Object> coupon = couponOf(id, params);
                double due = fare - (coupon == null ? 0 : (Double) coupon.get("amount"));
                List<Integer> chosen = chosenChannels(params);
                if (chosen.contains(4)) {
                    due -= balanceUsed(user, due);
                    if (due <= 0) { // the balance covers it: no other channel is needed
                        chosen.retainAll(List.of(4));
                    }
                }
                Map<String, Object> desk = new LinkedHashMap<>();
                desk.put("orderUuid", id);
                desk.put("payStatus", trip.get("payStatus"));
                desk.put("totalFare", fare);
                desk.put("actualFare", fare);
                desk.put("finalFare", due);
                desk.put("driverName", trip.get("driverName"));
                desk.put("plateNum", trip.get("plateNum"));
                desk.put("balance", money[0] + money[1]);
                desk.put("balanceFlag", money[0] + money[1] > 0);
                desk.put("availableBalance", Math.min(fare, money[0] + money[1]));
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(Map.of("itemTitle", "车费", "itemFee", String.format("%.2f", fare)));
                Map<String, Object> offered = tripCoupons.get(id);
                if (offered != null) {
                    items.add(Map.of("itemTitle", "优惠券", "itemType", 1, "extendData", Map.of("couponId", offered.get("couponId"),
                            "decutionAmount", String.format("%.2f", (Double) offered.get("amount")), "couponCount", 1)));
                    desk.put("couponChecked", coupon != null);
                    desk.put("couponId", coupon == null ? "" : coupon.get("couponId"));
                }
                desk.put("payItemList", items);
                desk.put("payTypeList", chosen);
                return envelope(200, "success", desk);
            }
            case "payment/v1/routePay": {
                // What the chosen balance and coupon leave is paid through the pay SDK's order text; the trip
                // stays unpaid until the SDK pays. When nothing is left the trip is paid at once (payType 4).
                String id = text(params.get("orderUuid"));
                Map<String, Object> trip = server.unpaidTrips.get(id);
                if (trip == null) {
                    return envelope(1001, "订单不存在", null);
                }
                trip.put("payTypeList", params.get("payTypeList"));
                trip.put("couponUuid", params.get("couponUuid"));
                trip.put("useCouponType", params.get("useCouponType"));
                Map<String, Object> coupon = couponOf(id, params);
                if (coupon != null && !coupon.get("couponId").equals(text(params.get("couponUuid")))) {
                    coupon = null; // another coupon than the trip's is not honoured
                }
                double due = (Double) trip.get("fare") - (coupon == null ? 0 : (Double) coupon.get("amount"));
                List<Integer> chosen = chosenChannels(params);
                double fromBalance = chosen.contains(4) ? balanceUsed(user, due) : 0;
                if (due - fromBalance <= 0) {
                    double[] money = server.wallets.get(user);
                    if (fromBalance > 0) { // cash first, then the bonus
                        double fromCash = Math.min(money[0], fromBalance);
                        money[0] -= fromCash;
                        money[1] -= fromBalance - fromCash;
                    }
                    trip.put("payStatus", 4);
                    tripCoupons.remove(id);
                    return envelope(200, "success", Map.of("payType", 4, "noSecret", false, "sdk", "", "settlementID", "settle-" + id));
                }
                int channel = chosen.stream().filter(c -> c != 4).findFirst().orElse(1);
                String sdk = channel == 2 // WeChat takes a prepay order, the others an order string
                        ? server.gson.toJson(Map.of("appid", "wx-test", "mchId", "1000", "prepayId", "wx-" + id,
                                "nonceStr", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "pkg", "Sign=WXPay", "sign", "s"))
                        : "out_trade_no=" + id + "&total_amount=" + String.format("%.2f", due - fromBalance);
                return envelope(200, "success", Map.of("payType", channel, "noSecret", false, "sdk", sdk));
            }
            case "payment/v1/payStatusQuery": {
                Map<String, Object> trip = server.unpaidTrips.get(text(params.get("orderUuid")));
                return trip == null ? envelope(1001, "订单不存在", null)
                        : envelope(200, "success", Map.of("orderUuid", text(params.get("orderUuid")), "payStatus", trip.get("payStatus")));
            }
            case "payment/v2/prePayStatusQuery": {
                // The settlement of a care order's advance (payment/v2/pay/recharge: "settle-" and its serial): 4 paid, 0 not.
                String serial = text(params.get("settlementID")).replaceFirst("^settle-", "");
                Map<String, Object> trip = server.trips.values().stream()
                        .filter(t -> serial.equals(t.get("advanceSerial")) && user.equals(t.get("user"))).findFirst().orElse(null);
                return trip == null ? envelope(1001, "结算单不存在", null) : envelope(200, "success", Map.of("settlementId",
                        "settle-" + serial, "orderUuid", trip.get("routePlanUuid"), "payStatus", number(trip.get("advancePaymentStatus")) == 2 ? 4 : 0));
            }
            case "passenger/v1/route/operateDissentOrder":
                dissents.put(text(params.get("routePlanUuid")), (int) number(params.get("operateType")));
                return envelope(200, "success", null);
            case "passenger/v1/getCoupon": {
                for (Map<String, Object> coupon : server.coupons) {
                    if (coupon.get("couponId").equals(text(params.get("couponId"))) && coupon.get("couponStatus").equals(1)) {
                        coupon.put("couponStatus", 2);
                        coupon.put("claimedBy", user);
                        return envelope(200, "success", null);
                    }
                }
                return envelope(1001, "优惠券已领完", null);
            }
            case "passenger/v2/wallet/couponInfo":
                // The rider's coupons in the city: the ones she claimed in the coupon centre.
                return envelope(200, "success", Map.of("total", String.valueOf(server.couponsOf(user))));
            case "v5/ad/getActivityPopup": {
                // The new-rider pop-up (firstUser) for a rider with no trip yet, while new-rider
                // coupons are offered: the coupons and the most they save (maxMoney). No other
                // pop-ups are running.
                if (newRiderCoupons.isEmpty() || server.trips.values().stream().anyMatch(t -> user.equals(t.get("user")))
                        || popupsShown(user).contains("popup-first-user")) { // shown her once (popupShowReport)
                    return envelope(200, "success", List.of());
                }
                double maxMoney = newRiderCoupons.stream().mapToDouble(c -> Double.parseDouble((String) c.get("couponMoney"))).sum();
                Map<String, Object> extension = Map.of("couponList", newRiderCoupons, "maxMoney", maxMoney);
                return envelope(200, "success", List.of(Map.of("adPopupType", "firstUser",
                        "list", List.of(Map.of("uuid", "popup-first-user", "extensionData", extension)))));
            }
            case "common/v2/ad/popupShowReport": // a rider closed pop-ups she was shown (popups: uuid, popupType)
                for (Object popup : params.get("popups") instanceof List ? (List<?>) params.get("popups") : List.of()) {
                    shownPopups.computeIfAbsent(user, u -> new HashSet<>()).add(text(((Map<?, ?>) popup).get("uuid")));
                }
                return envelope(200, "success", null);
            // password-free pay
            case "pay/v2/sign/getAllSignInfo": {
                // The channels the server offers, in its own order; status 1 where the rider signed.
                List<Map<String, Object>> list = signList(user);
                return envelope(200, "success", Map.of("list", list, "totalCount", list.size()));
            }
            case "passenger/v2/pay/getSecretFreeList": {
                // The password-free guide's methods: the same channels with their names.
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> item : signList(user)) {
                    Map<String, Object> method = new LinkedHashMap<>(item);
                    int channel = (Integer) item.get("payChannel");
                    method.put("payName", channel == 1 ? "支付宝免密支付" : channel == 2 ? "微信免密支付" : "招商银行一网通免密支付");
                    list.add(method);
                }
                return envelope(200, "success", Map.of("list", list, "totalCount", list.size()));
            }
            case "passenger/v1/pay/getSecretFreeString": {
                // The sign request the channel's app or page takes; signing completes there (signPayChannel).
                int channel = (int) number(params.get("secretFreeType"));
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("secretFreeType", String.valueOf(channel));
                switch (channel) {
                    case 1: sign.put("aliPaySdk", "alipays://platformapi/startapp?sign_user=" + user); break;
                    case 2: sign.put("wxPaySdk", "sign_user=" + user); break;
                    case 3: sign.put("netcomPaySdk", Map.of("charset", "UTF-8", "version", "1.0", "signType", "SHA-256",
                            "sign", "s", "reqData", Map.of("agrNo", "agr-" + user, "branchNo", "0025"))); break;
                    default: sign.put("unionPaySdk", "https://unionpay.example/sign?user=" + user);
                }
                return envelope(200, "success", sign);
            }
            case "passenger/v1/pay/getSignStatusByChannel": {
                int channel = (int) number(params.get("payOrderChannel"));
                List<Integer> signed = server.signedChannels.getOrDefault(user, List.of());
                boolean on = signed.contains(channel);
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("status", on ? 1 : 0);
                status.put("isFirstFlag", on && channel == firstChannels.getOrDefault(user, signed.get(0)));
                return envelope(200, "success", status);
            }
            case "passenger/v1/pay/priority": {
                int channel = (int) number(params.get("payChannel"));
                if (!server.signedChannels.getOrDefault(user, List.of()).contains(channel)) {
                    return envelope(1001, "该支付方式未开通免密支付", null);
                }
                firstChannels.put(user, channel);
                return envelope(200, "success", null);
            }
            case "passenger/v1/pay/closeSecretFree": {
                Integer channel = (int) number(params.get("secretFreeType"));
                if (!server.signedChannels.getOrDefault(user, new ArrayList<>()).remove(channel)) {
                    return envelope(1001, "未开通免密支付", null);
                }
                firstChannels.remove(user, channel);
                return envelope(200, "success", null);
            }
            // real name by bank card
            case "common/v1/getCertificationSupports":
                // The ways a rider may prove their name, in the order shown (sortNo): face, bank card.
                return envelope(200, "success", List.of(Map.of("type", 1, "sortNo", 0, "name", "人脸识别"),
                        Map.of("type", 2, "sortNo", 1, "name", "银行卡认证")));
            case "common/v1/bankCardVerify": {
                // The four items must belong together; here: a rider, a card number of 16 to 19 digits and an 18-character id.
                Map<String, Object> rider = server.riders.get(user);
                String card = text(params.get("bankCardNo")).replace(" ", "");
                if (rider == null) {
                    return envelope(4001, "用户不存在", null);
                }
                if (!card.matches("\\d{16,19}") || text(params.get("certificationNo")).length() != 18) {
                    return envelope(1001, "银行卡信息校验不通过", null);
                }
                rider.put("realName", params.get("realName"));
                rider.put("idcard", params.get("certificationNo"));
                rider.put("authStatus", 3);
                rider.put("identification", true);
                return envelope(200, "认证成功", null);
            }
            default:
                return null;
        }
    }

    /** The pop-ups each rider (token) was shown, by uuid: the server offers them her no more. */
    private final Map<String, Set<String>> shownPopups = new LinkedHashMap<>();

    /** The pop-ups the app reported the rider was shown (common/v2/ad/popupShowReport). */
    public Set<String> popupsShown(String user) {
        synchronized (server) {
            return new HashSet<>(shownPopups.getOrDefault(user, Set.of()));
        }
    }

    /** Coupons a new rider gets (v5/ad/getActivityPopup's firstUser pop-up), in order. */
    private final List<Map<String, Object>> newRiderCoupons = new ArrayList<>();

    /** Offers new riders a coupon that takes the amount (yuan) off a ride, valid for the given days. */
    public void offerNewRiderCoupon(String couponId, String name, double money, int expiryDays) {
        synchronized (server) {
            newRiderCoupons.add(new LinkedHashMap<>(Map.of("couponId", couponId, "couponName", name, "couponType", 2,
                    "couponMoney", String.format("%.2f", money), "expiryDay", expiryDays)));
        }
    }
}
