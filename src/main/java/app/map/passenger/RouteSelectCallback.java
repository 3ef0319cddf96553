/*
 * Receives route selection events from SelectRouteAdapter, with each route converted to a
 * RouteItemEntity.
 */
package app.map.passenger;

import java.util.List;

public interface RouteSelectCallback {
    void onError(int i, String s);

    void onFocusRoute(RouteItemEntity routeItemEntity);

    boolean onSelectRoute(List<RouteItemEntity> routeItems);
}
