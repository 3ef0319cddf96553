/*
 * Adds one provider route mapping the order router service path to its service class in the
 * caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import order.router.OrderRouterService;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path segment is spelled routerservice with no separator, and lookups must use this exact
    // string.
    atlas.put("/order/routerservice", RouteMeta.build(RouteType.PROVIDER, OrderRouterService.class, "/order/routerservice", "order", null, -1, -2147483648));
  }
}
