/*
 * Part of the app's server stand-in (see AppServer): the routes of the other screens that join the build.
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoreRoutes implements AppServer.Routes {
    private final AppServer server;

    // (bank-card photo) one-time upload tokens not yet used, and the pictures uploaded, each by rider
    private final Map<String, String> uploadTokens = new LinkedHashMap<>();
    private final Map<String, String> pictures = new LinkedHashMap<>();
    private String cardNo;
    private String bankName;

    MoreRoutes(AppServer server) {
        this.server = server;
    }

    /**
     * The bank card the rider holds before the camera, which the card reading finds in every
     * uploaded picture. The stand-in reads no image: with no card shown it finds none.
     */
    public void showCard(String cardNo, String bankName) {
        synchronized (server) {
            this.cardNo = cardNo;
            this.bankName = bankName;
        }
    }

    /** The name of the open city of the area code (320500: 苏州市) or Amap's city code (0512), or null for a city the server doesn't serve. */
    String cityName(String cityCode) {
        return server.cities.stream().filter(c -> cityCode.equals(c.get("cityCode")) || cityCode.equals(c.get("amapCityCode"))).map(c -> AppServer.text(c.get("cityName"))).findFirst().orElse(null);
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "passenger/v1/point/getSmartRecommendTopPointsTop":
                // The address service's recommended points: the stand-in keeps none for any city, so
                // the app shows the rider's own nearby history alone.
                return AppServer.envelope(200, "success", Map.of("pointList", List.of()));
            case "common/v1/getPrivateUploadToken": {
                String token = "upload-" + (uploadTokens.size() + pictures.size() + 1);
                uploadTokens.put(token, user);
                return AppServer.envelope(200, "success", Map.of("token", token));
            }
            case "file/upload/image/private": {
                // The upload carries the one-time token (in its "token" header) instead of the rider's.
                String rider = uploadTokens.remove(user);
                if (rider == null) {
                    return AppServer.envelope(401, "上传凭证无效", null);
                }
                String uuid = "file-" + (pictures.size() + 1);
                pictures.put(uuid, rider);
                return AppServer.envelope(200, "success", Map.of("uuid", uuid, "status", 1));
            }
            case "file/upload/private": // support's log archive: taken when it carries a file
                return AppServer.text(params.get("multipart")).contains("filename=")
                        ? AppServer.envelope(200, "success", Map.of("uuid", "log-" + System.nanoTime())) : AppServer.envelope(400, "没有文件", null);
            case "v1/orion/log/activeUpload": // the report that follows it
                return AppServer.envelope(200, "success", null);
            case "common/v1/get/ocrInfo": {
                // ocrType 4: read a bank card's number from an uploaded picture of the same rider.
                if (!user.equals(pictures.get(AppServer.text(params.get("fileId"))))) {
                    return AppServer.envelope(5008, "图片不存在，请重新上传", null);
                }
                if (cardNo == null || AppServer.number(params.get("ocrType")) != 4) {
                    return AppServer.envelope(5008, "未识别到银行卡，请重新拍摄", null);
                }
                return AppServer.envelope(200, "success", Map.of("bankCardNo", cardNo, "bankCardName", bankName, "bankCardType", 1));
            }
            case "common/v1/city/cityList": {
                // The usual-city page's hot cities: the open cities, each by its name and area code.
                List<Map<String, Object>> hot = new ArrayList<>();
                for (Map<String, Object> city : server.cities) {
                    hot.add(Map.of("cityName", city.get("cityName"), "cityCode", city.get("cityCode")));
                }
                return AppServer.envelope(200, "success", hot);
            }
            default:
                return null;
        }
    }
}
