/*
 * Registers one provider route whose path maps to the map-foundation router service class, placed
 * into the map the caller passes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.map.address.MapFoundationRouterService;

import java.util.Map;

public class ARouter$$Group$$map_foundation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER type marks the target as a service object rather than a screen.
    atlas.put("/map_foundation/router_service", RouteMeta.build(RouteType.PROVIDER, MapFoundationRouterService.class, "/map_foundation/router_service", "map_foundation", null, -1, -2147483648));
  }
}
