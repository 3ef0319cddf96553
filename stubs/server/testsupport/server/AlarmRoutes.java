/*
 * Part of the server stand-in (see AppServer): the alarm platform that the embedded alarm-report
 * library (PaHelper) asks, an outside server that no registry serves. The library's servers
 * (SpKey: report, backup, query, phone) point here through the setting res string alarm_platform.
 * It answers the library's replies, {code, msg, data} with 200 for success, computed from the
 * request and the platform's state: the numbers on its black list and the cities it serves with
 * their video routes. Null for other paths.
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AlarmRoutes implements AppServer.Routes {
    /** The case types the platform takes reports of, numbered from 1 (casetypeNo). */
    private static final List<String> CASE_TYPES = List.of("电话报警");

    private final AppServer server;
    /** Mobiles whose alarms the platform refuses. */
    private final Set<String> blackList = new LinkedHashSet<>();
    /** Cities the platform takes alarms from, each with its video route (may be empty). */
    private final Map<String, String> cities = new LinkedHashMap<>();
    /** Reports taken, oldest first; a report's id is its place in this list, from 1. */
    private final List<Map<String, Object>> reports = new ArrayList<>();

    AlarmRoutes(AppServer server) {
        this.server = server;
    }

    /** The platform refuses alarms from the mobile from now on. */
    public void blackList(String mobile) {
        synchronized (server) {
            blackList.add(mobile);
        }
    }

    /** The platform takes alarms from the city (its name as the app sends it, such as 南京市), video calls by the route. */
    public void serve(String city, String videoRoute) {
        synchronized (server) {
            cities.put(city, videoRoute);
        }
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "domainService/query/url.do": {
                // Where the library reports: the report servers are the main and the backup one, both here.
                Map<String, Object> main = Map.of("status", "200", "url", server.baseUrl());
                Map<String, Object> backup = Map.of("status", "200", "url", server.baseUrl());
                return envelope(200, "success", Map.of("mainUrl", main, "bakUrl", backup));
            }
            case "blackList/getBlackListByPhoneNo.do":
                return envelope(200, "success", String.valueOf(blackList.contains(text(params.get("phoneNo")))));
            case "webchat_gongan_api/lyapi/vlid_city_and_back_route.do": {
                // data "W": the city is served, "B": it isn't; the route is the city's video route.
                String city = text(params.get("city"));
                Map<String, Object> info = envelope(200, "success", cities.containsKey(city) ? "W" : "B");
                info.put("route", cities.getOrDefault(city, ""));
                return info;
            }
            case "lyapi/add_user_msg":
                return envelope(200, "success", "success");
            case "lyapi/report.do": {
                String caller = text(params.get("callinno"));
                if (blackList.contains(caller)) {
                    return envelope(403, "号码已被列入黑名单", null);
                }
                reports.add(params);
                int id = reports.size();
                Map<String, Object> taken = new LinkedHashMap<>();
                taken.put("casetypeNo", String.valueOf(CASE_TYPES.indexOf(text(params.get("casetype"))) + 1));
                taken.put("intelligenceno", String.format("GD%08d", id));
                taken.put("intelligenceInfoId", id);
                return envelope(200, "success", taken);
            }
            case "pushLocationInfo.do": // the phone service's wechat_service/api/pushLocationInfo.do
                return envelope(200, "success", null);
            default:
                return null;
        }
    }
}
