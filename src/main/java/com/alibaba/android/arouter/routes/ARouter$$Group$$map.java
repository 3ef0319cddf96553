/*
 * Registers two provider routes in the map group, each binding a path to a service implementation
 * class; loadInto only adds entries and never reads or clears the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.map.address.MapRouterService;
import app.map.address.MapServiceImpl;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under the same path key.
    atlas.put("/map/router_service", RouteMeta.build(RouteType.PROVIDER, MapRouterService.class, "/map/router_service", "map", null, -1, -2147483648));
    atlas.put("/map/service", RouteMeta.build(RouteType.PROVIDER, MapServiceImpl.class, "/map/service", "map", null, -1, -2147483648));
  }
}
