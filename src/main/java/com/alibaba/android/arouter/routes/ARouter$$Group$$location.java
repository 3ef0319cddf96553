/*
 * Registers the location group's one PROVIDER route, resolving /location/router_service to a
 * service object instead of a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.map.address.LocationRouterService;

import java.util.Map;

public class ARouter$$Group$$location implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The instance is created and initialised once, then reused.
    atlas.put("/location/router_service", RouteMeta.build(RouteType.PROVIDER, LocationRouterService.class, "/location/router_service", "location", null, -1, Integer.MIN_VALUE));
  }
}
