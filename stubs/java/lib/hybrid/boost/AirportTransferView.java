// Stand-in for flutter_boost's FlutterBoostDelegate as this app imports it (lib.hybrid.boost),
// which no public repository serves. Plain stand-in: no Flutter page is ever pushed through it.
package lib.hybrid.boost;

import java.util.Map;

/** Opens a Flutter page for the given route. */
public interface AirportTransferView {
    void pushFlutterRoute(Route route);

    /** The page to open: its url and parameters, its unique id and the request code for a result. */
    final class Route {
        private final String url;
        private final Map<String, Object> urlParams;
        private final String uniqueId;
        private final int requestCode;

        public Route(String url, Map<String, Object> urlParams, String uniqueId, int requestCode) {
            this.url = url;
            this.urlParams = urlParams;
            this.uniqueId = uniqueId;
            this.requestCode = requestCode;
        }

        public String getUrl() {
            return url;
        }

        public Map<String, Object> getUrlParams() {
            return urlParams;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }
}
