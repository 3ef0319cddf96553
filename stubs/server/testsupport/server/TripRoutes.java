/*
 * Part of the app's server stand-in (see AppServer): the routes of the trip after the call (waiting, detail states, cancel, evaluate, share).
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import java.util.Map;

public final class TripRoutes implements AppServer.Routes {
    private final AppServer server;

    TripRoutes(AppServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            default:
                return null;
        }
    }
}
