/*
 * Part of the app's server stand-in (see AppServer): the routes of home (start, home card and red dots, side menu, upgrade
 * and patch checks, WeChat login, picture code, the rows under home's sheet), the safety centre's banners and the driver chat's limits.
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.text;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class HomeRoutes implements AppServer.Routes {
    private final AppServer server;
    private int codesSent;
    /** The app version published on the upgrade gateway (v1/orion/checkVersion): name and build, null until published. */
    private String publishedVersion;
    private int publishedBuild;
    /** The config centre's dictionaries (v1/orion/config/getAllDic) by key, each a JSON text: none until set. */
    private final Map<String, String> dictionaries = new LinkedHashMap<>();
    /** Mobiles the server's risk check asks a picture code of before it sends a login code. */
    private final Set<String> pictureChecked = new HashSet<>();
    /** Picture code last drawn for each mobile (common/v1/getVerify). */
    private final Map<String, String> pictureCodes = new LinkedHashMap<>();
    /** WeChat authorization codes not yet exchanged, with the WeChat account each stands for. */
    private final Map<String, Map<String, Object>> weChatCodes = new LinkedHashMap<>();

    /** The driver chat's limit on a rider's messages: at most chatMessages within chatSeconds (0: no limit). */
    private int chatSeconds;
    private int chatMessages = 1;

    /** First-ride offers of the business lines, by menu id: "title", "content", "endsAt" (ms). */
    private final Map<String, Map<String, Object>> firstRideOffers = new LinkedHashMap<>();

    /** Each city's reverse areas (reverseAreaList), by city code: where a business line takes no riders off. */
    private final Map<String, List<Map<String, Object>>> reverseAreas = new LinkedHashMap<>();

    /** The rows under home's sheet (NegativeScreenEntity: type 5 a task, 6 a shop ...) of each city, by area code (320100). */
    private final Map<String, List<Map<String, Object>>> underHome = new LinkedHashMap<>();

    /** The side menu's entries (ActivityEntity: menuName, menuUrl ...) and the coupon centre's config (configMap) each city runs, by city code (320100). */
    private final Map<String, Map<String, Object>> sideBars = new LinkedHashMap<>();

    /** Each rider token's T-coins (the side menu's figure, common/v1/sideAccountInfos' integral). */
    final Map<String, Integer> tCoins = new LinkedHashMap<>();

    HomeRoutes(AppServer server) {
        this.server = server;
    }

    /** Closes a fence of the city (320100) to drop-offs of a business type (4 express): its corners' lat, lng pairs. */
    public void closeToDropOffs(String cityCode, int businessType, double... corners) {
        List<Map<String, Object>> fence = new java.util.ArrayList<>();
        for (int i = 0; i + 1 < corners.length; i += 2) {
            fence.add(Map.of("latitude", String.valueOf(corners[i]), "longtitude", String.valueOf(corners[i + 1])));
        }
        synchronized (server) {
            reverseAreas.computeIfAbsent(cityCode, c -> new java.util.ArrayList<>())
                    .add(Map.of("businessType", businessType, "destAreaCoordinateList", List.of(fence)));
        }
    }

    /**
     * Runs a business line's first-ride offer until endsAt (ms): home's card invites signed-out
     * riders to it and counts it down for signed-in riders who have no trip yet.
     */
    public void offerFirstRide(String menuId, String title, String content, long endsAt) {
        synchronized (server) {
            firstRideOffers.put(menuId, new LinkedHashMap<>(Map.of("title", title, "content", content, "endsAt", endsAt)));
        }
    }

    /** Sets the rows under home's sheet in a city (area code such as 320100), in order: each a row's fields. */
    @SafeVarargs
    public final void showUnderHome(String cityAdCode, Map<String, Object>... rows) {
        synchronized (server) {
            underHome.put(cityAdCode, List.of(rows));
        }
    }

    /** Runs side-menu entries in a city (320100), with the coupon centre's config (showEnterFlag, enterIconUrl, targetUrl). */
    @SafeVarargs
    public final void runSideBars(String cityCode, Map<String, Object> configMap, Map<String, Object>... entries) {
        synchronized (server) {
            sideBars.put(cityCode, Map.of("list", List.of(entries), "configMap", configMap));
        }
    }

    /** Credits a rider's T-coins. */
    public void giveTCoins(String token, int coins) {
        synchronized (server) {
            tCoins.merge(token, coins, Integer::sum);
        }
    }

    /** Sets a dictionary of the config centre, which the app fetches at start (e.g. "scanWhiteList"). */
    public void configure(String key, String json) {
        synchronized (server) {
            dictionaries.put(key, json);
        }
    }

    /** Publishes a release on the upgrade gateway: a rider on an older version is offered it. */
    public void publishVersion(String versionName, int build) {
        synchronized (server) {
            publishedVersion = versionName;
            publishedBuild = build;
        }
    }

    /** Limits what a rider sends in the driver chat: at most the given number of messages within the seconds. */
    public void limitChat(int seconds, int messages) {
        synchronized (server) {
            chatSeconds = seconds;
            chatMessages = messages;
        }
    }

    /** The risk check flags a mobile: its next login code is sent only after a picture code. */
    public void askPictureCode(String mobile) {
        synchronized (server) {
            pictureChecked.add(mobile);
        }
    }

    /** The picture code last shown for a mobile, as the rider reads it from the picture. */
    public String pictureCodeShownFor(String mobile) {
        synchronized (server) {
            return pictureCodes.get(mobile);
        }
    }

    /**
     * WeChat's side of its login: the WeChat user (openId, nickname) authorizes the app, and WeChat
     * hands the app this one-time code, which the server exchanges for the user (getUserinfo).
     */
    public String weChatAuthorize(String openId, String nickName) {
        synchronized (server) {
            String code = "wxcode-" + (server.nextId++);
            weChatCodes.put(code, new LinkedHashMap<>(Map.of("openId", openId, "nickName", nickName, "unionId", "u-" + openId)));
            return code;
        }
    }

    /** Binds a WeChat account (openId) to a rider's account (token). */
    public void bindWeChat(String token, String openId) {
        synchronized (server) {
            server.riders.get(token).put("openId", openId);
        }
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "common/v1/passengerLimit/query": {
                // The driver chat's limit (T3ChatPresenter.sendMessageWithLimit: intervalMills in
                // seconds, despite its name) and the server's clock in ms, from which the chat takes
                // the device clock's gap.
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("intervalMills", chatSeconds);
                data.put("intervalNum", chatMessages);
                data.put("currentTime", System.currentTimeMillis());
                return envelope(200, "success", data);
            }
            case "passenger/v2/point/getRecommendPointAreaList": {
                // The city's pick-up area settings: no custom areas, and the reverse areas closed to it.
                String areaCode = text(params.get("areaCode"));
                String cityCode = areaCode.length() == 6 ? areaCode.substring(0, 4) + "00" : areaCode;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cityCode", cityCode);
                data.put("amapCityCode", text(params.get("amapCityCode")));
                server.cities.stream().filter(c -> cityCode.equals(c.get("cityCode"))).findFirst()
                        .ifPresent(c -> data.put("cityName", c.get("cityName")));
                data.put("areaList", List.of());
                data.put("reverseAreaList", reverseAreas.getOrDefault(cityCode, List.of()));
                return envelope(200, "success", data);
            }
            case "v1/ad/getHomeInfo":
            case "v1/ad/getNotices": {
                // The home info (HomeInfoEntity) of each business line open in the rider's area, by
                // menu id: a running first-ride offer is a signed-out rider's invitation
                // (newUserDocument) or, for a rider with no trip yet, the guide counting down to its
                // end (firstOrderDocument). No broadcast notices are run.
                String area = text(params.get("adCode"));
                List<Map<String, Object>> open = server.lines.get(area);
                if (open == null && area.length() == 6) {
                    open = server.lines.get(area.substring(0, 4) + "00");
                }
                boolean firstRide = server.trips.values().stream().noneMatch(t -> user.equals(t.get("user")));
                Map<String, Object> data = new LinkedHashMap<>();
                for (Map<String, Object> line : open == null ? List.<Map<String, Object>>of() : open) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    Map<String, Object> offer = firstRideOffers.get(line.get("menuId"));
                    long left = offer == null ? 0 : (Long) offer.get("endsAt") - System.currentTimeMillis();
                    if (left > 0 && user.isEmpty()) {
                        info.put("newUserDocument", Map.of("reduceAmountDocument", offer.get("title"), "reduceAmount", offer.get("content")));
                    } else if (left > 0 && firstRide) {
                        info.put("firstOrderDocument", Map.of("guideTitle", offer.get("title"), "guideContent", offer.get("content"), "countDown", left));
                    }
                    List<Map<String, Object>> rows = underHome.get(area.length() == 6 ? area.substring(0, 4) + "00" : area);
                    if (rows != null) {
                        info.put("negativeScreen", Map.of("list", rows));
                    }
                    data.put((String) line.get("menuId"), info);
                }
                return envelope(200, "success", data);
            }
            case "common/v1/ad/getNegativescreenTask":
            case "common/v1/ad/getNegativescreenShop": {
                // A row under home's sheet as it is now, after the rider tapped it: the task rows (5)
                // or the shop rows (6) of the city where the line (menuId) is open.
                int type = path.endsWith("Task") ? 5 : 6;
                List<Map<String, Object>> list = new java.util.ArrayList<>();
                server.lines.forEach((city, lines) -> {
                    if (lines.stream().anyMatch(l -> l.get("menuId").equals(text(params.get("menuId"))))) {
                        underHome.getOrDefault(city, List.of()).stream().filter(r -> AppServer.number(r.get("type")) == type).forEach(list::add);
                    }
                });
                return envelope(200, "success", Map.of("list", list));
            }
            case "common/v1/getHomeStyleConfig": // no home styles are published: the app keeps its stored and built-in ones
                return envelope(200, "success", "");
            case "passenger/v1/notice/getRedDots": {
                // A dot (1) for the activity (11) and news (12) notices published since the rider last
                // refreshed each list (ms; 0 = never).
                Map<String, Object> dots = new LinkedHashMap<>();
                dots.put("subscriptionMessage", publishedSince(11, (long) AppServer.number(params.get("subscriptionMessage"))));
                dots.put("newsInformation", publishedSince(12, (long) AppServer.number(params.get("newsInformation"))));
                return envelope(200, "success", dots);
            }
            case "h5/app/patch/version/checkPatchVersion": // no hot patch is published for any build
                return envelope(200, "success", Map.of("patchVersion", (int) AppServer.number(params.get("patchVersion")), "isNeedUpdate", 0));
            case "common/v1/ad/getSafeBanner": // no safety-centre banners are run
                return envelope(200, "success", List.of());
            case "common/v3/sideBars": { // the entries and config run in the rider's city (cityCode: her area), none elsewhere
                String area = text(params.get("cityCode"));
                return envelope(200, "success", sideBars.getOrDefault(area.length() == 6 ? area.substring(0, 4) + "00" : area,
                        Map.of("list", List.of(), "configMap", Map.of())));
            }
            case "common/v1/sideAccountInfos": {
                double[] money = server.wallets.getOrDefault(user, new double[3]);
                Map<String, Object> amount = new LinkedHashMap<>();
                amount.put("balance", String.format("%.2f", money[0] + money[1]));
                amount.put("integral", String.valueOf(tCoins.getOrDefault(user, 0)));
                amount.put("coupon", server.couponsOf(user)); // the wallet's count (couponInfo)
                return envelope(200, "success", Map.of("amount", amount));
            }
            // --- the upgrade (Orion) gateway
            case "v1/orion/checkVersion": {
                String installed = text(params.get("grayVersion")).replaceFirst("^P_a_", "");
                Map<String, Object> plan = new LinkedHashMap<>();
                boolean newer = publishedVersion != null && compareVersions(publishedVersion, installed) > 0;
                plan.put("upgrade", newer);
                if (newer) {
                    plan.put("version", publishedVersion);
                    plan.put("build", publishedBuild);
                    plan.put("versions", List.of(installed));
                    plan.put("dec", "新版本 " + publishedVersion);
                    plan.put("url", server.baseUrl() + "apk/passenger-" + publishedVersion + ".apk");
                    plan.put("upgradePlanId", "plan-" + publishedVersion);
                    plan.put("currentVersionUpgradeType", 1);
                }
                return envelope(200, "success", plan);
            }
            case "v1/orion/config/getAllDic": // the dictionaries set; no icons or splash image
                return envelope(200, "success", dictionaries.isEmpty() ? Map.of() : Map.of("dictionaryList", new LinkedHashMap<>(dictionaries)));
            case "v1/orion/report":
            case "v1/orion/upgrade":
                return envelope(200, "success", null);
            // --- login: WeChat, picture code, SMS code
            case "passenger/v1/wechat/getUserinfo": {
                Map<String, Object> account = weChatCodes.remove(text(params.get("code")));
                return account == null ? envelope(40029, "invalid code", null) : envelope(200, "success", account);
            }
            case "common/v1/checkCaptcha": {
                // A flagged mobile gets a picture check first (showFlag true); otherwise a new
                // 4-digit code goes to the mobile by SMS.
                String mobile = text(params.get("mobile"));
                if (pictureChecked.contains(mobile)) {
                    return envelope(200, "success", Map.of("showFlag", true));
                }
                sendSmsCode(mobile);
                return envelope(200, "success", Map.of("showFlag", false));
            }
            case "common/v1/getVerify": {
                String mobile = text(params.get("mobile"));
                String code = String.valueOf(1000 + Math.floorMod(mobile.hashCode() * 7L + server.nextId++, 9000));
                pictureCodes.put(mobile, code);
                return envelope(200, "success", Map.of("imageCode", picture(code, (int) AppServer.number(params.get("width")),
                        (int) AppServer.number(params.get("height")))));
            }
            case "common/v1/identifyCode/send": {
                String mobile = text(params.get("mobile"));
                String shown = pictureCodes.get(mobile);
                if (shown == null || !shown.equalsIgnoreCase(text(params.get("code")))) {
                    return envelope(20006, "图片验证码错误", null);
                }
                pictureCodes.remove(mobile);
                sendSmsCode(mobile);
                return envelope(200, "success", null);
            }
            case "passenger/v2/login": {
                String openId = text(params.get("openId"));
                boolean weChat = "2".equals(text(params.get("type")));
                if (weChat && !params.containsKey("mobile")) {
                    // WeChat login: the rider whose account the WeChat account is bound to, else
                    // the app is asked to bind it to a mobile (isBinding -1).
                    for (Map.Entry<String, Map<String, Object>> rider : server.riders.entrySet()) {
                        if (openId.equals(rider.getValue().get("openId"))) {
                            return envelope(200, "success", session(rider.getKey(), rider.getValue()));
                        }
                    }
                    return envelope(200, "success", Map.of("isBinding", -1));
                }
                String mobile = text(params.get("mobile"));
                String code = server.smsCodes.get(mobile);
                if (code == null || !code.equals(text(params.get("identifyCode")))) {
                    return envelope(1001, "验证码错误", null); // not 10010..10013: those end the session
                }
                server.smsCodes.remove(mobile);
                if (!server.riders.containsKey("token-" + mobile)) {
                    server.addRider("token-" + mobile, mobile, "");
                }
                if (weChat) { // the WeChat account is bound to the mobile's account
                    server.riders.get("token-" + mobile).put("openId", openId);
                }
                return envelope(200, "success", session("token-" + mobile, server.riders.get("token-" + mobile)));
            }
            default:
                return null;
        }
    }

    /** 1 when a notice of the type was published after the given time (ms), else 0. */
    private int publishedSince(int noticeType, long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        for (Map<String, Object> notice : server.notices) {
            try {
                if (notice.get("noticeType").equals(noticeType) && format.parse((String) notice.get("publishTime")).getTime() > millis) {
                    return 1;
                }
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        return 0;
    }

    private void sendSmsCode(String mobile) {
        server.smsCodes.put(mobile, String.valueOf(1000 + ((mobile.hashCode() & 0x7fffffff) + ++codesSent) % 9000));
    }

    private static Map<String, Object> session(String token, Map<String, Object> rider) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("refreshToken", token.replaceFirst("^token-", "refresh-"));
        data.put("uuid", rider.get("uuid"));
        data.put("mobile", rider.get("mobile"));
        return data;
    }

    /** Compares dotted version names part by part as numbers ("5.10.0" is after "5.9.2"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** Segments (a b c d e f g) lit for each digit, as on a seven-segment display. */
    private static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    /** The code drawn in dark seven-segment digits on a light picture, as a Base64 PNG. */
    private static String picture(String code, int width, int height) {
        BufferedImage image = new BufferedImage(Math.max(width, 60), Math.max(height, 20), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333333));
        int w = image.getWidth() / (code.length() + 1), h = image.getHeight() * 3 / 4, t = Math.max(2, h / 10);
        for (int i = 0; i < code.length(); i++) {
            int on = SEGMENTS[code.charAt(i) - '0'], x = w / 2 + i * w + w / 6, y = image.getHeight() / 8, dw = w * 2 / 3;
            int[][] rects = {{x, y, dw, t}, {x + dw - t, y, t, h / 2}, {x + dw - t, y + h / 2, t, h / 2},
                {x, y + h - t, dw, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, dw, t}};
            for (int s = 0; s < 7; s++) {
                if ((on & (0x40 >> s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        return SafetyRoutes.png(image);
    }
}
