/*
 * Registers the entrance group's Fragment route and its provider route together, so the first
 * request for either path loads both into ARouter's table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import entrance.EntranceService;
import app.home.business.HomeFragment;

import java.util.Map;

public class ARouter$$Group$$entrance implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/entrance/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/entrance/home", "entrance", null, -1, Integer.MIN_VALUE));
    // The provider is created once, initialised, then cached and reused.
    atlas.put("/entrance/service", RouteMeta.build(RouteType.PROVIDER, EntranceService.class, "/entrance/service", "entrance", null, -1, Integer.MIN_VALUE));
  }
}
