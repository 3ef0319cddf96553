/*
 * Registers two provider routes in the home group; one loadInto call adds both entries to
 * ARouter's table, and each service object is then built on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.home.router.HomeRouterServiceImpl;
import app.home.router.HomeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/routerservice", RouteMeta.build(RouteType.PROVIDER, HomeRouterServiceImpl.class, "/home/routerservice", "home", null, -1, Integer.MIN_VALUE));
    // Each provider path yields its own instance, created once and cached.
    atlas.put("/home/service", RouteMeta.build(RouteType.PROVIDER, HomeServiceImpl.class, "/home/service", "home", null, -1, Integer.MIN_VALUE));
  }
}
