/*
 * Adds the express_pass group's one Activity route to ARouter's route table when that group's path
 * is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity;

import java.util.Map;

public class ARouter$$Group$$express_pass implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The express_pass group is separate from express, so this entry loads independently of that
    // group.
    atlas.put("/express_pass/home", RouteMeta.build(RouteType.ACTIVITY, ExpressPassActivity.class, "/express_pass/home", "express_pass", null, -1, Integer.MIN_VALUE));
  }
}
