/*
 * Registers a PROVIDER route for the business group, whose path lookup yields a service object
 * instead of opening a screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.business.contact.PassengerRouterService;

import java.util.Map;

public class ARouter$$Group$$business implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers must use the path exactly as spelled here, since lookup is by exact key.
    atlas.put("/business/sevice", RouteMeta.build(RouteType.PROVIDER, PassengerRouterService.class, "/business/sevice", "business", null, -1, Integer.MIN_VALUE));
  }
}
