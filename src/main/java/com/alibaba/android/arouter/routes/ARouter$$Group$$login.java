/*
 * Registers the login group's single PROVIDER route, resolving /login/service to a service object
 * that ARouter builds and caches.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.login.LoginRouterServiceImpl;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Later lookups of this path return the cached instance.
    atlas.put("/login/service", RouteMeta.build(RouteType.PROVIDER, LoginRouterServiceImpl.class, "/login/service", "login", null, -1, Integer.MIN_VALUE));
  }
}
