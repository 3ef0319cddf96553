/*
 * Part of the app's server stand-in (see AppServer): the routes of the other screens that join the build.
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import java.util.List;
import java.util.Map;

public final class MoreRoutes implements AppServer.Routes {
    private final AppServer server;

    MoreRoutes(AppServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "passenger/v1/point/getSmartRecommendTopPointsTop":
                // The address service's recommended points: the stand-in keeps none for any city, so
                // the app shows the rider's own nearby history alone.
                return AppServer.envelope(200, "success", Map.of("pointList", List.of()));
            default:
                return null;
        }
    }
}
