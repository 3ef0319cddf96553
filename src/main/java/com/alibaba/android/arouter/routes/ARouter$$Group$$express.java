/*
 * Registers the express group's two routes, a Fragment returned as a new instance and a provider
 * cached after first creation; requesting either path loads both.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import app.express.service.ExpressServiceImpl;
import app.express.detail.DalraVanFragment;

import java.util.Map;

public class ARouter$$Group$$express implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // FRAGMENT type returns an DalraVanFragment instance to the caller.
    atlas.put("/express/detail", RouteMeta.build(RouteType.FRAGMENT, DalraVanFragment.class, "/express/detail", "express", null, -1, Integer.MIN_VALUE));
    // ARouter builds this provider once, calls its init, and hands the same object to later
    // requests for /express/service.
    atlas.put("/express/service", RouteMeta.build(RouteType.PROVIDER, ExpressServiceImpl.class, "/express/service", "express", null, -1, Integer.MIN_VALUE));
  }
}
