/*
 * Registers the enterprise group's two routes: a Fragment that ARouter instantiates and returns,
 * and a provider it builds once and caches. Both enter the route table in one loadInto call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.enterprise.router.EnterpriseRouterService;
import app.enterprise.main.EnterpriseMainFragment;

import java.util.Map;

public class ARouter$$Group$$enterprise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/enterprise/home", RouteMeta.build(RouteType.FRAGMENT, EnterpriseMainFragment.class, "/enterprise/home", "enterprise", null, -1, Integer.MIN_VALUE));
    // The provider instance is shared across later lookups of this path.
    atlas.put("/enterprise/service", RouteMeta.build(RouteType.PROVIDER, EnterpriseRouterService.class, "/enterprise/service", "enterprise", null, -1, Integer.MIN_VALUE));
  }
}
